package app.textfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.talvavia.weparty.internalLib.widgets.CustomTextView;
import com.wejoy.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsciiLetterFilterTest {
    @Test
    public void keepsOnlyLettersOfTheInsertedRange() {
        AsciiLetterFilter filter = new AsciiLetterFilter();
        assertNull(filter.filter("abc", 0, 3, null, 0, 0));
        assertEquals("", filter.filter("7", 0, 1, null, 0, 0).toString());
        // The inserted range starts inside the source: only "a1b2" is inserted.
        assertEquals("ab", filter.filter("xxa1b2", 2, 6, null, 0, 0).toString());
        // Letters outside ASCII are refused as well.
        assertEquals("ab", filter.filter("a\u00e9\u4e2db", 0, 4, null, 0, 0).toString());
    }

    @Test
    public void editTextWithTheFilterUnderTheAppThemeDropsNonLetters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        EditText edit = new EditText(activity);
        edit.setFilters(new InputFilter[] {new AsciiLetterFilter()});
        edit.setText("We9Pa rty");
        assertEquals("WeParty", edit.getText().toString());
        CustomTextView label = new CustomTextView(activity, null);
        label.setText(edit.getText());
        assertEquals("WeParty", label.getText().toString());
    }
}
