package app.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;

import binding.Unbinder;
import butterknife.internal.h_2;

public final class ReportFragmentBinder implements Unbinder {

    /**
     * Both report layouts are bound here, so each must contain every id below.
     */
    public ReportFragmentBinder(ReportFragment target, View source) {
        View view = h_2.b("field 'clReportAll' and method 'clickNothing'", source, R.id.cl_report_all);
        target.reportAllLayout = h_2.a(view, R.id.cl_report_all, "field 'clReportAll'", ConstraintLayout.class);
        // Background and card taps only hide the keyboard. A clickable card keeps its taps from
        // reaching the background.
        view.setOnClickListener(new NothingClickListener(target));
        view = h_2.b("field 'clReportCard' and method 'clickNothing'", source, R.id.cl_report_card);
        ConstraintLayout cardLayout = h_2.a(view, R.id.cl_report_card, "field 'clReportCard'", ConstraintLayout.class);
        view.setOnClickListener(new CardClickListener(target));
        target.reasonList = h_2.a(h_2.b("field 'rvReport'", source, R.id.rv_report), R.id.rv_report, "field 'rvReport'", RecyclerView.class);
        target.targetUserText = h_2.a(h_2.b("field 'tvReportUser'", source, R.id.tv_reportUser), R.id.tv_reportUser, "field 'tvReportUser'", TextView.class);
        // Close and cancel both clear the draft before dismissing.
        h_2.b("field 'ivReportClose' and method 'clickDismiss'", source, R.id.iv_report_close).setOnClickListener(new DismissClickListener(target));
        h_2.b("field 'ivReportCancel' and method 'clickDismiss'", source, R.id.iv_report_cancel).setOnClickListener(new CancelClickListener(target));
        // Kept on the fragment so reason handlers can enable or restyle it.
        target.submitButton = h_2.b("field 'ivReportSubmit' and method 'reportSubmit'", source, R.id.iv_report_submit);
        target.submitButton.setOnClickListener(new SubmitClickListener(target));
        target.descEdit = h_2.a(h_2.b("field 'etDesc'", source, R.id.et_desc), R.id.et_desc, "field 'etDesc'", EditText.class);
        target.descCountText = h_2.a(h_2.b("field 'tvDescNum'", source, R.id.tv_desc_num), R.id.tv_desc_num, "field 'tvDescNum'", TextView.class);
    }


}
