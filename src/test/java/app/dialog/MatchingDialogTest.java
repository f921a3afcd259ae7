/*
 * Robolectric test that the matching overlay keeps at most one instance on screen. overlays()
 * counts MatchingDialog fragments that are added and not being removed. The test shows the overlay
 * twice with different states and expects the second to replace the first, with its status text
 * switching and at least one back stack entry left.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MatchingDialogTest {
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

    private List<MatchingDialog> overlays() {
        List<MatchingDialog> shown = new ArrayList<>();
        for (Fragment f : app.activity().getSupportFragmentManager().getFragments()) {
            // A dialog whose removal is still pending is left out, so an overlay on its way out is
            // not counted.
            if (f instanceof MatchingDialog && f.isAdded() && !f.isRemoving()) {
                shown.add((MatchingDialog) f);
            }
        }
        return shown;
    }

    /** The matching overlay (as the game's observers open it) shows one at a time, the newest. */
    @Test
    public void matchingOverlayReplacesTheOneShowing() {
        // State 0 must show the teammate-waiting text and state 2 the join-room text; idle() runs
        // the pending fragment transactions before counting.
        MatchingDialog.show(app.activity(), 0);
        AppTestSupport.idle();
        assertEquals(1, overlays().size());
        assertEquals(app.activity().getString(R.string.waiting_for_matching_teammate), overlays().get(0).statusTv.getText().toString());

        MatchingDialog.show(app.activity(), 2);
        AppTestSupport.idle();
        assertEquals(1, overlays().size());
        assertEquals(app.activity().getString(R.string.waiting_for_join_room), overlays().get(0).statusTv.getText().toString());
        assertTrue(app.activity().getSupportFragmentManager().getBackStackEntryCount() >= 1);
    }
}
