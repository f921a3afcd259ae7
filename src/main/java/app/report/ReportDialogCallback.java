/*
 * Serves the report screen in two roles. As the item click listener of the reason list, it records
 * the chosen reason in the fragment, the adapter and the shared draft, then marks the submit
 * control ready. As the confirm dialog's presenter, it resets the draft and sends the fragment's
 * collected fields through its presenter.
 */
package app.report;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import app.resource.ConfirmPresenter;
import app.svga.audio.AppUtils;

public final class ReportDialogCallback implements ItemViewHolder.OnItemClickListener, ConfirmPresenter {
    public final ReportFragment fragment;


    //-------------------------------------------implements for ConfirmDialogFragment-------------------------------------------------------
    @Override
    public final void onConfirm() {
        // The reset happens before the request, so the saved draft for this target is blank
        // whatever the server replies.
        ReportFragment.draft = new ReportDraft(); // 发了，就恢复默认的草稿
        // With no presenter attached, confirming only clears the draft.
        if (fragment.presenter != null) {
            ((ReportPresenter) fragment.presenter).submitReport(fragment.targetUid, fragment.reason, fragment.rid, fragment.startTime, fragment.desc, fragment.reportType);
        }
    }


    //-------------------------------------------implements for ItemViewHolder.OnItemClickListener-------------------------------------------------------
    @Override
    public final void onItemClick(Object o) {
        fragment.reason = (String) o;
        fragment.adapter.selectedReason = fragment.reason;
        // A full rebind is needed so that the previously checked item gets unchecked.
        fragment.adapter.notifyDataSetChanged();
        ReportFragment.draft.reasonText = fragment.reason; // reasonText 赋值
        // A blank choice leaves the draft invalid and the button unchanged. The outside layout
        // enables the button, while the in-game layout only swaps its background.
        if (!AppUtils.isBlank(fragment.reason)) {
            ReportFragment.draft.reasonValid = true;
            if (fragment.useOutLayout) {
                fragment.submitButton.setEnabled(true);
            } else {
                fragment.submitButton.setBackgroundResource(R.drawable.ic_report_submit);
            }
        }
    }

    public ReportDialogCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

}
