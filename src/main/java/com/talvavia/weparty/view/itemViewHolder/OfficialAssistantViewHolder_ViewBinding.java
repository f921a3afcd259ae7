/*
 * Looks up OfficialAssistantViewHolder's avatar, name and badge views by id under a row's root
 * view, casts each to ImageView or TextView, and sets the three fields back to null in unbind.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public class OfficialAssistantViewHolder_ViewBinding implements Unbinder {
  private OfficialAssistantViewHolder target;

  public OfficialAssistantViewHolder_ViewBinding(OfficialAssistantViewHolder target, View source) {
    this.target = target;

    target.imgAvatar = Utils.castView(Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    // The badge field is bound from img_official_v, an id whose name differs from the field's
    // name, so a change to the layout must keep that id.
    target.imgOfficialAssistant = Utils.castView(Utils.findRequiredView(source, R.id.img_official_v, "field 'imgOfficialAssistant'"), R.id.img_official_v, "field 'imgOfficialAssistant'", ImageView.class);
  }

  public void unbind() {
    OfficialAssistantViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.imgOfficialAssistant = null;
  }
}
