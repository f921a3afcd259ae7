/*
 * Contract for the presenter of a ReportView: load the reasons and the target for display, and
 * send a report built from the fragment's collected fields.
 */
package app.report;

import mvp.BasePresenter;

public abstract class ReportPresenter extends BasePresenter<ReportView> {
    public ReportPresenter(ReportView view) {
        super(view);
    }

    public abstract void loadReasons(long targetUid);

    public abstract void submitReport(long targetUid, String reason, long rid, long startTime, String desc, int reportType);
}
