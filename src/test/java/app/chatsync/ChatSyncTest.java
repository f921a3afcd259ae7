/*
 * Drives the chat code end to end on Robolectric. Tests that need the socket sign a user in with
 * the servers in app.servers and connect to their message server, then send, receive or store
 * messages. Each test checks the store, ConversationCache and the events caught on EventBus. Store
 * work goes through onIo, and results that arrive asynchronously are polled with
 * AppTestSupport.waitFor. The connection in ConnectionManager, ConversationCache.conversations and
 * the database outlive a single test, so tearDown resets each of them.
 */
package app.chatsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.MsgBuilder;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.bean.event.chat.ConversationNewMsgSaveEvent;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.conversation.ConversationListFragment;
import app.home.HomeFragment;
import app.message.MessageFragment;
import app.svga.audio.AppUtils;
import app.user.UserSession;
import chat.privatepage.ChatPresenter;
import chat.privatepage.PrivateChatView;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import network.ConnectionManager;
import testsupport.AppTestSupport;

/** Chat storage and sync through app/chatsync and the chat page's presenter on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ChatSyncTest {

    private AppTestSupport app;
    /**
     * Subscribers registered without a thread mode are called on the thread that posts, which may
     * be a background thread while the test reads, hence a concurrent list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onLoaded(ConversationLoadEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onNewMsgSaved(ConversationNewMsgSaveEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The app is started before this object registers on EventBus, so the events it collects
        // are only those from this test.
        app = AppTestSupport.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The connection lives in the ConnectionManager singleton and would otherwise survive into
        // the next test.
        if (ConnectionManager.Holder.instance.connection != null) {
            ConnectionManager.Holder.instance.connection.disconnect();
        }
        app.stop();
        AppTestSupport.closeDatabase();
        // The cache is static; clearing it keeps conversations of one test from being found by the
        // next.
        ConversationCache.conversations.clear();
    }

    static <T> T onIo(Callable<T> work) {
        try {
            // Runs the store work on an io thread and blocks for its result. blockingGet rethrows
            // a checked exception from the work wrapped in a RuntimeException, so every failure of
            // the work reaches the test as an AssertionError carrying the cause.
            return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
        } catch (RuntimeException e) {
            throw new AssertionError("store work failed", e);
        }
    }

    /**
     * Signs a user in as the login saves it (sid and user info in UserSession) and connects the socket to the
     * stand-in as the start does after get_ms_addr; returns the user's uid once the socket is bound.
     */
    private long signInAndConnect() {
        server.Backend.User me = app.servers.backend.login("me-account", "me@example.com", "Me", "");
        LoginUserInfo login = new LoginUserInfo();
        login.sid = me.sid;
        login.userInfo = new UserInfo();
        login.userInfo.uid = me.uid;
        login.userInfo.nickname = me.nickname;
        // Saving the login makes UserSession return this uid and sid, which the socket heads and
        // form posts read.
        UserSession.SessionHolder.INSTANCE.saveLoginInfo(login);
        // Note the argument order of connect: port first, then host.
        ConnectionManager.Holder.instance.connect(app.servers.ms.port(), "127.0.0.1");
        // The socket binds the user through its connection listener after connecting; waiting here
        // keeps later sends from going out before the server knows the uid.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me.uid)));
        return me.uid;
    }

    private static List<ChatMsgDisplayModel> stored(long uid, String key) {
        // The assertions treat index 0 of this list as the newest message of the conversation.
        return onIo(() -> ChatDatabase.getInstance().chatMsgDao().listDisplayMessages(uid, key));
    }

    private static ConversationDisplayModel open(long uid, int type, long peer) {
        TestObserver<ConversationDisplayModel> opened = ConversationCache.getConversation(uid, type, peer).test();
        // getConversation emits asynchronously; the test waits for exactly one value and uses it.
        assertTrue(AppTestSupport.waitFor(() -> opened.valueCount() == 1));
        return opened.values().get(0);
    }

    private static ChatMsgEntity storedMessage(long own, long peer, long sender, long time, int status, long sendTime) {
        ChatMsgEntity msg = new ChatMsgEntity(own);
        msg.session_id = peer;
        // The target is the peer when the owner sent the message, otherwise the owner, as the
        // tests expect for a received row.
        msg.target_uid = sender == own ? peer : own;
        msg.sender_uid = sender;
        // Media type 2 is the type the tests pair with a text body throughout. The statuses they
        // use are 0 for sent, 1 for sending and 2 for failed.
        msg.media_type = 2;
        msg.text = "m" + time;
        msg.time = time;
        msg.msg_status = status;
        msg.sendTime = sendTime;
        // The key is generated before the insert, so the row is stored with it.
        msg.generateKey();
        return (ChatMsgEntity) onIo(() -> ChatDatabase.getInstance().runInTransaction(new InsertMessageCall(msg)));
    }

    /**
     * Texts sent from the chat page are stored and marked sent; one the server refuses is marked failed,
     * and resending it from its row (SendingMsgHolder: sendMsg) updates the same row to sent. The conversation
     * lists them again in time order, and older pages load by time.
     */
    @Test
    public void sentMessageIsStoredMarkedSentOrFailedAndListedInTimeOrder() {
        long uid = signInAndConnect();
        server.Backend.User peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "");
        // Every view call answers null; this works for void and object-returning methods, but a
        // view method returning a primitive would throw on unboxing if the presenter called it.
        PrivateChatView view = (PrivateChatView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PrivateChatView.class}, (proxy, method, args) -> null);
        ChatPresenter presenter = new ChatPresenter(view);
        presenter.conversation = open(uid, 0, peer.uid);
        String key = presenter.conversation.conversation.sessionKey;
        for (String text : new String[]{"one", "two", "three"}) {
            if (text.equals("three")) {
                // From the third text on, the peer blocks the sender, so the server refuses it and
                // the row must end with status 2.
                peer.blacklist.add(uid);
            }
            presenter.resendMsg(MsgBuilder.newBuilder(peer.uid).setMediaType(2).setText(text)
                    .setSenderUid(uid).setTime(presenter.getNextMsgTime()).build());
            int status = text.equals("three") ? 2 : 0;
            // Waits until the presenter's list and the store agree in size and the newest stored
            // row is this text with its expected status.
            assertTrue(AppTestSupport.waitFor(() -> presenter.conversation.getAllMsgs().size() == stored(uid, key).size()
                    && stored(uid, key).get(0).msg.text.equals(text) && stored(uid, key).get(0).msg.msg_status == status));
        }
        peer.blacklist.remove(uid);
        // The presenter's list is oldest first, so index 2 is the refused "three".
        ChatMsgDisplayModel failed = presenter.conversation.getAllMsgs().get(2);
        presenter.sendMsg(failed);
        assertTrue(AppTestSupport.waitFor(() -> stored(uid, key).size() == 3 && stored(uid, key).get(0).msg.msg_status == 0
                && stored(uid, key).get(0).msg.id == failed.msg.id));
        // Four social-server requests of the sending type: three first sends, the refused one
        // included, plus the resend.
        assertEquals(4, app.servers.ms.requests(5, 1).size());

        // Reloaded through a fresh display model, the conversation lists oldest first: "one" at 0,
        // "three" at 2.
        List<ChatMsgDisplayModel> listed = onIo(() -> ConversationCache.prepareUnreadSync(new ConversationDisplayModel(presenter.conversation.conversation)).blockingGet());
        assertEquals("one", listed.get(0).msg.text);
        assertEquals("three", listed.get(2).msg.text);
        long second = listed.get(1).msg.time;
        // Messages at or before the time of "two", newest first; "two" itself is included, giving
        // two rows.
        List<ChatMsgDisplayModel> older = onIo(() -> ChatDatabase.getInstance().chatMsgDao().observeMessages(uid, key, second).blockingGet());
        assertEquals(2, older.size());
        assertEquals("two", older.get(0).msg.text);
        assertEquals("one", older.get(1).msg.text);

        // A resend whose store keeps failing ends with that error instead of retrying forever.
        onIo(() -> { ChatDatabase.getInstance().getOpenHelper().getWritableDatabase().execSQL("DROP TABLE chat_msg_table"); return 0; });
        TestObserver<?> broken = io.reactivex.Observable.create(new app.callbacks.CallbackAdapter(failed.msg, 7)).subscribeOn(Schedulers.io()).test();
        assertTrue(AppTestSupport.waitFor(broken::isTerminated));
        // The resend must end with exactly one error rather than stay open.
        assertEquals(1, broken.errorCount());
    }

    /** Messages pushed by the server are synced and saved once each, unread counted, and the load and new-message events go out. */
    @Test
    public void serverMessagesAreSavedOnceWithUnreadCountAndEvents() throws Exception {
        long uid = signInAndConnect();
        long peer = app.servers.backend.login("friend-account", "friend@example.com", "Friend", "").uid;
        // A private conversation with the peer has session type 0 in its key.
        String key = AppUtils.makeKey(0, peer);
        assertTrue(app.servers.ms.deliver(peer, uid, 2, Socialserver.msgContent.newBuilder().setText("hi").build()));
        assertTrue(AppTestSupport.waitFor(() -> stored(uid, key).size() == 1 && ConversationCache.findConversation(key) != null
                && ConversationCache.findConversation(key).getUnread() == 1));
        // The sleep gives the second message a later millisecond time than the first.
        Thread.sleep(5);
        assertTrue(app.servers.ms.deliver(peer, uid, 2, Socialserver.msgContent.newBuilder().setText("again").build()));
        assertTrue(AppTestSupport.waitFor(() -> stored(uid, key).size() == 2 && ConversationCache.findConversation(key).getUnread() == 2));
        // A push from another sender follows the newest message received from anyone: saved and counted as pushed, no sync.
        int syncs = app.servers.ms.requests(5, 2).size();
        long other = app.servers.backend.login("other-account", "other@example.com", "Other", "").uid;
        assertTrue(app.servers.ms.deliver(other, uid, 2, Socialserver.msgContent.newBuilder().setText("hey").build()));
        String otherKey = AppUtils.makeKey(0, other);
        assertTrue(AppTestSupport.waitFor(() -> stored(uid, otherKey).size() == 1 && ConversationCache.findConversation(otherKey) != null
                && ConversationCache.findConversation(otherKey).getUnread() == 1));
        assertEquals(syncs, app.servers.ms.requests(5, 2).size());
        assertTrue(events.stream().anyMatch(e -> e instanceof ConversationLoadEvent));
        assertTrue(events.stream().anyMatch(e -> e instanceof ConversationNewMsgSaveEvent));

        // Fetching everything again from time 0 saves nothing twice.
        TestObserver<SessionKeysInMsgModel> again = ChatMessageRepo.syncMessages(uid, new SessionKeysInMsgModel(0))
                .subscribeOn(Schedulers.io()).test();
        assertTrue(AppTestSupport.waitFor(again::isTerminated));
        again.assertNoErrors();
        // Refetching from time 0 returns both messages again, yet the store still holds two rows
        // for the key, so duplicates are dropped.
        assertEquals(2, stored(uid, key).size());

        // The full reload the game page starts after binding lists the conversation again.
        events.clear();
        // With the cache empty, the reload must rebuild the conversation from the store, and the
        // unread count of 2 must come back from there.
        ConversationCache.conversations.clear();
        ChatMessageRepo.loadConversationMap(uid).map(new SessionSyncTask(uid, 1)).subscribe();
        assertTrue(AppTestSupport.waitFor(() -> events.stream().anyMatch(e -> e instanceof ConversationLoadEvent)
                && ConversationCache.findConversation(key) != null));
        assertEquals(2, ConversationCache.findConversation(key).getUnread());
    }

    /** Conversations are made on first use, listed newest first, found by key, read on opening, keep drafts, and deleting one deletes its messages. */
    @Test
    public void conversationsAreListedFoundReadDraftedAndDeleted() throws Exception {
        long uid = UserSession.getUid();
        ConversationDisplayModel first = open(uid, 0, 501);
        // The sleep gives conversation 502 a later creation time than 501.
        Thread.sleep(5);
        ConversationDisplayModel second = open(uid, 0, 502);
        assertTrue(first.conversation.hasInsert() && second.conversation.hasInsert());
        // The cache hands back the same instance that opening returned.
        assertSame(second, ConversationCache.findConversation(AppUtils.makeKey(0, 502)));
        ChatMsgEntity fromPeer = storedMessage(uid, 501, 501, 3000, 0, 3000);
        storedMessage(uid, 501, uid, 3001, 0, 3001);

        ConversationCache.conversations.clear();
        new SessionSyncTask(uid, 1).apply(null);
        assertTrue(AppTestSupport.waitFor(() -> ConversationCache.conversations.size() == 2 && !events.isEmpty()));
        // 502, opened later, comes first; the stored messages at times 3000 and 3001 do not move
        // 501 ahead of it.
        assertEquals(AppUtils.makeKey(0, 502), ConversationCache.conversations.get(0).conversation.sessionKey);
        ConversationDisplayModel listedFirst = ConversationCache.conversations.get(1);
        assertEquals(AppUtils.makeKey(0, 501), listedFirst.conversation.sessionKey);
        // Only the peer's message at 3000 counts as unread; the owner's own message at 3001 does
        // not.
        assertEquals(1, listedFirst.getUnread());

        List<ChatMsgDisplayModel> read = onIo(() -> ConversationCache.prepareUnreadSync(listedFirst).blockingGet());
        assertEquals(2, read.size());
        assertEquals(0, listedFirst.getUnread());
        ConversationDisplayModel row = onIo(() -> ChatDatabase.getInstance().conversationDao().getConversationBySessionKey(uid, AppUtils.makeKey(0, 501)));
        // The read mark is the time of the last message from the peer, 3000, not the owner's later
        // 3001.
        assertEquals(fromPeer.time, row.conversation.lastReadTime);

        listedFirst.check2Save("unsent words");
        // The draft is written asynchronously, hence the wait on a fresh read of the row.
        assertTrue(AppTestSupport.waitFor(() -> "unsent words".equals(onIo(() -> ChatDatabase.getInstance().conversationDao()
                .getConversationBySessionKey(uid, AppUtils.makeKey(0, 501))).conversation.draft)));

        // Deleting from the list (ItemViewHolder.DeleteConversationAction) deletes its messages and hides it.
        assertEquals(Boolean.TRUE, onIo(() -> new ConversationMapper(uid, listedFirst.conversation.sessionKey).apply(listedFirst.getLastOtherMsgTime())));
        assertEquals(0, stored(uid, AppUtils.makeKey(0, 501)).size());
        List<ConversationDisplayModel> left = onIo(() -> ChatDatabase.getInstance().conversationDao().observeConversation(uid).blockingGet());
        assertEquals(1, left.size());
        assertEquals(AppUtils.makeKey(0, 502), left.get(0).conversation.sessionKey);
    }

    /** Messages that came while the app was off: the start-up sync makes their conversations, listed by their last message. */
    @Test
    public void conversationsMadeBySyncAreListedByTheirLastMessage() throws Exception {
        long uid = app.player().uid;
        long now = System.currentTimeMillis();
        long[] peers = new long[2];
        for (int i = 0; i < 2; i++) {
            peers[i] = app.servers.backend.login("peer" + i, "peer" + i + "@example.com", "Peer" + i, "").uid;
            // A message from 90 minutes ago from the first peer, a 40-day-old one from the second.
            long time = now - (i == 0 ? 90L * 60 * 1000 : 40L * 24 * 3600 * 1000);
            byte[] msg = Socialserver.normalChatMsg.newBuilder().setSessionId(uid).setSessionType(0).setMediaType(2)
                    .setTime(time).setSenderUid(peers[i]).setContent(Socialserver.msgContent.newBuilder().setText("hi")
                            .build().toByteString()).build().toByteArray();
            // The constructor is reached by reflection and called with the sender, the receiver,
            // the time and the encoded message, in that order.
            java.lang.reflect.Constructor<server.Backend.Message> message = server.Backend.Message.class
                    .getDeclaredConstructor(long.class, long.class, long.class, byte[].class);
            message.setAccessible(true);
            app.servers.backend.addMessage(message.newInstance(peers[i], uid, time, msg));
        }
        HomeFragment home = app.launchToTab(HomeFragment.TAB_MESSAGE);
        ConversationListFragment list = (ConversationListFragment) ((MessageFragment) home.pages[HomeFragment.TAB_MESSAGE]).pages[0];
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 2));
        // The 90-minute-old message is newer, so its conversation is listed first.
        assertEquals(AppUtils.makeKey(0, peers[0]), list.adapter.items.get(0).conversation.sessionKey);
        assertEquals(AppUtils.makeKey(0, peers[1]), list.adapter.items.get(1).conversation.sessionKey);
    }

    /** Messages still sending after their 20 s limit turn failed when the conversation loads; newer ones keep sending. */
    @Test
    public void sendingMessagesPastTheirLimitTurnFailed() {
        long uid = UserSession.getUid();
        long now = System.currentTimeMillis();
        ConversationDisplayModel conversation = open(uid, 0, 601);
        // 30 s ago is past the 20 s limit and must become failed (2); 1 s ago is within it and
        // stays sending (1).
        storedMessage(uid, 601, uid, now - 30000, 1, now - 30000);
        storedMessage(uid, 601, uid, now - 1000, 1, now - 1000);
        List<ChatMsgDisplayModel> msgs = onIo(() -> ConversationCache.prepareUnreadSync(conversation).blockingGet());
        assertNotNull(msgs);
        assertEquals(2, msgs.size());
        // The list is oldest first, so the 30 s old message is at index 0.
        assertEquals(2, msgs.get(0).msg.msg_status);
        assertEquals(1, msgs.get(1).msg.msg_status);
    }
}
