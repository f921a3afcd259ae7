package app.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/** Binds the views and click listeners of DebugSettingsFragment. */
public final class DebugSettingsBinder implements v0.b_2 {

    /**
     * Looks up each view by id in the inflated view and attaches one listener per clickable view.
     * Every listener except ArrowImgListener forwards to onSwitchClick.
     */
    public DebugSettingsBinder(DebugSettingsFragment fragment, View view) {
        View imgArrow = Utils.b("field 'arrowImg' and method 'onArrowImgClick'", view, R.id.img_arrow);
        ImageView arrowImg = Utils.castView(imgArrow, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
        imgArrow.setOnClickListener(new ArrowImgListener(fragment));

        View switchDev = Utils.b("field 'switchDev' and method 'onClick'", view, R.id.switch_dev);
        TextView switchDevText = Utils.castView(switchDev, R.id.switch_dev, "field 'switchDev'", TextView.class);
        switchDev.setOnClickListener(new SwitchDevListener(fragment));

        // onViewCreated and onSwitchClick dereference the fragment fields assigned in this
        // constructor, so binding must finish before either runs.
        fragment.switchDevUrlText = Utils.castView(Utils.b("field 'switchDevUrl'", view, R.id.switch_dev_url), R.id.switch_dev_url, "field 'switchDevUrl'", TextView.class);

        View switchPre = Utils.b("field 'switchPre' and method 'onClick'", view, R.id.switch_pre);
        TextView switchPreText = Utils.castView(switchPre, R.id.switch_pre, "field 'switchPre'", TextView.class);
        switchPre.setOnClickListener(new SwitchPreListener(fragment));

        fragment.switchPreUrlText = Utils.castView(Utils.b("field 'switchPreUrl'", view, R.id.switch_pre_url), R.id.switch_pre_url, "field 'switchPreUrl'", TextView.class);

        View switchRelease = Utils.b("field 'switchRelease' and method 'onClick'", view, R.id.switch_release);
        TextView switchReleaseText = Utils.castView(switchRelease, R.id.switch_release, "field 'switchRelease'", TextView.class);
        switchRelease.setOnClickListener(new SwitchReleaseListener(fragment));

        fragment.switchReleaseUrlText = Utils.castView(Utils.b("field 'switchReleaseUrl'", view, R.id.switch_release_url), R.id.switch_release_url, "field 'switchReleaseUrl'", TextView.class);

        View dataContent = Utils.b("field 'tvDataContent' and method 'onClick'", view, R.id.tv_data_content);
        // dataContentText is both a bound field and a click target; tapping it copies its own
        // text.
        fragment.dataContentText = Utils.castView(dataContent, R.id.tv_data_content, "field 'tvDataContent'", TextView.class);
        dataContent.setOnClickListener(new TvDataContentListener(fragment));

        View cleanDid = Utils.b("field 'tvCleanDid' and method 'onClick'", view, R.id.tv_clean_did);
        TextView cleanDidText = Utils.castView(cleanDid, R.id.tv_clean_did, "field 'tvCleanDid'", TextView.class);
        cleanDid.setOnClickListener(new TvCleanDidListener(fragment));

        View cleanData = Utils.b("field 'tvCleanData' and method 'onClick'", view, R.id.tv_clean_data);
        TextView cleanDataText = Utils.castView(cleanData, R.id.tv_clean_data, "field 'tvCleanData'", TextView.class);
        cleanData.setOnClickListener(new TvCleanDataListener(fragment));

        fragment.currentUrlText = Utils.castView(Utils.b("field 'curreentUrl'", view, R.id.curreent_url), R.id.curreent_url, "field 'curreentUrl'", TextView.class);
        fragment.switchUrlInput = Utils.castView(Utils.b("field 'switchUrlTxt'", view, R.id.switch_url_txt), R.id.switch_url_txt, "field 'switchUrlTxt'", EditText.class);

        View exitUser = Utils.b("field 'tv_exit_user' and method 'onClick'", view, R.id.tv_exit_user);
        TextView exitUserText = Utils.castView(exitUser, R.id.tv_exit_user, "field 'tv_exit_user'", TextView.class);
        exitUser.setOnClickListener(new TvExitUserListener(fragment));

        // These views need only a click listener, so they are looked up without a cast or field
        // assignment.
        Utils.b("method 'onClick'", view, R.id.tv_renew_did).setOnClickListener(new TvRenewDidListener(fragment));
        Utils.b("method 'onClick'", view, R.id.switch_dev_c).setOnClickListener(new SwitchDevCListener(fragment));
        Utils.b("method 'onClick'", view, R.id.switch_release_c).setOnClickListener(new SwitchReleaseCListener(fragment));
        Utils.b("method 'onClick'", view, R.id.tv_us).setOnClickListener(new TvUsListener(fragment));
        Utils.b("method 'onClick'", view, R.id.tv_ja).setOnClickListener(new TvJaListener(fragment));
        Utils.b("method 'onClick'", view, R.id.tv_ch).setOnClickListener(new TvChListener(fragment));
    }
}
