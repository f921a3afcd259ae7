/*
 * Opens the text input dialog through the game bridge and checks the filters on its field: emoji
 * and punctuation are stripped, and text is cut at a display-width limit where wide characters
 * count double. Each test starts and launches a fresh app before running and stops it afterwards.
 */
package app.textfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.dialog.InputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void unityKeyboardDialogRefusesEmojiAndSymbolsAndLimitsDisplayWidth() {
        AppTestSupport.unityCalls("showKeyboard", "{}");
        // The dialog and its field appear asynchronously after the bridge call, so the test polls
        // until both exist before reading them.
        assertTrue(AppTestSupport.waitFor(() -> app.shown(InputDialog.class) != null && app.shown(InputDialog.class).inputEt != null));
        EditText input = app.shown(InputDialog.class).inputEt;
        input.setText("hi\uD83D\uDE00");
        assertEquals("", input.getText().toString());
        input.setText("a#b!c.d");
        assertEquals("abcd", input.getText().toString());
        // CJK counts 2, ASCII 1: 15 units hold the two CJK chars and 11 letters.
        input.setText("\u4e2d\u6587abcdefghijklmn");
        assertEquals("\u4e2d\u6587abcdefghijk", input.getText().toString());
        // Once the text fills all 15 units, any further letter is refused, so appending one leaves
        // the text unchanged.
        input.append("z");
        assertEquals("\u4e2d\u6587abcdefghijk", input.getText().toString());
    }
}
