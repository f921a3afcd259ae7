/*
 * Covers the picture upload paths end to end: a picture picked in a private chat, an avatar taken
 * with the picker's camera cell, and an avatar whose upload url request is refused. setUp installs
 * a test media store before starting the app, and each test adds JPEGs to it. Each test takes the
 * image grid activity that the app started for a result, builds it, drives it, and feeds the
 * grid's result intent back to the app's activity under the original request. The assertions then
 * read the backend's uploads, the sent message or saved avatar, and the failure toast.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;
import com.talvavia.weparty.thirdInternalLib.pictureView.ImagePreviewDownloadActivity;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Arrays;

import app.profile.UserInfoFragment;
import app.user.UserSession;

import chat.privatepage.PrivateChatFragment;
import imagepicker.TestMediaStore;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest {
    private AppTestSupport app;
    /**
     * Installed before the app starts, so the picker's queries see the images each test adds.
     */
    private TestMediaStore media;

    @Before
    public void setUp() throws Exception {
        media = TestMediaStore.install();
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Picks the media store's first picture in the grid the app started (request 1000) and hands it back. */
    private void pickFirst(boolean multiMode) {
        // Robolectric does not run the started activity, so the helper takes the pending
        // start-for-result intent and builds the grid from it; the grid then gets exactly the
        // extras the app sent under request 1000.
        ShadowActivity.IntentForResult started = shadowOf(app.activity()).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, started.intent).setup().get();
        // Images load asynchronously, so the helper waits until the adapter holds the single
        // picture the test added.
        assertTrue(AppTestSupport.waitFor(() -> grid.imageGridAdapter.images.size() == 1));
        // When the camera cell is shown it takes position 0 and pushes the picture to position 1,
        // so showCamera true gives cell 1 and false gives cell 0.
        int cell = grid.imageGridAdapter.showCamera ? 1 : 0;
        View view = grid.imageGridAdapter.getView(cell, null, grid.imageGrid);
        // In multi mode the picture is checked and then confirmed with the done button. In single
        // mode, tapping the thumbnail returns it at once.
        if (multiMode) {
            view.findViewById(R.id.layout_check).performClick();
            grid.doneButton.performClick();
        } else {
            view.findViewById(R.id.iv_thumb).performClick();
        }
        // Delivers the grid's result intent to the app's activity as the system would after the
        // grid finishes.
        shadowOf(app.activity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
    }

    /**
     * Chat with upload: a picked picture is turned upright by its EXIF, re-encoded, uploaded
     * through the stand-in's form upload and goes out as a picture message; tapping it opens the viewer.
     */
    @Test
    public void chatPictureIsRotatedUploadedSentAndOpensTheViewer() throws Exception {
        // The picture is 40 wide and 20 high with an EXIF orientation that calls for a turn; the
        // sent message below reports 20 by 40, with the sides swapped.
        byte[] original = TestMediaStore.jpeg(40, 20, 6);
        media.addImage("Camera", 40, 20, original);
        // The peer account exists on the backend before launch, so its uid can open the chat
        // directly.
        Backend.User peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "");
        app.launchToHome();
        PrivateChatFragment.open(app.activity(), peer.uid);
        // The page is added asynchronously and sets its conversation later, so both are awaited
        // before the page is used.
        assertTrue(AppTestSupport.waitFor(() -> app.shown(PrivateChatFragment.class) != null
                && app.shown(PrivateChatFragment.class).conversation != null));
        PrivateChatFragment page = app.shown(PrivateChatFragment.class);
        AppTestSupport.tap(page.getView().findViewById(R.id.chat_picture_iv));
        pickFirst(true);

        // One item with status 0, the value the chat tests treat as sent, means the upload
        // finished and the message went out.
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 1 && page.adapter.items.get(0).msg.msg_status == 0));
        ChatMsgDisplayModel sent = page.adapter.items.get(0);
        // Only one upload is expected, so the first value in the backend's upload map is the one
        // this message refers to.
        Backend.Upload upload = app.servers.backend.uploads.values().iterator().next();
        // The message url is the server base url plus the files route and the upload key.
        assertEquals(app.servers.baseUrl() + "files/" + upload.key, sent.msg.url);
        assertEquals(20, sent.msg.width);
        assertEquals(40, sent.msg.height);
        // The uploaded bytes differ from the picked file because the app re-encodes it, but they
        // still begin with the JPEG start-of-image marker 0xFF 0xD8.
        assertFalse(Arrays.equals(original, upload.data));
        assertEquals((byte) 0xFF, upload.data[0]);
        assertEquals((byte) 0xD8, upload.data[1]);

        // The list has no view holder until it is measured and laid out, here at 1080 by 1920, so
        // this must come before the holder at position 0 can be tapped.
        page.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.messageList.layout(0, 0, 1080, 1920);
        AppTestSupport.tap(page.messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_msg_picture_iv));
        Intent viewer = shadowOf(app.activity()).getNextStartedActivity();
        // Other activities may have been started first, so the loop skips started intents until
        // one names the preview activity.
        while (viewer.getComponent() == null || !ImagePreviewDownloadActivity.class.getName().equals(viewer.getComponent().getClassName())) {
            viewer = shadowOf(app.activity()).getNextStartedActivity();
        }
        ImagePreviewDownloadActivity shown = Robolectric.buildActivity(ImagePreviewDownloadActivity.class, viewer).setup().get();
        // The viewer shows one picture out of one, and that picture's url is the sent message's
        // url.
        assertEquals("1/1", shown.indexView.getText().toString());
        assertEquals(sent.msg.url, shown.items.get(0).getPhotoUrl());
    }

    /**
     * Profile with the picker's camera cell: the avatar row opens the single picker; its camera
     * cell starts the capture with an output uri; the photo taken there is uploaded and saved as the
     * avatar, which the profile then shows.
     */
    @Test
    public void avatarFromTheCameraCellIsUploadedSavedAndShown() throws Exception {
        // The grid will hold this one picture plus the camera cell.
        media.addImage("Camera", 8, 6, TestMediaStore.jpeg(8, 6, 0));
        // Storage and camera permissions are granted and a camera feature is reported before
        // launch, so the picker shows its camera cell and can start a capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        app.launchToHome();
        UserInfoFragment page = app.openProfile();
        AppTestSupport.tap(page.getView().findViewById(R.id.avatar_lay));

        ShadowActivity.IntentForResult started = shadowOf(app.activity()).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, started.intent).setup().get();
        // A count of 2 is the camera cell plus the one stored picture, and position 0 is the
        // camera cell that the next line clicks.
        assertTrue(AppTestSupport.waitFor(() -> grid.imageGridAdapter.getCount() == 2));
        grid.imageGridAdapter.getView(0, null, grid.imageGrid).performClick();
        // Idling runs the click's work, so the capture intent has been started before it is read.
        AppTestSupport.idle();
        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent names the uri the photo must be written to; the test writes a 30 by
        // 30 JPEG there itself, as the camera would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = grid.getContentResolver().openOutputStream(output)) {
            photo.write(TestMediaStore.jpeg(30, 30, 0));
        }
        // Order matters: the camera's result goes to the grid first so it picks up the written
        // photo, then the grid's own result goes to the app's activity.
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(app.activity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());

        // The wait needs an upload to exist, its data to have arrived, and the session avatar to
        // end with that upload's key; all three hold only after the upload and the save both ran.
        assertTrue(AppTestSupport.waitFor(() -> !app.servers.backend.uploads.isEmpty()
                && app.servers.backend.uploads.values().iterator().next().data != null
                && UserSession.getAvatar().endsWith(app.servers.backend.uploads.keySet().iterator().next())));
        // The backend's record of the user must hold the same avatar, so it was saved on the
        // server and not only in the session.
        assertEquals(UserSession.getAvatar(), app.servers.backend.user(UserSession.getUid()).avatar);
    }

    /** A refused upload url (single-pick by tapping the picture) shows the failure toast and keeps the old avatar. */
    @Test
    public void refusedAvatarUploadShowsTheFailureAndKeepsTheAvatar() throws Exception {
        media.addImage("Camera", 8, 6, TestMediaStore.jpeg(8, 6, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload url call fails with status 500, so the flow stops before any file is sent;
        // the empty upload map at the end confirms this.
        app.servers.api.failPath("tool_api/get_upload_url", 500, "busy");
        app.launchToHome();
        // Read after launch, so the comparison uses the avatar the session held before the pick.
        String before = UserSession.getAvatar();
        AppTestSupport.tap(app.openProfile().getView().findViewById(R.id.avatar_lay));
        pickFirst(false);

        // The toast uses the app's own layout, so its text is read from the toast_tv view inside
        // the toast's view.
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && app.activity().getString(R.string.avatar_upload_failed)
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString())));
        assertEquals(before, UserSession.getAvatar());
        assertTrue(app.servers.backend.uploads.isEmpty());
    }
}
