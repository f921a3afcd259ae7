/*
 * Checks the microphone flow before the game's voice room. The game bridge's start call asks for
 * the permission; a refusal shows a rationale dialog whose confirm button asks again. A second
 * refusal opens the app's details settings, and cancel closes the dialog with no game request
 * sent. setUp waits until the message server has bound the signed-in user and sets the user's
 * gender and nickname. The refuse helper finds the pending system permission prompt and denies
 * every permission it asks for.
 */
package app.voicepermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.dialog.ConfirmDialog;
import app.user.UserSession;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class VoicePermissionPresenterTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
        long me = UserSession.getUid();
        // The rest of the flow talks to the message server, so each test starts only once the user
        // is bound there.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        UserSession.getUserInfo().gender = 1;
        UserSession.getUserInfo().nickname = "Player";
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Answers the system's next microphone prompt with a refusal. */
    private void refuse() {
        ShadowActivity shadow = shadowOf(app.activity());
        ShadowActivity.IntentForResult[] prompt = new ShadowActivity.IntentForResult[1];
        // Other activities may have been started before the prompt, so each poll drains started
        // intents until a permission request turns up, and the poll repeats until one does.
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            while (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                next = shadow.getNextStartedActivityForResult();
            }
            prompt[0] = next;
            return next != null;
        }));
        String[] asked = prompt[0].intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));
        // Each asked permission gets PERMISSION_DENIED in the same order; e.g. two asked names
        // give two DENIED entries, matching the names array.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The result is delivered against the prompt's own intent, which is how the shadow matches
        // it to the pending request.
        shadow.receiveResult(prompt[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", refused));
        // Idling lets the activity's permission result handling run before the caller checks for
        // the dialog or settings.
        AppTestSupport.idle();
    }

    /**
     * Before the game's voice room the microphone is asked for; a refusal shows the
     * rationale dialog, whose button asks again and, refused again, opens the app's settings; cancel
     * closes it, and no game starts without the microphone.
     */
    @Test
    public void refusedMicrophoneShowsRationaleThenSettings() {
        AppTestSupport.unityCalls("onClickStartGame", null);
        refuse();

        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialog.class) != null));
        ConfirmDialog rationale = app.shown(ConfirmDialog.class);
        assertEquals(app.activity().getString(R.string.audio_permission_tips), rationale.message);
        // The confirm button asks for the microphone again, so a second prompt is pending for
        // refuse to answer.
        AppTestSupport.tap(rationale.getView().findViewById(R.id.confirm_ok_tv));
        refuse();
        // After the second refusal the settings screen is started; the loop skips any other
        // started intents to find it.
        ShadowActivity.IntentForResult settings = shadowOf(app.activity()).getNextStartedActivityForResult();
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction())) {
            settings = shadowOf(app.activity()).getNextStartedActivityForResult();
        }
        assertNotNull(settings);
        assertEquals(909, settings.requestCode);
        // The settings intent's data is this app's package uri, so the details screen opens for
        // this app.
        assertEquals("package:" + app.activity().getPackageName(), settings.intent.getDataString());

        // The rationale dialog is still shown after the settings start, so its cancel button can
        // be tapped.
        AppTestSupport.tap(rationale.getView().findViewById(R.id.confirm_cancel_tv));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialog.class) == null));
        // An empty requests(3, 3) list from the message server is what the test takes as no game
        // having started.
        assertEquals(0, app.servers.ms.requests(3, 3).size());
    }
}
