/*
 * Supplies the report screen's data and sends reports. loadReasons reads the reason list from the
 * user config and pushes it to the view synchronously, then pushes the target's cached nickname.
 * submitReport builds query parameters and issues the report call on the io scheduler. The result
 * arrives on the main thread, where both success and failure show a toast and dismiss the view.
 */
package app.report;

import android.text.TextUtils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.List;

import app.config.ConfigManager;
import app.params.QueryParams;
import app.svga.audio.AppUtils;
import app.user.UserInfoCache;
import config.AppConfig;
import io.reactivex.schedulers.Schedulers;
import net.ApiClient;

import scheduler.android.AndroidSchedulers;
public final class ReportPresenterImpl extends ReportPresenter {

    public ReportPresenterImpl(ReportView view) {
        super(view);
    }

    @Override
    public final void loadReasons(long targetUid) {
        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        // Same flag that ReportFragment uses to pick its layout, so the reason list matches the
        // layout shown.
        final List<String> reasonList = AppConfig.inGame ? configManager
                .getUserConfig().getReportListInGame() : configManager.getUserConfig()
                .getReportList();
        view.showReasons(reasonList);
        Person person = UserInfoCache.getUserInfo(targetUid);
        String targetUser = person.getNickname();
        view.showTargetUser(targetUser);
    }

    //提交举报的内容到服务器
    @Override
    public final void submitReport(long targetUid, String reason, long rid, long statTime, String desc, int reportType) {
        QueryParams params = new QueryParams();
        params.put(targetUid, "target_uid");
        // A null or empty reason leaves the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(reason)) {
            params.put(reason, "reason");
        }
        // A room id of 0 is sent as 1, and any other id is sent unchanged; for example, rid 0 goes
        // out as rid=1.
        params.put(rid == 0 ? 1 : rid, "rid");
        params.put(statTime, "start_time");
        params.put(desc, "desc");
        params.put(reportType, "report_type");
        // The request runs on io and callbacks run on the main scheduler, so they can touch views.
        ApiClient.getApi().report(params.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new ObserverAdapter(lifecycle) {
                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                        // On error the exception message is shown and the screen is still closed.
                        view.showToast(e.getMessage());
                        view.dismiss();
                    }


                    @Override
                    public final void onNext(Object o) {
                        super.onNext((HttpResult) o);
                        // The success toast uses the application context, so it does not depend on
                        // the fragment still being attached.
                        view.showToast(AppUtils.app.getString(R.string.had_received_report));
                        view.dismiss();
                    }
                });
    }
}
