package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.Binding;
import butterknife.internal.h_2;

import com.wejoy.weparty.R;

/**
 * Wires AboutAppFragment's view fields and click listeners from the inflated layout.
 */
public final class AboutAppViewBinder implements Binding {
  public AboutAppViewBinder(final AboutAppFragment target, View source) {
    target.appVersionTv = h_2.a(h_2.b("field 'appVersionTv'", source, R.id.app_version_tv), R.id.app_version_tv, "field 'appVersionTv'", TextView.class);
    View view;
    // Each clickable row is looked up once, stored in the field, then given its listener.
    // onRuleClick compares against these same field values.
    view = h_2.b("field 'parentGuideLay' and method 'onRuleClick'", source, R.id.parent_rule_lay);
    target.parentGuideLay = h_2.a(view, R.id.parent_rule_lay, "field 'parentGuideLay'", RelativeLayout.class);
    view.setOnClickListener(new ParentRuleClickListener(target));
    // The divider fields are only toggled for visibility and get no listener.
    target.line1 = h_2.b("field 'line1'", source, com.appsflyer.R.id.line1);
    view = h_2.b("field 'privilegeRuleLay' and method 'onRuleClick'", source, R.id.privilege_rule_lay);
    target.privilegeRuleLay = h_2.a(view, R.id.privilege_rule_lay, "field 'privilegeRuleLay'", RelativeLayout.class);
    view.setOnClickListener(new PrivilegeRuleClickListener(target));
    target.line2 = h_2.b("field 'line2'", source, R.id.line2);
    view = h_2.b("field 'serviceRuleLay' and method 'onRuleClick'", source, R.id.service_rule_lay);
    target.serviceRuleLay = h_2.a(view, R.id.service_rule_lay, "field 'serviceRuleLay'", RelativeLayout.class);
    view.setOnClickListener(new ServiceRuleClickListener(target));
    target.line3 = h_2.b("field 'line3'", source, com.appsflyer.R.id.line3);
    view = h_2.b("field 'openSourceLay' and method 'onRuleClick'", source, R.id.open_source_lay);
    target.openSourceLay = h_2.a(view, R.id.open_source_lay, "field 'openSourceLay'", RelativeLayout.class);
    view.setOnClickListener(new OpenSourceRuleClickListener(target));
    // All three share icons route to onShareIconClicked, which picks the tag from the matching
    // field.
    view = h_2.b("field 'leftShareImg' and method 'onShareIconClicked'", source, R.id.left_share_img);
    target.leftShareImg = h_2.a(view, R.id.left_share_img, "field 'leftShareImg'", ImageView.class);
    view.setOnClickListener(new LeftShareClickListener(target));
    view = h_2.b("field 'centerShareImg' and method 'onShareIconClicked'", source, R.id.center_share_img);
    target.centerShareImg = h_2.a(view, R.id.center_share_img, "field 'centerShareImg'", ImageView.class);
    view.setOnClickListener(new CenterShareClickListener(target));
    view = h_2.b("field 'rightShareImg' and method 'onShareIconClicked'", source, R.id.right_share_img);
    target.rightShareImg = h_2.a(view, R.id.right_share_img, "field 'rightShareImg'", ImageView.class);
    view.setOnClickListener(new RightShareClickListener(target));
    // The back arrow is not stored in a field. Its listener closes the fragment.
    h_2.b("method 'onArrowImgClick'", source, R.id.img_arrow).setOnClickListener(new ArrowClickListener(target));
  }
}
