/*
 * Connects the popup layout to an InvitePopup: for each of five controls it looks up the required
 * view by id, stores typed views in the popup's public fields, and attaches a debounced click
 * listener plus a touch listener, both forwarding to the popup. The root popup_view gets only a
 * touch listener, so a swipe anywhere on it reaches onTouch and can dismiss.
 */
package app.invite2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;

public final class InvitePopupBinder implements Unbinder {

  /**
   * The lint warning is suppressed because taps reach click listeners only through the
   * performClick call inside InvitePopup.onTouch.
   */
  @SuppressLint("ClickableViewAccessibility")
  public InvitePopupBinder(InvitePopup target, View source) {
    super();

    View view;
    // findRequiredView throws with the given description when the layout lacks the id, so a
    // missing view fails here at binding time.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar', method 'onClick', and method 'onTouch'");
    target.avatarView = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    view.setOnClickListener(new AvatarClickListener(target));
    view.setOnTouchListener(new AvatarTouchListener(target));
    view = Utils.findRequiredView(source, R.id.tv_invite_content, "field 'tvInvitecontent', method 'onClick', and method 'onTouch'");
    target.contentText = Utils.castView(view, R.id.tv_invite_content, "field 'tvInvitecontent'", TextView.class);
    view.setOnClickListener(new InviteContentClickListener(target));
    view.setOnTouchListener(new InviteContentTouchListener(target));
    // The checkbox id matches the case in onClick.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox', method 'onClick', and method 'onTouch'");
    target.acceptCheckbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view.setOnClickListener(new CheckboxClickListener(target));
    view.setOnTouchListener(new CheckboxTouchListener(target));
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept', method 'onClick', and method 'onTouch'");
    // The accept view is only type-checked, not stored; the popup sees it only through its
    // listeners.
    Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    view.setOnClickListener(new AcceptClickListener(target));
    view.setOnTouchListener(new AcceptTouchListener(target));
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore', method 'onClick', and method 'onTouch'");
    target.ignoreText = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    view.setOnClickListener(new IgnoreClickListener(target));
    view.setOnTouchListener(new IgnoreTouchListener(target));
    view = Utils.findRequiredView(source, R.id.popup_view, "field 'popupView' and method 'onTouch'");
    // Type-checked only; this root view needs no field, just the swipe handling.
    Utils.castView(view, R.id.popup_view, "field 'popupView'", LinearLayout.class);
    view.setOnTouchListener(new PopupTouchListener(target));
  }

  // The binder keeps no references, so there is nothing to release.
  @Override
  public void unbind() {
  }
}
