/*
 * Exercises the private chat page against test servers. It covers opening from the conversation
 * list with history and pull-to-load, live incoming messages, and the friend, block and report
 * panel. It also covers emoji input, text sends and resends after a refusal, drafts, and voice
 * recording and playback. setUp routes RxJava's io scheduler to a per-test pool and logs a peer in
 * on the backend. startApp registers for conversation load events and waits until the bind has
 * reloaded conversations. tearDown waits for sends in flight, stops the app, drains the pool and
 * closes the database, in that order, so no late write reaches the next test's store.
 */
package chat.privatepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.emoji.EmojiModel;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;
import com.talvavia.weparty.thirdInternalLib.pictureView.ImagePreviewDownloadActivity;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.nio.file.Files;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.chatsync.ConversationCache;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.conversation.ConversationListFragment;
import app.home.HomeFragment;
import app.message.MessageFragment;
import app.dialog2.ConfirmDialogFragment;
import app.report.ReportFragment;
import app.svga.audio.AppUtils;
import app.user.UserSession;
import server.Backend;
import server.MsServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatFragmentTest {
    private AppTestSupport app;
    private Backend.User peer;
    private long me;
    /**
     * Backs RxJava's io scheduler for one test only; tearDown shuts it down and waits for it.
     */
    private ExecutorService ioPool;

    @Before
    public void setUp() throws Exception {
        // The io work of one test runs on its own pool, which tearDown drains and shuts: a late write
        // (a socket answer saving a message, a conversation row) cannot reach the next test's store.
        ioPool = Executors.newCachedThreadPool();
        Scheduler ioScheduler = Schedulers.from(ioPool);
        // From here every Rx io call in the app runs on ioPool, until tearDown passes null to
        // restore the default handler.
        RxJavaPlugins.setIoSchedulerHandler(s -> ioScheduler);
        app = AppTestSupport.start();
        peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "");
        // The uid is taken from the app's player before launch, and startApp checks that the
        // session ends up with the same uid.
        me = app.player().uid;
    }

    /**
     * Counts conversation load events; it stays at 0 until startApp registers this instance with
     * the event bus.
     */
    private final AtomicInteger conversationLoads = new AtomicInteger();

    @Subscribe
    public void onConversationLoad(ConversationLoadEvent event) {
        conversationLoads.incrementAndGet();
    }

    /**
     * Starts the app to its home, signed in as the stand-in's player made ahead, and waits for the
     * conversation list the bind reloads: the reload puts new conversation objects in the cache,
     * and a page opened before it would keep one the cache no longer holds.
     */
    private HomeFragment startApp() {
        // Registration must come before launch, or a load event fired during launch would be
        // missed and the wait below would only end by timing out.
        EventBus.getDefault().register(this);
        HomeFragment home = app.launchToHome();
        assertEquals(me, UserSession.getUid());
        // Both the bind and at least one conversation load are needed, so pages opened afterwards
        // hold a conversation the cache still has.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me) && conversationLoads.get() > 0));
        return home;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // No send may still be under way: its late store write would land in the next test's store.
        AppTestSupport.waitFor(() -> stored().stream().noneMatch(m -> m.getMsgStatus() == 1));
        app.stop();
        // The pool is shut down and given up to 10 seconds for queued io tasks before the database
        // closes, so none runs against a closed store.
        ioPool.shutdown();
        ioPool.awaitTermination(10, TimeUnit.SECONDS);
        RxJavaPlugins.setIoSchedulerHandler(null);
        // The database is closed last, after every io task has had its chance to finish.
        AppTestSupport.closeDatabase();
    }

    private PrivateChatFragment open(long uid) {
        PrivateChatFragment.open(app.activity(), uid);
        return opened(uid);
    }

    private PrivateChatFragment opened(long uid) {
        // The page's fragment tag is its class name followed by the uid; e.g. uid 42 gives the
        // class name with 42 appended.
        String tag = PrivateChatFragment.class.getName() + uid;
        assertTrue(AppTestSupport.waitFor(() -> {
            PrivateChatFragment f = (PrivateChatFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag);
            // Both the fragment and its conversation must exist, because the conversation is set
            // after the fragment is added and the tests read it.
            return f != null && f.conversation != null;
        }));
        return (PrivateChatFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void peerWrites(String text) {
        // The message server delivers a text message from the peer to the signed-in user, as if
        // the peer had sent it.
        app.servers.ms.deliver(peer.uid, me, 2, Socialserver.msgContent.newBuilder().setText(text).build());
    }

    /** Runs a store read off the main thread, as Room wants. */
    private static <T> T onIo(java.util.concurrent.Callable<T> read) throws Exception {
        // A new single-thread executor is used for each read. get blocks the test thread until the
        // read ends and wraps any failure in an ExecutionException, and the finally block always
        // shuts the executor down.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            return reader.submit(read).get();
        } finally {
            reader.shutdown();
        }
    }

    /** The stored messages of the conversation. */
    private List<ChatMsgDisplayModel> stored() throws Exception {
        // The conversation key is built from 0 and the peer's uid, the same key the draft test
        // reads.
        return onIo(() -> (List<ChatMsgDisplayModel>) ChatDatabase.getInstance().chatMsgDao().listDisplayMessages(me, AppUtils.makeKey(0, peer.uid)));
    }

    /** Title, online state and the latest history show; pulling down loads the older messages. */
    @Test
    public void openShowsTitleOnlineStateAndHistoryAndPullLoadsOlder() throws Exception {
        // 35 messages are written before launch, and the first page shows the latest 30, so 5
        // remain for the pull to load; the short sleeps keep consecutive messages apart in time.
        for (int i = 0; i < 35; i++) {
            peerWrites("hello " + i);
            Thread.sleep(3);
        }
        // Giving the peer a room makes the header show the in-room online state checked below.
        app.servers.backend.newRoom(peer.uid, 1, 1, false);
        HomeFragment home = startApp();
        // Opened as the user does: the message tab's conversation list, tapping the peer's row.
        AppTestSupport.tap(home.tabs[HomeFragment.TAB_MESSAGE]);
        // The message tab's first page is the conversation list, which should hold only the peer's
        // row.
        ConversationListFragment list = (ConversationListFragment) ((MessageFragment) home.pages[HomeFragment.TAB_MESSAGE]).pages[0];
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 1));
        // The recycler has no view holders until it is measured and laid out, so this comes before
        // tapping row 0.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        AppTestSupport.tap(list.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        PrivateChatFragment page = opened(peer.uid);
        assertTrue(AppTestSupport.waitFor(() -> "Peer".contentEquals(page.nicknameView.getText())));
        assertTrue(AppTestSupport.waitFor(() -> page.statusView.getVisibility() == View.VISIBLE));
        assertEquals(page.getString(R.string.online_state_rooming), page.statusView.getText().toString());
        // The wait result is not asserted, but the next line checks the count; the last of the 30
        // items, index 29, is the latest message written, hello 34.
        AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 30);
        assertEquals(30, page.adapter.getItemCount());
        assertEquals("hello 34", page.adapter.items.get(29).msg.text);

        // The listener is called directly with the refresh indicator already on, as a pull gesture
        // would leave it. The wait needs all 35 items loaded and the indicator turned off, and
        // then hello 0 comes first.
        page.refreshLayout.setRefreshing(true);
        new RefreshListener(page).onRefresh();
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 35 && !page.refreshLayout.isRefreshing()));
        assertEquals("hello 0", page.adapter.items.get(0).msg.text);
    }

    private View row(PrivateChatFragment page, int position, int id) {
        // Waits for the holder at that position to exist, since adapter changes lay out later; the
        // wait result is not asserted.
        AppTestSupport.waitFor(() -> page.messageList.findViewHolderForAdapterPosition(position) != null);
        return page.messageList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A message the peer sends while the page is open shows on it. */
    @Test
    public void incomingMessageShowsOnOpenPage() {
        startApp();
        PrivateChatFragment page = open(peer.uid);
        // Arrives while the page is open, so it must show without reopening the page.
        peerWrites("ping");
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 1));
        assertEquals("ping", page.adapter.items.get(0).msg.text);
        assertTrue(AppTestSupport.waitFor(() -> row(page, 0, R.id.chat_msg_content_tv) != null
                && "ping".contentEquals(((TextView) row(page, 0, R.id.chat_msg_content_tv)).getText())));
    }

    /** The panel of a stranger's chat adds the friend, blocks after the confirm and unblocks, and opens the report page. */
    @Test
    public void panelAddsFriendBlocksUnblocksAndReports() {
        startApp();
        PrivateChatFragment page = open(peer.uid);
        View root = page.getView();
        AppTestSupport.assertControlsShow(root);
        // For a stranger the blacklist panel shows with its icon unselected.
        assertEquals(View.VISIBLE, page.blacklistPanel.getVisibility());
        assertFalse(page.blacklistIcon.isSelected());

        AppTestSupport.tap(root.findViewById(R.id.chat_add_friend_click_area));
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.user(me).following.contains(peer.uid)));

        // Blocking asks for confirmation in a dialog fragment first, while unblocking below
        // happens on the tap alone.
        AppTestSupport.tap(root.findViewById(R.id.chat_black_click_area));
        ConfirmDialogFragment confirm = shown(ConfirmDialogFragment.class);
        assertEquals(page.getString(R.string.confirm_into_black_list), confirm.tipsView.getText().toString());
        AppTestSupport.tap(confirm.getView().findViewById(R.id.iv_confirm_dialog_yes));
        // The icon turns selected only after the backend blacklist changes, so the wait covers the
        // round trip.
        assertTrue(AppTestSupport.waitFor(() -> page.blacklistIcon.isSelected()));
        assertTrue(app.servers.backend.user(me).blacklist.contains(peer.uid));
        assertEquals(page.getString(R.string.del_black_user), page.blacklistText.getText().toString());

        AppTestSupport.tap(root.findViewById(R.id.chat_black_click_area));
        assertTrue(AppTestSupport.waitFor(() -> !page.blacklistIcon.isSelected()));
        assertFalse(app.servers.backend.user(me).blacklist.contains(peer.uid));
        assertEquals(page.getString(R.string.add_black_user), page.blacklistText.getText().toString());

        AppTestSupport.tap(root.findViewById(R.id.chat_report_click_area));
        assertEquals(peer.uid, shown(ReportFragment.class).targetUid);
    }

    /** Picking an emoji inserts it as an image, the delete key removes it whole, and the sent text shows it as an image. */
    @Test
    public void emojiInsertDeleteAndRender() {
        startApp();
        PrivateChatFragment page = open(peer.uid);
        AppTestSupport.tap(page.getView().findViewById(R.id.chat_emoji_iv));
        assertEquals(View.VISIBLE, page.senderView.keyboardLayout.getVisibility());
        EmojiView panel = page.senderView.emojiView;
        String name = ((EmojiModel) panel.adapter.getItem(0)).name;
        // Clicking the first emoji cell twice inserts its name twice, each backed by its own image
        // span.
        for (int i = 0; i < 2; i++) {
            panel.adapter.getView(0, null, panel.emojiGrid).findViewById(R.id.emoji_img).performClick();
        }
        Editable text = page.senderView.editText.getText();
        assertEquals(name + name, text.toString());
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);

        // The delete key removes a whole emoji name, not one character, so two names become one.
        panel.findViewById(R.id.delete_img).performClick();
        assertEquals(name, page.senderView.editText.getText().toString());

        // Sending calls the sender directly, and the sent row must render the emoji name again as
        // one image span.
        page.senderView.sendText();
        assertTrue(AppTestSupport.waitFor(() -> row(page, 0, R.id.chat_msg_content_tv) != null));
        Spanned shown = (Spanned) ((TextView) row(page, 0, R.id.chat_msg_content_tv)).getText();
        assertEquals(name, shown.toString());
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** Text goes out by the send button and by the IME send action; an empty text sends nothing. */
    @Test
    public void sendTextShowsStoresSendsAndTurnsSent() throws Exception {
        startApp();
        PrivateChatFragment page = open(peer.uid);
        page.senderView.editText.setText("hi there");
        AppTestSupport.tap(page.senderView.findViewById(R.id.chat_send_iv));
        // Text sends are read from the message server's requests(5, 1) list, which the later sends
        // in this test also use.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(5, 1).size() == 1));
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 1
                && page.adapter.items.get(0).getMsgStatus() == 0));
        assertEquals("hi there", page.adapter.items.get(0).msg.text);
        // The input is cleared once the text is sent.
        assertEquals("", page.senderView.editText.getText().toString());
        // The stored copy must also reach status 0; reads go through onIo because the store
        // refuses main-thread reads.
        assertTrue(AppTestSupport.waitFor(() -> stored().size() == 1 && stored().get(0).getMsgStatus() == 0));

        page.senderView.editText.setText("by ime");
        // The IME send action takes the same path as the button, so a second request and a second
        // item appear.
        page.senderView.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(5, 1).size() == 2));
        MsServer.Received sent = app.servers.ms.requests(5, 1).get(1);
        assertEquals(me, sent.uid);
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 2
                && page.adapter.items.get(1).getMsgStatus() == 0));

        // A tap on the button with empty text must send nothing; waiting on a condition that never
        // holds gives a fixed 500 ms pause before the counts are checked.
        AppTestSupport.tap(page.senderView.findViewById(R.id.chat_send_iv));
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(2, app.servers.ms.requests(5, 1).size());
        assertEquals(2, page.adapter.getItemCount());
    }

    /** A refused message shows the error state; tapping it sends it again. */
    @Test
    public void failedMessageShowsErrorAndTapResends() {
        startApp();
        PrivateChatFragment page = open(peer.uid);
        // With the user on the peer's blacklist, the server refuses the send with 403 and the item
        // turns to status 2.
        peer.blacklist.add(me);
        page.senderView.editText.setText("are you there");
        page.senderView.sendText();
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 1 && page.adapter.items.get(0).getMsgStatus() == 2));
        assertEquals(403, app.servers.ms.requests(5, 1).get(0).code);
        // The failed row shows its status icon and makes its status area clickable, which is the
        // resend entry point.
        assertTrue(AppTestSupport.waitFor(() -> row(page, 0, R.id.msg_status_iv).getVisibility() == View.VISIBLE
                && row(page, 0, R.id.msg_status_area).isClickable()));

        // Once the user is off the peer's blacklist, tapping the status area resends the same
        // item: still one item, with a second request whose code is 0.
        peer.blacklist.remove(me);
        AppTestSupport.tap(row(page, 0, R.id.msg_status_area));
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(5, 1).size() == 2
                && page.adapter.getItemCount() == 1 && page.adapter.items.get(0).getMsgStatus() == 0));
        assertEquals(0, app.servers.ms.requests(5, 1).get(1).code);
        assertTrue(AppTestSupport.waitFor(() -> row(page, 0, R.id.msg_status_iv).getVisibility() == View.GONE));
    }

    /** Text left in the bar is stored as the draft and shown again when the chat is opened anew. */
    @Test
    public void draftIsKeptAndShownAgain() throws Exception {
        startApp();
        PrivateChatFragment page = open(peer.uid);
        page.senderView.editText.setText("see you ");
        // Leaving by the back button stores the draft; the stored value is trimmed, so the text
        // see you with its trailing space is kept as see you.
        AppTestSupport.tap(page.getView().findViewById(R.id.chat_back_bt));
        assertTrue(AppTestSupport.waitFor(() -> !page.isAdded()));
        assertTrue(AppTestSupport.waitFor(() -> "see you".equals(onIo(() -> ChatDatabase.getInstance().conversationDao()
                .getConversationBySessionKey(me, AppUtils.makeKey(0, peer.uid)).conversation.draft))));
        // Opening the chat again reads the draft from the conversation row into the input.
        PrivateChatFragment again = open(peer.uid);
        assertEquals("see you", again.senderView.editText.getText().toString());
    }

    /** Press-to-talk: too short is refused, sliding up cancels, a release after a second sends; tapping the message plays it. */
    @Test
    public void voiceRecordCancelTooShortSendAndPlay() throws Exception {
        startApp();
        // The microphone permission is granted up front, so the record button works without a
        // prompt.
        shadowOf(app.activity().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PrivateChatFragment page = open(peer.uid);
        AppTestSupport.tap(page.getView().findViewById(R.id.chat_audio_iv));
        AudioRecorderButton button = page.senderView.recordButton;
        assertTrue(AppTestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE));

        // Pressing down and releasing at once is below the minimum length, so the too-short toast
        // shows.
        touch(button, MotionEvent.ACTION_DOWN, 0);
        touch(button, MotionEvent.ACTION_UP, 0);
        AppTestSupport.idle();
        assertEquals(page.getString(R.string.record_too_short),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());

        touch(button, MotionEvent.ACTION_DOWN, 0);
        // Bytes are written at the recorder's output path so the test can see the cancel delete
        // the file.
        File cancelled = new File(button.audioRecorder.outputPath);
        Files.write(cancelled.toPath(), new byte[]{1, 2, 3});
        // The seconds counter must pass 1.3 before each release, so the recording is long enough
        // to count.
        assertTrue(AppTestSupport.waitFor(() -> button.seconds.get() >= 1.3f));
        // Moving to y -10000, far above the button, puts it into the cancel state; releasing there
        // deletes the file.
        touch(button, MotionEvent.ACTION_MOVE, -10000);
        touch(button, MotionEvent.ACTION_UP, -10000);
        assertFalse(cancelled.exists());

        touch(button, MotionEvent.ACTION_DOWN, 0);
        // The third recording's file gets bytes, so the send has a file to upload.
        Files.write(new File(button.audioRecorder.outputPath).toPath(), new byte[]{1, 2, 3, 4});
        assertTrue(AppTestSupport.waitFor(() -> button.seconds.get() >= 1.3f));
        touch(button, MotionEvent.ACTION_UP, 0);
        // Releasing in place sends the recording: it is uploaded once through the api and sent
        // once through the message server.
        assertTrue(AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 1 && page.adapter.items.get(0).getMsgStatus() == 0));
        // The recording overlay is gone after the send, as after the cancel and the too-short release.
        assertEquals(0, ((ViewGroup) app.activity().findViewById(R.id.overlay_other_container)).getChildCount());
        ChatMsgDisplayModel voice = page.adapter.items.get(0);
        assertEquals(3, voice.getMediaType());
        assertEquals(1, voice.msg.num);
        assertEquals(1, app.servers.ms.requests(5, 1).size());
        assertEquals(1, app.servers.api.requests("upload").size());

        // The media player shadow must know the file's data source before playback; it is given a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page.getContext(), Uri.fromFile(voice.getMediaFileForAudio())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppTestSupport.tap(row(page, 0, R.id.audio_root_lay));
        // The row's message container holds the audio item as its first child, which reports
        // whether it is playing.
        AudioItem item = (AudioItem) ((ViewGroup) row(page, 0, R.id.msg_container_ly)).getChildAt(0);
        assertTrue(AppTestSupport.waitFor(() -> item.playing));
    }

    private static void touch(View view, int action, float y) {
        // Each event uses time 0 and a fixed x of 10, and only y varies, which is enough to tell a
        // release in place from a slide far up.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments, and fails the
     * test if none is found.
     */
    private <T> T shown(Class<T> type) {
        for (androidx.fragment.app.Fragment f : app.activity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
