/*
 * Opens the report screen on a debounced tap. It fills a new ReportFragment with the
 * conversation's id as target uid and fixed values for the other fields, then ActivityUtils shows
 * it.
 */
package chat.privatepage;

import android.content.Context;
import android.view.View;

import app.report.ReportFragment;
import butterknife.internal.DebouncingOnClickListener;
import app.navigation.ActivityUtils;

public final class ReportClickListener extends DebouncingOnClickListener {
    public final PrivateChatFragment fragment;

    public ReportClickListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        Context context = fragment.getContext();
        // The conversation is read at tap time, so it must be set by then.
        long conversationId = fragment.conversation.getConversationId();
        ReportFragment report = new ReportFragment();
        report.targetUid = conversationId;
        report.rid = 0L;
        report.reportType = 2;
        report.startTime = 0L;
        ActivityUtils.showFragment(context, report);
    }

}
