package app.textfilter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.dialog.InputDialog;

import com.talvavia.weparty.brigde.UnityBridgeService;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {
    @Test
    public void unityKeyboardDialogRefusesEmojiAndSymbolsAndLimitsDisplayWidth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityBridgeService.unityCallNative("{\"reqId\":1,\"uri\":\"showKeyboard\",\"type\":1,\"reqData\":\"{}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InputDialog) input = ((InputDialog) f).inputEt;
        }
        input.setText("hi\uD83D\uDE00");
        assertEquals("", input.getText().toString());
        input.setText("a#b!c.d");
        assertEquals("abcd", input.getText().toString());
        // CJK counts 2, ASCII 1: 15 units hold the two CJK chars and 11 letters.
        input.setText("\u4e2d\u6587abcdefghijklmn");
        assertEquals("\u4e2d\u6587abcdefghijk", input.getText().toString());
        input.append("z");
        assertEquals("\u4e2d\u6587abcdefghijk", input.getText().toString());
    }
}
