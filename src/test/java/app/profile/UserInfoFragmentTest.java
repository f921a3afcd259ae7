/*
 * Checks the profile page and the nickname and brief editor it opens. The profile shows the
 * session's user info, and a long press on the ID row copies the ID to the clipboard. The editor
 * filters input, refuses unchanged or blank nicknames, and sends saves as update_user_info
 * requests whose result shows back on the profile. openEditor opens the profile and taps one of
 * its rows, and save types text and taps the save button.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        // Every test begins at the home screen, from which openProfile opens the profile.
        app.launchToHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void profileShowsTheUserAndLongPressCopiesTheId() {
        // Gender and brief are set on the session object before the page opens, since the page
        // fills its views from them.
        UserSession.getUserInfo().gender = 1;
        UserSession.getUserInfo().brief = "hello there";
        UserInfoFragment page = app.openProfile();
        AppTestSupport.assertControlsShow(page.getView());
        // Player is the nickname the session holds after login, and the nickname test reuses it as
        // the unchanged value.
        assertEquals("Player", page.nicknameTv.getText().toString());
        assertEquals("hello there", page.introTv.getText().toString());
        // With a gender set, the gender image shows and the not-set text stays hidden.
        assertEquals(View.VISIBLE, page.imageImg.getVisibility());
        assertEquals(View.GONE, page.withoutSetImageTv.getVisibility());
        String id = page.idTv.getText().toString();
        assertEquals(UserSession.getPlayerId(), id);
        assertFalse(id.isEmpty());
        assertNotNull(page.avatarImg);

        // performLongClick returns true only when a listener handled the press, and the clipboard
        // must then hold exactly the ID shown.
        assertTrue(page.getView().findViewById(R.id.id_lay).performLongClick());
        ClipboardManager clip = (ClipboardManager) app.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private UpdateNickOrBriefFragment openEditor(int rowId) throws Exception {
        UserInfoFragment page = app.openProfile();
        AppTestSupport.tap(page.getView().findViewById(rowId));
        // The wait result is not asserted; if the editor never appears, the caller gets null and
        // fails when it first uses it.
        AppTestSupport.waitFor(() -> app.shown(UpdateNickOrBriefFragment.class) != null
                && app.shown(UpdateNickOrBriefFragment.class).getView() != null);
        return app.shown(UpdateNickOrBriefFragment.class);
    }

    private void save(UpdateNickOrBriefFragment editor, String typed) throws Exception {
        editor.inputView.setText(typed);
        AppTestSupport.tap(editor.saveView);
    }

    @Test
    public void nicknameIsFilteredAndSavedAndShown() throws Exception {
        UpdateNickOrBriefFragment editor = openEditor(R.id.nickname_lay);
        // unchanged and blank names are not sent
        save(editor, "Player");
        save(editor, "");
        assertNull(app.servers.api.lastRequest("user_api/update_user_info"));
        // After a blank entry the save button stays disabled.
        assertFalse(editor.saveView.isEnabled());
        // emoji and symbols are filtered, the width is limited
        editor.inputView.setText("");
        // The pieces are appended one at a time so each goes through the input filters as typing
        // would. Neo is kept, the emoji and the symbols are dropped, and only the first 12
        // characters of the long name fit, giving 3 + 12 = 15.
        for (String typed : new String[]{"Neo", "\uD83D\uDE00", "!#", "name_that_is_far_too_long"}) {
            editor.inputView.getText().append(typed);
        }
        assertEquals("Neoname_that_is", editor.inputView.getText().toString());
        // The counter shows the current and the maximum length, both 15 here.
        assertEquals(String.format(editor.getString(R.string.edit_length), 15, 15), editor.countView.getText().toString());
        // setText replaces the filtered text, so Neo is what gets saved.
        save(editor, "Neo");
        // Waiting for the editor to close makes sure the request was made before lastRequest is
        // read.
        AppTestSupport.waitFor(() -> app.shown(UpdateNickOrBriefFragment.class) == null);
        assertEquals("Neo", app.servers.api.lastRequest("user_api/update_user_info").params.get("nickname"));
        assertEquals("Neo", ((TextView) app.shown(UserInfoFragment.class).nicknameTv).getText().toString());
    }

    @Test
    public void briefIsSavedAndBlankIsSentAsASpace() throws Exception {
        UpdateNickOrBriefFragment editor = openEditor(R.id.personal_intro_lay);
        // The newline is stripped, so the two lines are joined with nothing between them, both in
        // the request and on the page.
        save(editor, "line one\nline two");
        AppTestSupport.waitFor(() -> app.shown(UpdateNickOrBriefFragment.class) == null);
        assertEquals("line oneline two", app.servers.api.lastRequest("user_api/update_user_info").params.get("brief"));
        assertEquals("line oneline two", app.shown(UserInfoFragment.class).introTv.getText().toString());

        editor = openEditor(R.id.personal_intro_lay);
        // A blank brief is sent as a single space, and the profile then shows the not-set text
        // instead of the brief.
        save(editor, "   ");
        AppTestSupport.waitFor(() -> app.shown(UpdateNickOrBriefFragment.class) == null);
        assertEquals(" ", app.servers.api.lastRequest("user_api/update_user_info").params.get("brief"));
        assertEquals(app.activity().getString(R.string.without_set), app.shown(UserInfoFragment.class).introTv.getText().toString());
    }
}
