/*
 * Tests the gender and name dialog in its two scenes. In scene 1, Unity's game start raises it
 * when the user has no gender, and it edits both gender and nickname. In scene 2, the profile's
 * image row opens it and it edits gender only. dialog waits for the shown instance to have a view,
 * and saved reads the backend's user record. Each test therefore compares the server's copy with
 * the session after the dialog closes. A failed save is produced by making the API refuse.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.profile.UserInfoFragment;
import app.user.UserSession;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NameDialogFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        // Both permissions are granted before launch, because scene 1 runs through the game start
        // path.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        app.launchToHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private NameDialogFragment dialog() {
        AppTestSupport.waitFor(() -> app.shown(NameDialogFragment.class) != null
                && app.shown(NameDialogFragment.class).getView() != null);
        return app.shown(NameDialogFragment.class);
    }

    /** The signed-in user as the stand-in server keeps it. */
    private server.Backend.User saved() {
        // Locking on backend keeps this lookup from overlapping any update that synchronizes on
        // the same object.
        synchronized (app.servers.backend) {
            return app.servers.backend.users.get(UserSession.getUid());
        }
    }

    /** Scene 1: a first game start without gender asks for gender and name; random fills one; entering saves both. */
    @Test
    public void firstStartAsksGenderAndNameAndEnteringTheGameSavesBoth() {
        // The socket binding is awaited because the game start goes on over it once the dialog
        // reports back.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(UserSession.getUid())));
        // Gender 0 counts as unset, and that is what makes the game start open scene 1.
        UserSession.getUserInfo().gender = 0;
        AppTestSupport.unityCalls("onClickStartGame", null);
        NameDialogFragment d = dialog();
        assertEquals(1, d.scene);
        assertEquals(View.VISIBLE, d.nameInput.getVisibility());
        assertEquals("Player", d.nameInput.getText().toString());
        // Entering stays disabled until a gender is picked.
        assertFalse(d.intoGameButton.isEnabled());

        // While no gender is chosen, random leaves the name at Player.
        AppTestSupport.tap(d.randomIcon);
        assertEquals("Player", d.nameInput.getText().toString());
        AppTestSupport.tap(d.getView().findViewById(R.id.iv_woman));
        // Tapping the woman icon sets gender to 2 and enables entering.
        assertEquals(2, d.gender);
        assertTrue(d.intoGameButton.isEnabled());
        AppTestSupport.tap(d.randomIcon);
        String random = d.nameInput.getText().toString();
        // Once a gender is chosen, random puts in a name that is non-empty and differs from
        // Player.
        assertFalse(random.isEmpty() || random.equals("Player"));

        AppTestSupport.tap(d.intoGameButton);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(NameDialogFragment.class) == null));
        assertEquals(2, saved().gender);
        assertEquals(random, saved().nickname);
        // The session is updated as well as the server's copy.
        assertEquals(2, UserSession.getGender());
        assertEquals(random, UserSession.getNickname());
        // the game start goes on once the dialog reports the update
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(3, 3).size() == 1));
    }

    /** Scene 2: the profile's gender row edits the gender only. */
    @Test
    public void profileGenderRowSavesTheGenderOnly() {
        UserSession.getUserInfo().gender = 1;
        // The profile's image row opens scene 2, where the name input is hidden.
        AppTestSupport.tap(app.openProfile().getView().findViewById(R.id.mine_image));
        NameDialogFragment d = dialog();
        assertEquals(2, d.scene);
        assertEquals(View.GONE, d.nameInput.getVisibility());
        AppTestSupport.tap(d.getView().findViewById(R.id.iv_woman));
        AppTestSupport.tap(d.intoGameButton);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(NameDialogFragment.class) == null));
        assertEquals(2, saved().gender);
        // The nickname stays Player on both sides, which shows that only the gender was sent.
        assertEquals("Player", saved().nickname);
        assertEquals(2, UserSession.getGender());
        assertEquals("Player", UserSession.getNickname());
        // After the save, the profile's gender image switches to the female drawable.
        assertEquals(R.drawable.ic_female, shadowOf(app.shown(UserInfoFragment.class).imageImg.getDrawable()).getCreatedFromResId());
    }

    /** A failed save (server unreachable) keeps the dialog open, shows the error and keeps the gender. */
    @Test
    public void failedSaveKeepsTheDialogAndShowsTheError() {
        UserSession.getUserInfo().gender = 1;
        AppTestSupport.tap(app.openProfile().getView().findViewById(R.id.mine_image));
        NameDialogFragment d = dialog();
        AppTestSupport.tap(d.getView().findViewById(R.id.iv_woman));
        // Setting refuse to -1 only after the dialog is open makes the save fail while the steps
        // before it still work.
        app.servers.api.refuse = -1;
        // The toast count is taken before the tap so the wait sees a new toast, and that toast's
        // text must not be empty.
        int toasts = ShadowToast.shownToastCount();
        AppTestSupport.tap(d.intoGameButton);
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts && !((TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString().isEmpty()));
        assertTrue(d.isAdded());
        // The session keeps gender 1, so nothing is applied locally when the save fails.
        assertEquals(1, UserSession.getGender());
    }
}
