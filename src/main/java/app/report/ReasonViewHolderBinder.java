package app.report;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import binding.Unbinder;
import butterknife.internal.h_2;

public final class ReasonViewHolderBinder implements Unbinder {

    public ReasonViewHolderBinder(ReasonAdapter.ReasonViewHolder target, View source) {
        // checkBox must be bound before bindData runs, because bindData writes its text and
        // checked state.
        target.checkBox = h_2.a(h_2.b("field 'cbReportReason'", source, R.id.cb_report_reason), R.id.cb_report_reason, "field 'cbReportReason'", CheckBox.class);
        ConstraintLayout itemLayout = h_2.a(h_2.b("field 'clReportItem'", source, R.id.cl_report_item), R.id.cl_report_item, "field 'clReportItem'", ConstraintLayout.class);
    }

}
