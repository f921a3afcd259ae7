/*
 * Follows a received picture from the chat into ImagePreviewDownloadActivity, through its download
 * button, and into the media store. The peer's message points at an upload on the API server that
 * has no file yet, so the first download request gets 404. The test then fills the upload and
 * waits for the saved toast, a 200 answer and the bytes in TestMediaStore. Requests are told apart
 * by an okhttp User-Agent, so the chat row's own picture loads are not counted.
 */
package com.talvavia.weparty.thirdInternalLib.pictureView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.storage2.StoragePaths;
import chat.privatepage.PrivateChatFragment;
import imagepicker.TestMediaStore;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewDownloadActivityTest {
    private AppTestSupport app;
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

    /** The answers to the Downloader's (OkHttp's) requests for the file, not to the chat row's picture loads. */
    private java.util.List<Integer> downloads(String key) {
        // Keeps only the requests for this key whose User-Agent header, matched by name in any
        // case, contains okhttp, and returns their status codes in order.
        return app.servers.api.requests("files/" + key).stream().filter(r -> r.headers.entrySet().stream()
                .anyMatch(h -> h.getKey().equalsIgnoreCase("User-Agent") && h.getValue().toString().contains("okhttp")))
                .map(r -> r.status).collect(java.util.stream.Collectors.toList());
    }

    /**
     * The viewer of a received picture saves it to the gallery; the download (Downloader) tries
     * again while the stand-in does not have the file yet.
     */
    @Test
    public void viewerSavesThePictureToTheGalleryRetryingTheDownload() throws Exception {
        Backend.User peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "");
        long me = app.player().uid;
        // The upload starts with no file data; 1 and 1000 are passed as they stand.
        Backend.Upload upload = app.servers.backend.newUpload(peer.uid, 1, 1000);
        String url = app.servers.baseUrl() + "files/" + upload.key;
        app.launchToHome();
        PrivateChatFragment.open(app.activity(), peer.uid);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(PrivateChatFragment.class) != null
                && app.shown(PrivateChatFragment.class).conversation != null));
        PrivateChatFragment page = app.shown(PrivateChatFragment.class);
        // Delivers to this user, from the peer, a message of type 4 that carries the URL and the
        // 8x6 size.
        app.servers.ms.deliver(peer.uid, me, 4, Socialserver.msgContent.newBuilder().setUrl(url).setWidth(8).setHeight(6).build());
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 1));
        // Laid out by hand so the first row's view holder exists and can be tapped.
        page.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.messageList.layout(0, 0, 1080, 1920);
        AppTestSupport.tap(page.messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_msg_picture_iv));
        Intent started = shadowOf(app.activity()).getNextStartedActivity();
        // Skips the other intents started before this one until the viewer's intent comes up;
        // getComponent is null for implicit intents.
        while (started.getComponent() == null || !ImagePreviewDownloadActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app.activity()).getNextStartedActivity();
        }
        ImagePreviewDownloadActivity viewer = Robolectric.buildActivity(ImagePreviewDownloadActivity.class, started).setup().get();

        // Created if missing so list() returns an array, and counted to show at the end that no
        // temp file was left.
        new java.io.File(StoragePaths.imgDir).mkdirs();
        int files = new java.io.File(StoragePaths.imgDir).list().length;
        viewer.findViewById(R.id.iv_preview_download).performClick();
        // A 404 shows that the first attempt ran while the upload was still empty.
        assertTrue(AppTestSupport.waitFor(() -> downloads(upload.key).contains(404)));
        byte[] picture = TestMediaStore.jpeg(8, 6, 0);
        // Filling the upload now lets a later retry get 200.
        upload.fileName = "picture.jpg";
        upload.data = picture;
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && viewer.getString(R.string.saved).equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tv)).getText().toString())));
        assertTrue(downloads(upload.key).contains(200));
        // The saved image is looked up under the id equal to the row count, which is the last row
        // added.
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(media.rows.size()));
        assertArrayEquals(picture, media.bytes(saved));
        // Neither the failed download nor the saved one leaves a temp file behind.
        assertEquals(files, new java.io.File(StoragePaths.imgDir).list().length);
    }
}
