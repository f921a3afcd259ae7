/*
 * Binds AboutAppFragment to its inflated layout. The constructor looks up each required view by
 * id, checks its type, stores it in the fragment's public fields and attaches a click listener
 * that forwards to the fragment. unbind reverses the field assignments and can run only once per
 * binder. Construction must happen before the fragment's onViewCreated reads those fields.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class AboutAppViewBinder implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binder as spent.
   */
  private AboutAppFragment target;

  public AboutAppViewBinder(final AboutAppFragment target, View source) {
      this.target = target;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view has the wrong type; the description string names the field in that error.
    target.appVersionTv = Utils.castView(Utils.findRequiredView(source, R.id.app_version_tv, "field 'appVersionTv'"), R.id.app_version_tv, "field 'appVersionTv'", TextView.class);
    View view;
    // One local view is reused for each row: it is found once, stored, then given its listener.
    // All four rule rows route to onRuleClick, and all three share slots route to
    // onShareIconClicked.
    view = Utils.findRequiredView(source, R.id.parent_rule_lay, "field 'parentGuideLay' and method 'onRuleClick'");
    target.parentGuideLay = Utils.castView(view, R.id.parent_rule_lay, "field 'parentGuideLay'", RelativeLayout.class);
    view.setOnClickListener(new ParentRuleClickListener(target));
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.privilege_rule_lay, "field 'privilegeRuleLay' and method 'onRuleClick'");
    target.privilegeRuleLay = Utils.castView(view, R.id.privilege_rule_lay, "field 'privilegeRuleLay'", RelativeLayout.class);
    view.setOnClickListener(new PrivilegeRuleClickListener(target));
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.service_rule_lay, "field 'serviceRuleLay' and method 'onRuleClick'");
    target.serviceRuleLay = Utils.castView(view, R.id.service_rule_lay, "field 'serviceRuleLay'", RelativeLayout.class);
    view.setOnClickListener(new ServiceRuleClickListener(target));
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.open_source_lay, "field 'openSourceLay' and method 'onRuleClick'");
    target.openSourceLay = Utils.castView(view, R.id.open_source_lay, "field 'openSourceLay'", RelativeLayout.class);
    view.setOnClickListener(new OpenSourceRuleClickListener(target));
    view = Utils.findRequiredView(source, R.id.left_share_img, "field 'leftShareImg' and method 'onShareIconClicked'");
    target.leftShareImg = Utils.castView(view, R.id.left_share_img, "field 'leftShareImg'", ImageView.class);
    view.setOnClickListener(new LeftShareClickListener(target));
    view = Utils.findRequiredView(source, R.id.center_share_img, "field 'centerShareImg' and method 'onShareIconClicked'");
    target.centerShareImg = Utils.castView(view, R.id.center_share_img, "field 'centerShareImg'", ImageView.class);
    view.setOnClickListener(new CenterShareClickListener(target));
    view = Utils.findRequiredView(source, R.id.right_share_img, "field 'rightShareImg' and method 'onShareIconClicked'");
    target.rightShareImg = Utils.castView(view, R.id.right_share_img, "field 'rightShareImg'", ImageView.class);
    view.setOnClickListener(new RightShareClickListener(target));
    // The back arrow is not stored in a field; only its listener is kept, and that listener
    // removes the fragment.
    Utils.findRequiredView(source, R.id.img_arrow, "method 'onArrowImgClick'").setOnClickListener(new ArrowClickListener(target));
  }

  @Override
  public void unbind() {
    final AboutAppFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Drops the binder's own reference first, then clears each view field that the constructor
    // assigned.
    this.target = null;
    target.appVersionTv = null;
    target.parentGuideLay = null;
    target.line1 = null;
    target.privilegeRuleLay = null;
    target.line2 = null;
    target.serviceRuleLay = null;
    target.line3 = null;
    target.openSourceLay = null;
    target.leftShareImg = null;
    target.centerShareImg = null;
    target.rightShareImg = null;
  }
}
