/*
 * Connects HeadNewFriendViewHolder's public tvCount and tvTips to the tv_count and tv_tips views
 * under a row's root, casts each to TextView, and clears both fields on unbind.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public class HeadNewFriendViewHolder_ViewBinding implements Unbinder {
  private HeadNewFriendViewHolder target;

  public HeadNewFriendViewHolder_ViewBinding(HeadNewFriendViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTips = Utils.castView(Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  public void unbind() {
    HeadNewFriendViewHolder target = this.target;
    // unbind works once; calling it again throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvTips = null;
  }
}
