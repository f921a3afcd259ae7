/*
 * Exercises the image picker grid as opened from a private chat. The chat's picture button starts
 * ImageGridActivity for a result; the test builds that activity from the recorded intent and
 * drives folders, the selection limit, preview and the done button. setUp installs TestMediaStore
 * before the app starts and fills it with ten 8x6 JPEGs, six in a Camera album and four in
 * Screenshots, plus a peer account to chat with. Results are handed back by hand with
 * receiveResult, because Robolectric only records started activities and does not run them.
 */
package com.talvavia.weparty.thirdInternalLib.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import chat.privatepage.PrivateChatFragment;
import imagepicker.TestMediaStore;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {
    private AppTestSupport app;
    private TestMediaStore media;
    private Backend.User peer;

    @Before
    public void setUp() throws Exception {
        media = TestMediaStore.install();
        app = AppTestSupport.start();
        peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "");
        byte[] jpeg = TestMediaStore.jpeg(8, 6, 0);
        // Indexes 0 to 5 go to Camera and 6 to 9 to Screenshots, giving six and four.
        for (int i = 0; i < 10; i++) {
            media.addImage(i < 6 ? "Camera" : "Screenshots", 8, 6, jpeg);
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The chat's picture button opens the grid (request 1000) as the user does. */
    private ShadowActivity.IntentForResult pictureButton(PrivateChatFragment page) {
        AppTestSupport.tap(page.getView().findViewById(R.id.chat_picture_iv));
        // Robolectric records the intent rather than starting the grid; the caller builds the grid
        // from it.
        ShadowActivity.IntentForResult started = shadowOf(app.activity()).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        return started;
    }

    private PrivateChatFragment openChat() {
        app.launchToHome();
        PrivateChatFragment.open(app.activity(), peer.uid);
        // The page can be shown before its conversation is set, so the wait covers both.
        assertTrue(AppTestSupport.waitFor(() -> app.shown(PrivateChatFragment.class) != null
                && app.shown(PrivateChatFragment.class).conversation != null));
        return app.shown(PrivateChatFragment.class);
    }

    private static ImageGridActivity grid(Intent intent) {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        // The grid fills its adapter asynchronously; ten means every image added in setUp has
        // arrived.
        assertTrue(AppTestSupport.waitFor(() -> grid.imageGridAdapter.getCount() == 10));
        return grid;
    }

    private static View cell(ImageGridActivity grid, int position, int id) {
        // Asks the adapter for a new view at the position rather than the one on screen, then
        // finds the id inside it.
        return grid.imageGridAdapter.getView(position, null, grid.imageGrid).findViewById(id);
    }

    /** The grid lists the media store by album, keeps the limit and returns the pick to the chat. */
    @Test
    public void gridListsAlbumsKeepsTheLimitAndReturnsThePickToTheChat() {
        PrivateChatFragment page = openChat();
        ShadowActivity.IntentForResult started = pictureButton(page);
        ImageGridActivity grid = grid(started.intent);
        // Three entries: the all-images entry at position 0 plus the two albums.
        assertEquals(3, grid.folderAdapter.getCount());

        grid.folderButton.performClick();
        assertEquals(View.VISIBLE, grid.folderList.getVisibility());
        // Position 1 is Screenshots with its 4 images; position 0 returns to all ten.
        grid.folderList.performItemClick(null, 1, 1);
        assertEquals(4, grid.imageGridAdapter.getCount());
        assertEquals("Screenshots", grid.folderButton.getText().toString());
        grid.folderList.performItemClick(null, 0, 0);
        assertEquals(10, grid.imageGridAdapter.getCount());

        // Ticks all ten cells; the tenth goes past the limit of nine, is refused, and brings up
        // the limit toast.
        for (int i = 0; i < 10; i++) {
            cell(grid, i, R.id.layout_check).performClick();
        }
        assertEquals(9, grid.imagePicker.selectedImages.size());
        // Lets the toast post before it is read.
        AppTestSupport.idle();
        assertEquals(grid.getString(R.string.lqr_limit_tips, 9), ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_tv)).getText().toString());

        grid.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        List<ImageItem> picked = shadowOf(grid).getResultIntent().getParcelableArrayListExtra("extra_result_items");
        assertEquals(9, picked.size());
        // Hands the grid's result to the chat's activity as the answer to the request started by
        // the picture button.
        shadowOf(app.activity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        // Each of the nine picks becomes one chat row, all with media_type 4 and msg_status 0.
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 9
                && page.adapter.items.stream().allMatch(m -> m.msg.media_type == 4 && m.msg.msg_status == 0)));
    }

    /** The preview shows the picked pictures, the strip moves the pager, and done ends the pick. */
    @Test
    public void previewShowsThePickAndTheStripMovesThePager() {
        ImageGridActivity grid = grid(pictureButton(openChat()).intent);
        // Picks positions 2 and 5 in the all-images list.
        cell(grid, 2, R.id.layout_check).performClick();
        cell(grid, 5, R.id.layout_check).performClick();
        grid.findViewById(R.id.tv_grid_preview).performClick();
        Intent preview = shadowOf(grid).getNextStartedActivityForResult().intent;
        ImagePreviewActivity page = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        // Two pages, one for each pick, and the title counts from 1.
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals("1/2", page.titleView.getText().toString());

        androidx.recyclerview.widget.RecyclerView strip = page.findViewById(R.id.rv_preview_selected);
        // Measured and laid out by hand so the RecyclerView binds its view holders; without the
        // layout, findViewHolderForAdapterPosition returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        // Tapping the second thumbnail moves the pager to item 1, which makes the title 2/2.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals("2/2", page.titleView.getText().toString());

        page.findViewById(R.id.tv_preview_done).performClick();
        // Only the preview's result code goes back, with no data; the grid then finishes with its
        // own selection of two.
        shadowOf(grid).receiveResult(preview, shadowOf(page).getResultCode(), null);
        List<ImageItem> picked = shadowOf(grid).getResultIntent().getParcelableArrayListExtra("extra_result_items");
        assertEquals(2, picked.size());
    }
}
