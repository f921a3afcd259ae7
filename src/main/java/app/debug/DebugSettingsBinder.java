/*
 * Looks up each required view under the given root by id, checks its type and attaches one
 * debounced listener per clickable view. Some views are stored into the fragment's public fields,
 * and onViewCreated and onSwitchClick later read them. Every listener except ArrowImgListener
 * forwards the click to the fragment's onSwitchClick, which picks the action by the clicked view's
 * id. The constructor must run before the fragment's onViewCreated, or those fields are still
 * null.
 */
package app.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/** Binds the views and click listeners of DebugSettingsFragment. */
public final class DebugSettingsBinder implements butterknife.Unbinder {

    /**
     * Butter Knife's findRequiredView throws if an id is missing from the layout, and castView
     * throws if the view has the wrong class, so binding fails fast on a layout mismatch instead
     * of crashing later.
     */
    public DebugSettingsBinder(DebugSettingsFragment fragment, View view) {
        View imgArrow = Utils.findRequiredView(view, R.id.img_arrow, "field 'arrowImg' and method 'onArrowImgClick'");
        // The cast only checks that the view is an ImageView; the fragment keeps no field for it,
        // and only the click listener is kept.
        ImageView arrowImg = Utils.castView(imgArrow, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
        imgArrow.setOnClickListener(new ArrowImgListener(fragment));

        View switchDev = Utils.findRequiredView(view, R.id.switch_dev, "field 'switchDev' and method 'onClick'");
        TextView switchDevText = Utils.castView(switchDev, R.id.switch_dev, "field 'switchDev'", TextView.class);
        switchDev.setOnClickListener(new SwitchDevListener(fragment));

        // Display-only view: it is stored so onViewCreated can fill in the dev URL hint, but it
        // gets no click listener.
        fragment.switchDevUrlText = Utils.castView(Utils.findRequiredView(view, R.id.switch_dev_url, "field 'switchDevUrl'"), R.id.switch_dev_url, "field 'switchDevUrl'", TextView.class);

        View switchPre = Utils.findRequiredView(view, R.id.switch_pre, "field 'switchPre' and method 'onClick'");
        TextView switchPreText = Utils.castView(switchPre, R.id.switch_pre, "field 'switchPre'", TextView.class);
        switchPre.setOnClickListener(new SwitchPreListener(fragment));

        fragment.switchPreUrlText = Utils.castView(Utils.findRequiredView(view, R.id.switch_pre_url, "field 'switchPreUrl'"), R.id.switch_pre_url, "field 'switchPreUrl'", TextView.class);

        View switchRelease = Utils.findRequiredView(view, R.id.switch_release, "field 'switchRelease' and method 'onClick'");
        TextView switchReleaseText = Utils.castView(switchRelease, R.id.switch_release, "field 'switchRelease'", TextView.class);
        switchRelease.setOnClickListener(new SwitchReleaseListener(fragment));

        fragment.switchReleaseUrlText = Utils.castView(Utils.findRequiredView(view, R.id.switch_release_url, "field 'switchReleaseUrl'"), R.id.switch_release_url, "field 'switchReleaseUrl'", TextView.class);

        View dataContent = Utils.findRequiredView(view, R.id.tv_data_content, "field 'tvDataContent' and method 'onClick'");
        // Only view that is both stored in a fragment field and clickable: onViewCreated fills it
        // with the data dump, and a click copies that text to the clipboard.
        fragment.dataContentText = Utils.castView(dataContent, R.id.tv_data_content, "field 'tvDataContent'", TextView.class);
        dataContent.setOnClickListener(new TvDataContentListener(fragment));

        View cleanDid = Utils.findRequiredView(view, R.id.tv_clean_did, "field 'tvCleanDid' and method 'onClick'");
        TextView cleanDidText = Utils.castView(cleanDid, R.id.tv_clean_did, "field 'tvCleanDid'", TextView.class);
        cleanDid.setOnClickListener(new TvCleanDidListener(fragment));

        View cleanData = Utils.findRequiredView(view, R.id.tv_clean_data, "field 'tvCleanData' and method 'onClick'");
        TextView cleanDataText = Utils.castView(cleanData, R.id.tv_clean_data, "field 'tvCleanData'", TextView.class);
        cleanData.setOnClickListener(new TvCleanDataListener(fragment));

        // The id is spelled this way in the layout resource, so the lookup must keep that
        // spelling.
        fragment.currentUrlText = Utils.castView(Utils.findRequiredView(view, R.id.curreent_url, "field 'curreentUrl'"), R.id.curreent_url, "field 'curreentUrl'", TextView.class);
        // onSwitchClick reads this input's current text for the two custom-URL buttons, so it must
        // be bound before any click can arrive.
        fragment.switchUrlInput = Utils.castView(Utils.findRequiredView(view, R.id.switch_url_txt, "field 'switchUrlTxt'"), R.id.switch_url_txt, "field 'switchUrlTxt'", EditText.class);

        View exitUser = Utils.findRequiredView(view, R.id.tv_exit_user, "field 'tv_exit_user' and method 'onClick'");
        TextView exitUserText = Utils.castView(exitUser, R.id.tv_exit_user, "field 'tv_exit_user'", TextView.class);
        exitUser.setOnClickListener(new TvExitUserListener(fragment));

        // These views get only a listener and no field or type check, so any View class in the
        // layout is accepted.
        Utils.findRequiredView(view, R.id.tv_renew_did, "method 'onClick'").setOnClickListener(new TvRenewDidListener(fragment));
        Utils.findRequiredView(view, R.id.switch_dev_c, "method 'onClick'").setOnClickListener(new SwitchDevCListener(fragment));
        Utils.findRequiredView(view, R.id.switch_release_c, "method 'onClick'").setOnClickListener(new SwitchReleaseCListener(fragment));
        Utils.findRequiredView(view, R.id.tv_us, "method 'onClick'").setOnClickListener(new TvUsListener(fragment));
        Utils.findRequiredView(view, R.id.tv_ja, "method 'onClick'").setOnClickListener(new TvJaListener(fragment));
        Utils.findRequiredView(view, R.id.tv_ch, "method 'onClick'").setOnClickListener(new TvChListener(fragment));
    }

    /**
     * The fragment fields set by the constructor are not cleared here and stay set after
     * unbinding.
     */
    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
