/*
 * Wires FriendViewHolder's three view fields to views found by id under a row's root view, and
 * clears them again. The constructor looks up img_avatar, tv_name and tv_online_state under source
 * and casts each one to its field's widget type. unbind drops the holder's references and works
 * once per binding.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public class FriendViewHolder_ViewBinding implements Unbinder {
  private FriendViewHolder target;

  public FriendViewHolder_ViewBinding(FriendViewHolder target, View source) {
    this.target = target;

    // findRequiredView and castView put the quoted field name in their error when the id is
    // missing or the view has the wrong type.
    target.imgAvatar = Utils.castView(Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOnlineState = Utils.castView(Utils.findRequiredView(source, R.id.tv_online_state, "field 'tvOnlineState'"), R.id.tv_online_state, "field 'tvOnlineState'", TextView.class);
  }

  public void unbind() {
    FriendViewHolder target = this.target;
    // A second call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvOnlineState = null;
  }
}
