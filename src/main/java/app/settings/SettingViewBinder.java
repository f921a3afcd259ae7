package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.Binding;
import butterknife.internal.h_2;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.IOSSwitchButton;

/**
 * Binds the settings views and the back and about click targets of SettingFragment.
 */
public final class SettingViewBinder implements Binding {
  public SettingViewBinder(SettingFragment target, View source) {
    View view;
    // The arrow is type-checked as an ImageView but never stored. Only its click listener is kept.
    view = h_2.b("field 'arrowImg' and method 'onArrowImgClick'", source, R.id.img_arrow);
    h_2.a(view, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
    view.setOnClickListener(new SettingArrowClickListener(target));
    // The switch fields must be assigned before onViewCreated, which reads them and compares them
    // in switchListener.
    target.bgVoiceSwitch = h_2.a(h_2.b("field 'bgVoiceSwitch'", source, R.id.bg_voice_switch), R.id.bg_voice_switch, "field 'bgVoiceSwitch'", IOSSwitchButton.class);
    target.gameVoiceSwitch = h_2.a(h_2.b("field 'gameVoiceSwitch'", source, R.id.game_voice_switch), R.id.game_voice_switch, "field 'gameVoiceSwitch'", IOSSwitchButton.class);
    target.strangerInviteSwitch = h_2.a(h_2.b("field 'strangerInviteSwitch'", source, R.id.stranger_invite_switch), R.id.stranger_invite_switch, "field 'strangerInviteSwitch'", IOSSwitchButton.class);
    target.strangerMsgSwitch = h_2.a(h_2.b("field 'strangerMsgSwitch'", source, R.id.stranger_msg_switch), R.id.stranger_msg_switch, "field 'strangerMsgSwitch'", IOSSwitchButton.class);
    target.languageTv = h_2.a(h_2.b("field 'languageTv'", source, R.id.language_tv), R.id.language_tv, "field 'languageTv'", TextView.class);
    target.locationTv = h_2.a(h_2.b("field 'locationTv'", source, R.id.location_tv), R.id.location_tv, "field 'locationTv'", TextView.class);
    target.appVersionTv = h_2.a(h_2.b("field 'appVersionTv'", source, R.id.app_version_tv), R.id.app_version_tv, "field 'appVersionTv'", TextView.class);
    target.resVersionTv = h_2.a(h_2.b("field 'resVersionTv'", source, R.id.res_version_tv), R.id.res_version_tv, "field 'resVersionTv'", TextView.class);
    // The about row is not stored in a field. Tapping it opens AboutAppFragment.
    h_2.b("method 'onAboutAppClick'", source, R.id.about_app_lay).setOnClickListener(new AboutAppClickListener(target));
  }
}
