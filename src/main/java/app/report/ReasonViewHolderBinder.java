/*
 * Binds reason item views to a ReasonAdapter holder: it finds the check box by id, casts it and
 * stores it on the holder. Utils.findRequiredView throws if the inflated layout lacks the id, so
 * both item layouts must define these ids.
 */
package app.report;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ReasonViewHolderBinder implements Unbinder {

    public ReasonViewHolderBinder(ReasonAdapter.ReasonViewHolder target, View source) {
        target.checkBox = Utils.castView(Utils.findRequiredView(source, R.id.cb_report_reason, "field 'cbReportReason'"), R.id.cb_report_reason, "field 'cbReportReason'", CheckBox.class);
        // The container is only looked up so that a missing id fails at bind time; the cast result
        // stays in a local.
        ConstraintLayout itemLayout = Utils.castView(Utils.findRequiredView(source, R.id.cl_report_item, "field 'clReportItem'"), R.id.cl_report_item, "field 'clReportItem'", ConstraintLayout.class);
    }

    // The binder keeps no references, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
