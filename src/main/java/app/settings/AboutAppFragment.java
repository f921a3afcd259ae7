/*
 * Fills the about screen from remote configuration and sends its taps to web pages. When the view
 * is created, it shows the app name with its version and reveals each rule row whose document
 * address is configured. It also places up to three social icons and keeps each icon's address in
 * that view's tag. The click methods are called by the listeners that AboutAppViewBinder attaches.
 * They read the document addresses again from the config, or read the icon tags, and open them;
 * the open-source row pushes OpenSourceFragment instead. The view fields must be bound before
 * onViewCreated runs, because it uses them directly.
 */
package app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.config.ContactConfig;
import com.talvavia.weparty.model.bean.config.DocUrlConfig;
import com.talvavia.weparty.model.bean.config.ShareConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityUtils;
import app.config.ConfigManager;
import app.svga.audio.AppUtils;
import app.ui.fragment.BaseFragment;
import app.util4.AppInfo;

public class AboutAppFragment extends BaseFragment {

    public TextView appVersionTv;

    /**
     * Rule rows and their divider lines are only switched to visible here and never hidden, so
     * their starting visibility comes from the layout.
     */
    public RelativeLayout parentGuideLay;
    public View           line1;

    public RelativeLayout privilegeRuleLay;
    public View           line2;

    public RelativeLayout serviceRuleLay;
    public View           line3;

    public RelativeLayout openSourceLay;

    /**
     * Three share slots; each one stores its link address in its view tag, which
     * onShareIconClicked reads back.
     */
    public ImageView leftShareImg;
    public ImageView centerShareImg;
    public ImageView rightShareImg;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_about_app;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appVersionTv.setText(getString(R.string.app_name) + " " + AppInfo.getVersionName());

        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        // docUrlConfig may be null, and then all three rule rows keep their layout visibility.
        DocUrlConfig docUrlConfig = configManager.getUserConfig().getDocUrlConfig();
        if (docUrlConfig != null) {
            if (!TextUtils.isEmpty(docUrlConfig.nonage)) {
                parentGuideLay.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(docUrlConfig.privacy)) {
                privilegeRuleLay.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(docUrlConfig.agreement)) {
                serviceRuleLay.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
            }
        }

        // Missing startup or share config falls back to a newly constructed object, so the icon
        // code below still runs without remote config.
        StartupConfig startupConfig = configManager.startupConfig;
        if (startupConfig == null) {
            startupConfig = new StartupConfig();
        }
        ShareConfig  shareConfig    = startupConfig.shareConfig;
        if (shareConfig == null) {
            shareConfig = new ShareConfig();
        }
        // All slots start hidden, so nothing shows when no contact address is set; the branches
        // below only turn on the slots they fill.
        leftShareImg.setVisibility(View.GONE);
        centerShareImg.setVisibility(View.GONE);
        rightShareImg.setVisibility(View.GONE);

        ContactConfig contactConfig = shareConfig.getContactConfig();
        // Icons are collected in the fixed order facebook, twitter, discord, and empty addresses
        // are skipped, so the list holds zero to three pairs of drawable id and address.
        List<Pair<Integer, String>> shareIconList = new ArrayList<>();
        if (!TextUtils.isEmpty(contactConfig.facebook)) {
            shareIconList.add(new Pair<>(R.drawable.ic_facebook, contactConfig.facebook));
        }
        if (!TextUtils.isEmpty(contactConfig.twitter)) {
            shareIconList.add(new Pair<>(R.drawable.ic_twitter, contactConfig.twitter));
        }
        if (!TextUtils.isEmpty(contactConfig.discord)) {
            shareIconList.add(new Pair<>(R.drawable.ic_discord, contactConfig.discord));
        }
        // Placement depends on the count: one icon goes to the center; two go left and right with
        // the center hidden; three fill left, center and right. Example: if only twitter and
        // discord are set, the size is 2, so twitter lands on the left and discord on the right.
        if (shareIconList.size() == 1) {
            centerShareImg.setVisibility(View.VISIBLE);
            centerShareImg.setBackgroundResource(shareIconList.get(0).first);
            centerShareImg.setTag(shareIconList.get(0).second);

            leftShareImg.setVisibility(View.GONE);
            rightShareImg.setVisibility(View.GONE);
        } else if (shareIconList.size() == 2) {
            leftShareImg.setVisibility(View.VISIBLE);
            leftShareImg.setBackgroundResource(shareIconList.get(0).first);
            leftShareImg.setTag(shareIconList.get(0).second);

            rightShareImg.setVisibility(View.VISIBLE);
            rightShareImg.setBackgroundResource(shareIconList.get(1).first);
            rightShareImg.setTag(shareIconList.get(1).second);

            centerShareImg.setVisibility(View.GONE);
        } else if (shareIconList.size() == 3) {
            leftShareImg.setVisibility(View.VISIBLE);
            leftShareImg.setBackgroundResource(shareIconList.get(0).first);
            leftShareImg.setTag(shareIconList.get(0).second);

            centerShareImg.setVisibility(View.VISIBLE);
            centerShareImg.setBackgroundResource(shareIconList.get(1).first);
            centerShareImg.setTag(shareIconList.get(1).second);

            rightShareImg.setVisibility(View.VISIBLE);
            rightShareImg.setBackgroundResource(shareIconList.get(2).first);
            rightShareImg.setTag(shareIconList.get(2).second);
        }
    }

    /**
     * Opens the document address for the tapped rule row, reading the config again at click time;
     * the open-source row shows OpenSourceFragment instead, and any other view does nothing.
     */
    public final void onRuleClick(View v) {
        DocUrlConfig docUrlConfig = ConfigManager.InstanceHolder.INSTANCE.getUserConfig().getDocUrlConfig();
        if (v == parentGuideLay) {
             AppUtils.openUrl(requireContext(), docUrlConfig.nonage);
        } else if (v == privilegeRuleLay) {
             AppUtils.openUrl(requireContext(), docUrlConfig.privacy);
        } else if (v == serviceRuleLay) {
             AppUtils.openUrl(requireContext(), docUrlConfig.agreement);
        } else if (v == openSourceLay) {
             ActivityUtils.showFragment(requireContext(), new OpenSourceFragment());
        }

    }

    /**
     * Opens the address that onViewCreated stored in the tapped slot's tag; the cast expects that
     * tag to be a String.
     */
    public final void onShareIconClicked(View v) {
        if (v == leftShareImg) {
            AppUtils.openUrl(requireContext(), (String) leftShareImg.getTag());
        } else if (v == centerShareImg) {
            AppUtils.openUrl(requireContext(), (String) centerShareImg.getTag());
        } else if (v == rightShareImg) {
            AppUtils.openUrl(requireContext(), (String) rightShareImg.getTag());
        }
    }
}
