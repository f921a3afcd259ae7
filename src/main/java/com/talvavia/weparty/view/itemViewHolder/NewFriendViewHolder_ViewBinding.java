/*
 * Binds NewFriendViewHolder's five view fields by id under a row's root and routes clicks on
 * tv_ignore and tv_add to the holder's onClick. The two clickable views are kept in fields, so
 * unbind can detach their listeners as well as clear the holder's references.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public class NewFriendViewHolder_ViewBinding implements Unbinder {
  private NewFriendViewHolder target;

  /**
   * Holds the tv_ignore view, and the next field holds the tv_add view, so that their listeners
   * can be removed in unbind.
   */
  private View view7f0902b0;

  private View view7f09029f;

  public NewFriendViewHolder_ViewBinding(final NewFriendViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.castView(Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    // This view is looked up once and used for both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'onClick'");
    target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    view7f0902b0 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f09029f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAdded = Utils.castView(Utils.findRequiredView(source, R.id.tv_added, "field 'tvAdded'"), R.id.tv_added, "field 'tvAdded'", TextView.class);
  }

  public void unbind() {
    NewFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvIgnore = null;
    target.tvAdd = null;
    target.tvAdded = null;

    // Listeners are removed so these views no longer call into the holder after unbinding; both
    // fields are non-null here because the constructor set them.
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f09029f.setOnClickListener(null);
    view7f09029f = null;
  }
}
