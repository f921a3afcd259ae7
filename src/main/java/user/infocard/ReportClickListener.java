/*
 * Handles the report row of the More popup by opening a ReportFragment. The fragment is filled
 * from the card's target user, rid and startTime, with a report type derived from the card's
 * source.
 */
package user.infocard;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.chat.CardPopupWindow;
import app.report.ReportFragment;

import app.navigation.ActivityUtils;

public final class ReportClickListener implements View.OnClickListener {
    public final UserInfoCardFragment fragment;
    public final PopupWindow popup;

    public ReportClickListener(UserInfoCardFragment userInfoCardFragment, CardPopupWindow popupWindow) {
        this.fragment = userInfoCardFragment;
        this.popup = popupWindow;
    }

    // Maps the source the card was opened from to the report type
    private int getReportType() {
        // For example, source 9 gives 2 and source 4 gives 3. A card opened without a source
        // argument reads 0, which gives 1.
        switch (fragment.source) {
            case 9:
                return 2;
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
                return 3;
            default:
                return 1;
        }
    }

    @Override
    public final void onClick(View view) {
        int reportType = getReportType();
        Context context = fragment.getContext();
        ReportFragment reportFragment = new ReportFragment();
        reportFragment.targetUid = fragment.targetUid;
        reportFragment.rid = fragment.rid;
        reportFragment.reportType = reportType;
        reportFragment.startTime = fragment.startTime;
        ActivityUtils.showFragment(context, reportFragment);
        // The popup is dismissed after the report screen is requested.
        popup.dismiss();
    }
}
