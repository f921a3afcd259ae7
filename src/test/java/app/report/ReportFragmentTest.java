/*
 * Covers reporting another user from their info card. Unity's showUserDialog opens the card, its
 * more menu leads to the report page, and a reason, a note and a confirm send the report to the
 * backend. openReport is the shared path and waits until the card shows the target's nickname
 * before tapping. tapReason lays out the reason list by hand so its rows exist. The second test
 * shows that during a game handed to Unity the page uses the in-game layout and reasons, and after
 * Unity's home the outer layout.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.dialog2.ConfirmDialogFragment;
import app.user.UserSession;
import com.unity3d.player.UnityPlayer;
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
        // The uid is put into the JSON the bridge call carries; source, rid and start_time are
        // held at the values shown.
        AppTestSupport.unityCalls("showUserDialog", "{\"uid\":" + user.uid + ",\"source\":1,\"rid\":0,\"start_time\":0}");
        // Waiting for the nickname, and not just the card, makes sure the card has loaded this
        // user before its menu is used.
        assertTrue(AppTestSupport.waitFor(() -> app.shown(UserInfoCardFragment.class) != null
                && user.nickname.contentEquals(app.shown(UserInfoCardFragment.class).nameText.getText())));
        UserInfoCardFragment card = app.shown(UserInfoCardFragment.class);
        AppTestSupport.tap(card.moreView);
        // The report entry lives in the popup's content view, not in the card's own view.
        AppTestSupport.tap(card.popup.getContentView().findViewById(R.id.tv_pop_report));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ReportFragment.class) != null));
        return app.shown(ReportFragment.class);
    }

    /** Lays out the page's reason list and taps the reason at index. */
    private static void tapReason(ReportFragment report, int index) {
        RecyclerView reasons = report.reasonList;
        // The list is not laid out on its own here, so it is measured and laid out at 1080 by 2000
        // pixels to create child rows; the index must fall among them.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 2000);
        assertTrue(reasons.getChildCount() > index);
        AppTestSupport.tap(reasons.getChildAt(index));
    }

    /** No reason is refused, cancel clears the draft, reason + note + confirm reaches the server. */
    @Test
    public void reportNeedsReasonCancelClearsAndSubmitSends() throws Exception {
        // login adds a second user to the backend, whose uid and nickname drive the card.
        Backend.User ann = app.servers.backend.login("ann", "ann@example.com", "Ann", "");
        ReportFragment report = openReport(ann);
        assertTrue(report.targetUserText.getText().toString().contains("Ann"));
        report.descEdit.setText("draft words");
        // Submitting with no reason picked must not raise the confirm dialog.
        AppTestSupport.tap(report.submitButton);
        assertNull(app.shown(ConfirmDialogFragment.class));

        AppTestSupport.tap(report.getView().findViewById(R.id.iv_report_cancel));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ReportFragment.class) == null));
        // After a cancel, the reopened page has an empty note, so the draft was not kept.
        ReportFragment again = openReport(ann);
        assertEquals("", again.descEdit.getText().toString());

        tapReason(again, 0);
        // The chosen reason is read back from the page, so the report can be checked without
        // knowing the list contents.
        String reason = again.reason;
        assertTrue(reason != null && !reason.isEmpty());
        again.descEdit.setText("spam in chat");
        AppTestSupport.tap(again.submitButton);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialogFragment.class) != null));
        ConfirmDialogFragment confirm = app.shown(ConfirmDialogFragment.class);
        assertEquals(confirm.getString(R.string.confirm_report), confirm.tipsView.getText().toString());
        AppTestSupport.tap(confirm.getView().findViewById(R.id.iv_confirm_dialog_yes));
        // After the confirm, the report is stored and the page closes; both are awaited together.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.reports.size() == 1
                && app.shown(ReportFragment.class) == null));
        Map<String, String> sent = app.servers.backend.reports.get(0);
        assertEquals(String.valueOf(ann.uid), sent.get("target_uid"));
        assertEquals(reason, sent.get("reason"));
        assertEquals("spam in chat", sent.get("desc"));
    }

    /** A report made during a game handed to Unity is the in-game one; after Unity's home it is the outer one. */
    @Test
    public void reportDuringAQuickMatchIsTheInGameOne() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        long me = UserSession.getUid();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        // With a gender and nickname set, the start goes on to the game, and the test waits for
        // restartGame to reach Unity.
        UserSession.getUserInfo().gender = 1;
        UserSession.getUserInfo().nickname = "Player";
        AppTestSupport.unityCalls("onClickStartGame", null);
        assertTrue(AppTestSupport.waitFor(() -> UnityPlayer.sentMessages().toString().contains("restartGame")));
        Backend.User bob = app.servers.backend.login("bob", "bob@example.com", "Bob", "");
        ReportFragment report = openReport(bob);
        // During the game the page uses the in-game layout, whose reasons are exactly the three
        // listed.
        assertFalse(report.useOutLayout);
        assertEquals(Arrays.asList("Cheating", "Leaving the game", "Abusive language"), report.reasons);
        // Index 1 picks the second reason, Leaving the game, which is the reason the backend must
        // receive.
        tapReason(report, 1);
        report.descEdit.setText("left mid-round");
        AppTestSupport.tap(report.submitButton);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialogFragment.class) != null));
        AppTestSupport.tap(app.shown(ConfirmDialogFragment.class).getView().findViewById(R.id.iv_confirm_dialog_yes));
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.reports.size() == 1
                && app.shown(ReportFragment.class) == null));
        assertEquals("Leaving the game", app.servers.backend.reports.get(0).get("reason"));

        // Once Unity reports home, a new report page for the same user uses the outer layout.
        AppTestSupport.unityCalls("showHome", null);
        assertTrue(openReport(bob).useOutLayout);
    }
}
