/*
 * Binds SettingFragment to its layout: each required view is found by id, type-checked and stored
 * in the fragment's fields. The back arrow and the about row get click listeners. unbind clears
 * those fields and throws if it is called a second time. The binder must exist before
 * onViewCreated, which uses the fields directly.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.IOSSwitchButton;

public final class SettingViewBinder implements Unbinder {
  private SettingFragment target;

  public SettingViewBinder(SettingFragment target, View source) {
      this.target = target;
    View view;
    // The arrow is type-checked as an ImageView but not stored; only its listener, which removes
    // the fragment, is kept.
    view = Utils.findRequiredView(source, R.id.img_arrow, "field 'arrowImg' and method 'onArrowImgClick'");
    Utils.castView(view, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
    view.setOnClickListener(new SettingArrowClickListener(target));
    // A missing id or a wrong view type makes the lookup fail, and the error names the field.
    target.bgVoiceSwitch = Utils.castView(Utils.findRequiredView(source, R.id.bg_voice_switch, "field 'bgVoiceSwitch'"), R.id.bg_voice_switch, "field 'bgVoiceSwitch'", IOSSwitchButton.class);
    target.gameVoiceSwitch = Utils.castView(Utils.findRequiredView(source, R.id.game_voice_switch, "field 'gameVoiceSwitch'"), R.id.game_voice_switch, "field 'gameVoiceSwitch'", IOSSwitchButton.class);
    target.strangerInviteSwitch = Utils.castView(Utils.findRequiredView(source, R.id.stranger_invite_switch, "field 'strangerInviteSwitch'"), R.id.stranger_invite_switch, "field 'strangerInviteSwitch'", IOSSwitchButton.class);
    target.strangerMsgSwitch = Utils.castView(Utils.findRequiredView(source, R.id.stranger_msg_switch, "field 'strangerMsgSwitch'"), R.id.stranger_msg_switch, "field 'strangerMsgSwitch'", IOSSwitchButton.class);
    target.languageTv = Utils.castView(Utils.findRequiredView(source, R.id.language_tv, "field 'languageTv'"), R.id.language_tv, "field 'languageTv'", TextView.class);
    target.locationTv = Utils.castView(Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv'"), R.id.location_tv, "field 'locationTv'", TextView.class);
    target.appVersionTv = Utils.castView(Utils.findRequiredView(source, R.id.app_version_tv, "field 'appVersionTv'"), R.id.app_version_tv, "field 'appVersionTv'", TextView.class);
    target.resVersionTv = Utils.castView(Utils.findRequiredView(source, R.id.res_version_tv, "field 'resVersionTv'"), R.id.res_version_tv, "field 'resVersionTv'", TextView.class);
    // The about row is likewise not stored; its listener shows AboutAppFragment.
    Utils.findRequiredView(source, R.id.about_app_lay, "method 'onAboutAppClick'").setOnClickListener(new AboutAppClickListener(target));
  }

  @Override
  public void unbind() {
    final SettingFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.bgVoiceSwitch = null;
    target.gameVoiceSwitch = null;
    target.strangerInviteSwitch = null;
    target.strangerMsgSwitch = null;
    target.languageTv = null;
    target.locationTv = null;
    target.appVersionTv = null;
    target.resVersionTv = null;
  }
}
