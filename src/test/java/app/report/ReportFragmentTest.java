package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.dialog2.ConfirmDialogFragment;
import server.Backend;
import testsupport.AppTestSupport;
import user.infocard.UserInfoCardFragment;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }


    /** The card of user (via Unity's showUserDialog), its more menu, report. */
    private ReportFragment openReport(Backend.User user) {
        AppTestSupport.unityCalls("showUserDialog", "{\"uid\":" + user.uid + ",\"source\":1,\"rid\":0,\"start_time\":0}");
        assertTrue(AppTestSupport.waitFor(() -> app.shown(UserInfoCardFragment.class) != null
                && user.nickname.contentEquals(app.shown(UserInfoCardFragment.class).nameText.getText())));
        UserInfoCardFragment card = app.shown(UserInfoCardFragment.class);
        AppTestSupport.tap(card.moreView);
        AppTestSupport.tap(card.popup.getContentView().findViewById(R.id.tv_pop_report));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ReportFragment.class) != null));
        return app.shown(ReportFragment.class);
    }

    /** Job 5: no reason is refused, cancel clears the draft, reason + note + confirm reaches the server. */
    @Test
    public void reportNeedsReasonCancelClearsAndSubmitSends() throws Exception {
        Backend.User ann = app.servers.backend.login("ann", "ann@example.com", "Ann", "");
        ReportFragment report = openReport(ann);
        assertTrue(report.targetUserText.getText().toString().contains("Ann"));
        report.descEdit.setText("draft words");
        AppTestSupport.tap(report.submitButton);
        assertNull(app.shown(ConfirmDialogFragment.class));

        AppTestSupport.tap(report.getView().findViewById(R.id.iv_report_cancel));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ReportFragment.class) == null));
        ReportFragment again = openReport(ann);
        assertEquals("", again.descEdit.getText().toString());

        RecyclerView reasons = again.reasonList;
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 2000);
        assertTrue(reasons.getChildCount() > 0);
        AppTestSupport.tap(reasons.getChildAt(0));
        String reason = again.reason;
        assertTrue(reason != null && !reason.isEmpty());
        again.descEdit.setText("spam in chat");
        AppTestSupport.tap(again.submitButton);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialogFragment.class) != null));
        ConfirmDialogFragment confirm = app.shown(ConfirmDialogFragment.class);
        assertEquals(confirm.getString(R.string.confirm_report), confirm.tipsView.getText().toString());
        AppTestSupport.tap(confirm.getView().findViewById(R.id.iv_confirm_dialog_yes));
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.reports.size() == 1
                && app.shown(ReportFragment.class) == null));
        Map<String, String> sent = app.servers.backend.reports.get(0);
        assertEquals(String.valueOf(ann.uid), sent.get("target_uid"));
        assertEquals(reason, sent.get("reason"));
        assertEquals("spam in chat", sent.get("desc"));
    }
}
