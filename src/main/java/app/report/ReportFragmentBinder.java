/*
 * Wires the report layout to a ReportFragment. Each required view is found by id and cast, then
 * stored in a public fragment field, and the clickable ones get the listeners from this package.
 * Every lookup uses findRequiredView, so both report layouts must define all these ids or binding
 * throws. Binding must finish before onViewCreated reads these fields.
 */
package app.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ReportFragmentBinder implements Unbinder {

    public ReportFragmentBinder(ReportFragment target, View source) {
        // The full-screen root only hides the keyboard when tapped, so tapping outside the card
        // does not dismiss the screen.
        View view = Utils.findRequiredView(source, R.id.cl_report_all, "field 'clReportAll' and method 'clickNothing'");
        target.reportAllLayout = Utils.castView(view, R.id.cl_report_all, "field 'clReportAll'", ConstraintLayout.class);
        view.setOnClickListener(new NothingClickListener(target));
        view = Utils.findRequiredView(source, R.id.cl_report_card, "field 'clReportCard' and method 'clickNothing'");
        ConstraintLayout cardLayout = Utils.castView(view, R.id.cl_report_card, "field 'clReportCard'", ConstraintLayout.class);
        // The card has its own listener, so taps on it are handled by the card instead of the
        // root; the cast result stays local.
        view.setOnClickListener(new CardClickListener(target));
        target.reasonList = Utils.castView(Utils.findRequiredView(source, R.id.rv_report, "field 'rvReport'"), R.id.rv_report, "field 'rvReport'", RecyclerView.class);
        target.targetUserText = Utils.castView(Utils.findRequiredView(source, R.id.tv_reportUser, "field 'tvReportUser'"), R.id.tv_reportUser, "field 'tvReportUser'", TextView.class);
        // Close and cancel behave alike: both reset the draft, hide the keyboard and remove the
        // fragment.
        Utils.findRequiredView(source, R.id.iv_report_close, "field 'ivReportClose' and method 'clickDismiss'").setOnClickListener(new DismissClickListener(target));
        Utils.findRequiredView(source, R.id.iv_report_cancel, "field 'ivReportCancel' and method 'clickDismiss'").setOnClickListener(new CancelClickListener(target));
        // Kept as a plain View because readiness is shown either by enabling it or by changing its
        // background.
        target.submitButton = Utils.findRequiredView(source, R.id.iv_report_submit, "field 'ivReportSubmit' and method 'reportSubmit'");
        target.submitButton.setOnClickListener(new SubmitClickListener(target));
        target.descEdit = Utils.castView(Utils.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'", EditText.class);
        target.descCountText = Utils.castView(Utils.findRequiredView(source, R.id.tv_desc_num, "field 'tvDescNum'"), R.id.tv_desc_num, "field 'tvDescNum'", TextView.class);
    }

    // The binder keeps no references, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
