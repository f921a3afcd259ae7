/*
 * Maps values inside RxJava streams for several jobs: payment verification, the chat conversation
 * cache, the message-server connection, user and login data, and uploads. The kind fixed at
 * construction picks the branch of apply. Payment verification chains two instances: kind 12 turns
 * a billing Purchase into a verify request, and a new kind 13 instance maps the response by
 * unwrapping it or throwing. Kinds 7 and 9 write into the shared static
 * ConversationCache.conversations list, so the order in which those maps run decides what the
 * cache holds. As a ResourceCallback it ignores the resource and calls AppUtils.openPlayStore.
 */
package app.callbacks;

import net.ApiClient;
import app.chatsync.ConversationCache;
import dialog.base.BaseDialogFragment;
import app.net.error.HttpException;
import app.params.QueryParams;
import app.profile.UserInfoFragment;
import app.resource.ResourceCallback;
import network.ConnectionManager;
import app.startup.StartupFragment;
import app.svga.audio.AppUtils;
import app.tracking.AppsFlyerTracker;
import app.user.UserInfoCache;
import app.user.UserSession;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.config.MsAddressConfig;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.bean.pay.PayVerifyData;
import com.talvavia.weparty.model.bean.pay.PayVerifyResult;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.upload.UploadResult;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.PersonModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import scheduler.android.AndroidSchedulers;
public final class ResultMapper implements Function, ResourceCallback {
    /**
     * Picks the branch of apply; any kind without its own case falls to the default branch, which
     * casts its input to UploadResult.
     */
    public final int kind;

    @Override
    public final void onResourceReady(BaseDialogFragment resource) {
        int i = StartupFragment.loadFromDefault;
        AppUtils.openPlayStore();
    }

    @Override
    public final Object apply(Object obj) throws HttpException {
        switch (this.kind) {
            case 4: {
                // Flattens the rewardInfoList of every verify result into one list, then logs the
                // "pay" tracker event; for example, results holding 2 and 3 rewards give one list
                // of 5, and an empty input still logs the event.
                ArrayList arrayList = new ArrayList();
                for (PayVerifyResult w : (List<PayVerifyResult>) obj) {
                    arrayList.addAll(w.rewardInfoList);
                }
                AppsFlyerTracker.logEvent2("pay");
                return arrayList;
            }
            case 5:
                // Emits the boolean from isOtherSendMsg for one message instead of the message
                // itself.
                return ConversationDisplayModel.isOtherSendMsg((ChatMsgDisplayModel) obj);
            case 6: {
                // Display models are processed in place, and the same list instance continues
                // downstream.
                List list = (List) obj;
                ConversationCache.processDisplayModels(list);
                return list;
            }
            case 7: {
                // Sorts by the elements' natural order and then replaces the whole cache with
                // them, so afterwards the cache holds exactly this list, in this order, and the
                // sorted list is also what is emitted.
                List list = (List) obj;
                Collections.sort(list);
                ConversationCache.conversations.clear();
                ConversationCache.conversations.addAll(list);
                return list;
            }
            case 8:
                // Same call as kind 10 but with the flag false; the result is an Observable, so
                // this kind suits flatMap rather than map.
                return ConversationCache.prepareConversation((ConversationDisplayModel) obj, false).toObservable();
            case 9: {
                List list = (List) obj;
                // Merges each incoming conversation into the cache one by one, re-sorts the cache,
                // then posts ConversationLoadEvent so listeners see the merged state; the input
                // list is passed on unchanged.
                for (ConversationDisplayModel upsertConversation : (List<ConversationDisplayModel>) list) {
                    ConversationCache.upsertConversation(upsertConversation);
                }
                Collections.sort(ConversationCache.conversations);
                Collections.sort(ConversationCache.conversations);
                EventBus.getDefault().post(new ConversationLoadEvent());
                return list;
            }
            case 10:
                return ConversationCache.prepareConversation((ConversationDisplayModel) obj, true).toObservable();
            case 11: {
                HttpResult httpResult = (HttpResult) obj;
                MsAddressConfig msAddressConfig = (MsAddressConfig) httpResult.getData();
                // The default instance stands in for a null payload, both for setAddress and as
                // the emitted value.
                if (msAddressConfig == null) {
                    msAddressConfig = new MsAddressConfig();
                }
                // Connects with the port and host from the payload, or with whatever the default
                // MsAddressConfig constructor sets when the payload was null.
                ConnectionManager.Holder.instance.connect(msAddressConfig.msPort, msAddressConfig.msHost);
                return Observable.just(msAddressConfig);
            }
            case 12: {
                Purchase purchase = (Purchase) obj;
                // Without account identifiers the account id sent for verification is the empty
                // string.
                AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
                String accountId;
                if (identifiers == null) {
                    accountId = "";
                } else {
                    AccountIdentifiers identifiers2 = purchase.getAccountIdentifiers();
                    accountId = identifiers2.getObfuscatedAccountId();
                }
                // The three values go through PayVerifyData and come back out through its getters;
                // each put passes the value first and its parameter name second.
                PayVerifyData payVerifyData = new PayVerifyData(accountId, purchase.getOriginalJson(), purchase.getSignature());
                QueryParams params = new QueryParams();
                params.put(payVerifyData.getOrderId(), "order_id");
                params.put(payVerifyData.getPurchaseData(), "purchase_data");
                params.put(payVerifyData.getDataSignature(), "data_signature");
                // The verify response passes through kind 13, so a failed result reaches
                // subscribers as an HttpException error; the request runs on the io scheduler and
                // results arrive on the Android main scheduler.
                return new ObservableMap<>(ApiClient.getApi().googleVerify(params.build()), new ResultMapper(13)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler());
            }
            case 13: {
                HttpResult httpResult = (HttpResult) obj;
                // A non-success result is thrown, and RxJava delivers the throw to the stream's
                // onError.
                if (!httpResult.isSuccess()) {
                    throw HttpException.fromResult(httpResult);
                }
                return (PayVerifyResult) httpResult.getData();
            }
            case 14: {
                HttpResult httpResult = (HttpResult) obj;
                PersonModel personModel = (PersonModel) httpResult.getData();
                // A null return from cacheUserInfo counts as failure and throws; user_info is
                // returned only after the person was cached.
                if (UserInfoCache.cacheUserInfo(personModel) == null) {
                    throw HttpException.fromResult(httpResult);
                }
                return personModel.user_info;
            }
            case 15: {
                HttpResult httpResult = (HttpResult) obj;
                LoginUserInfo loginUserInfo = (LoginUserInfo) httpResult.getData();
                // Login info is saved before it is emitted; missing data or missing user info is
                // wrapped through Observable.error instead of being thrown.
                if (loginUserInfo != null) {
                    if (loginUserInfo.userInfo != null) {
                        UserSession.SessionHolder.INSTANCE.saveLoginInfo(loginUserInfo);
                        return Observable.just(loginUserInfo);
                    }
                }
                return Observable.error(HttpException.fromResult(httpResult));
            }
            case 16: {
                // Same flattening as kind 4 but without the tracker event.
                ArrayList arrayList2 = new ArrayList();
                for (PayVerifyResult w2 : (List<PayVerifyResult>) obj) {
                    arrayList2.addAll(w2.rewardInfoList);
                }
                return arrayList2;
            }
            default: {
                // Emits only the uploaded file's url.
                UploadResult uploadResult = (UploadResult) obj;
                // static read kept so the fragment class gets initialized
                int state = UserInfoFragment.DEFAULT_COUNT;
                return uploadResult.url;
            }
        }
    }

    public ResultMapper(int i) {
        this.kind = i;
    }
}
