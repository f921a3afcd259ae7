package app.callbacks;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.ads.AdIdHelper;
import app.block.BlockList;
import app.chatsync.ConversationCache;
import app.chatsync.FailedMessageHandler;
import app.chatsync.SendResultHandler;
import app.config.ConfigManager;
import app.device.DeviceUtil;
import app.file.FileRef;
import app.net.error.HttpException;
import app.social.SocialService;
import app.startup.StartupFragment;
import app.storage.StoreHolder;
import app.svga.audio.AppUtils;
import app.tracking.ThinkingTracker;
import app.upload.UploadHelper;
import app.user.UserInfoCache;
import app.user.UserSession;
import app.util.PingUtil;
import app.util2.DeviceUtils;
import app.util4.Logger2;
import solver.StringUtils;

import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.pay.CreateOrderResult;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.talvavia.weparty.model.bean.upload.FileType;
import com.talvavia.weparty.model.bean.upload.UploadOptions;
import com.talvavia.weparty.model.bean.upload.UploadType;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.model.bean.user.PersonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One step per kind; kinds without a case in apply(Object), such as 3, 5, 6 and 18, are cast to a
 * message to send.
 */
public final class TaskStep implements y6.c_2, y6.d_2, y6.b_2, u6.f_2 {
    public final int kind;

    /**
     * Makes sure a device id exists, then completes the emitter without emitting the id. The ad id
     * is read first and cached even when reading it fails, in which case it is empty.
     */
    public static void prepareDeviceId(d7.a_2.a_3 emitter) {
        int i = StartupFragment.loadFromDefault;
        String str;
        String adId;
        try {
            adId = AdIdHelper.getGoogleAdId(WeApplication.instance);
        } catch (Throwable e) {
            e.printStackTrace();
            adId = "";
        }
        Logger2.info("getGoogleAdIdSafe : " + adId);
        DeviceUtils.cachedId = adId;
        // An already stored device id skips generation completely.
        if (TextUtils.isEmpty(DeviceUtil.getDeviceId())) {
            // The generated id is computed once and reused by later calls through
            // DeviceUtils.fallbackId.
            if (DeviceUtils.fallbackId == null) {
                String str2 = "";
                Context context = AppUtils.appContext;
                // Sources are tried in order and the first non-empty one wins: ad id, phone device
                // id, android_id, the analytics SDK id, then a random id. Each source gets its own
                // prefix.
                if (!TextUtils.isEmpty(DeviceUtils.cachedId)) {
                    str2 = StringUtils.concat("gaid_", DeviceUtils.base64Encode(DeviceUtils.cachedId));
                }
                if (TextUtils.isEmpty(str2)) {
                    try {
                        // getDeviceId throws a SecurityException when the phone-state permission
                        // is missing; the catch turns any failure into null so the later sources
                        // are tried.
                        String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                        // the IMEI is only usable when long enough and not a known placeholder
                        int i2 = 1;
                        if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 10) {
                            i2 = 0;
                            int i3 = 0;
                            while (i3 < 6) {
                                // Six entries are read, so invalidImeis must hold at least six.
                                if (DeviceUtils.invalidImeis[i3].equals(deviceId)) {
                                    i2 = 1;
                                    break;
                                }
                                i3++;
                            }
                        }
                        if (i2 == 0) {
                            str2 = StringUtils.concat("acme_", DeviceUtils.base64Encode(deviceId));
                        } else {
                            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
                            // An empty android_id and the one fixed value listed here are both
                            // rejected.
                            if (!(TextUtils.isEmpty(string) || "9774d56d682e549c".equals(string))) {
                                str2 = StringUtils.concat("aacme_", DeviceUtils.base64Encode(string));
                            } else {
                                str2 = null;
                            }
                        }
                    } catch (Throwable unused) {
                        str2 = null;
                    }
                }
                if (TextUtils.isEmpty(str2) && !TextUtils.isEmpty(ThinkingTracker.analyticsSdk.getDeviceId())) {
                    str2 = StringUtils.concat("tdid_", ThinkingTracker.analyticsSdk.getDeviceId());
                }
                if (TextUtils.isEmpty(str2)) {
                    str2 = StringUtils.concat("uuid_", DeviceUtils.generateRandomId());
                }
                // When the detection check reports true, another prefix is put in front of
                // whichever source won.
                if (DeviceUtils.isXposedPresent()) {
                    str = "XposedBridge_";
                } else {
                    str = "";
                }
                str2 = StringUtils.concat(str, str2);
                DeviceUtils.fallbackId = str2;
            }
            // The id is kept in memory, in AppUtils and in the store, so all three hold the same
            // value.
            DeviceUtil.deviceId = DeviceUtils.fallbackId;
            Log.e("acmeapp", "createDid: " + DeviceUtil.deviceId);
            AppUtils.writeDeviceId(DeviceUtil.deviceId);
            StoreHolder.getInstance().store.write(DeviceUtil.deviceId, "weparty_did", String.class);
        }
        // complete the emitter unless it has already been disposed
        Object current = emitter.get();
        z6.b_2 disposed = z6.b_2.DISPOSED;
        if (current != disposed) {
            // getAndSet lets only the caller that swaps in DISPOSED first reach onComplete; the
            // previous value gets c() in finally, so that also runs when onComplete throws.
            w6.b_2 previous = emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    emitter.a.onComplete();
                } finally {
                    if (previous != null) {
                        previous.c();
                    }
                }
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        AppUtils.logError((Throwable) obj);
    }

    /**
     * Maps session key to conversation, and a repeated key keeps the last one seen; emits that
     * single map, then completes.
     */
    @Override
    public final void f(f7.d_2.a_2 emitter) {
        ArrayList conversations = ConversationCache.conversations;
        HashMap hashMap = new HashMap(conversations.size());
        for (ConversationDisplayModel conversationDisplayModel : (ArrayList<ConversationDisplayModel>) conversations) {
            hashMap.put(conversationDisplayModel.conversation.sessionKey, conversationDisplayModel);
        }
        emitter.h(hashMap);
        emitter.d();
    }

    public TaskStep(int i) {
        this.kind = i;
    }

    /**
     * Returns the later-sent of the two messages.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        return ConversationDisplayModel.pickLaterSentMsg((ChatMsgDisplayModel) obj, (ChatMsgDisplayModel) obj2);
    }

    @Override
    public final Object apply(Object obj) throws HttpException {
        switch (this.kind) {
            case 0:
                return ((FileRef) obj).getUri();
            case 1: {
                FileRef fileRef = (FileRef) obj;
                return null;
            }
            case 2:
                return ((FileRef) obj).getPath();
            case 4:
                return ((CreateOrderResult) obj).orderId;
            case 7: {
                ChatMsgDisplayModel chatMsgDisplayModel = (ChatMsgDisplayModel) obj;
                ChatMsgEntity msg = chatMsgDisplayModel.msg;
                HttpException error;
                // A null message, or one with no protobuf form, ends in an HttpException with code
                // -1 instead of a send.
                if (msg == null) {
                    error = new HttpException(-1, "Message is null");
                } else {
                    Socialserver.normalChatMsg proto = msg.toProtoBuf();
                    if (proto != null) {
                        Socialserver.SendMsgReq req = Socialserver.SendMsgReq.newBuilder().setMsg(proto)
                                .setNickname(UserSession.getNickname()).build();
                        Socialserver.SsReqBody body = Socialserver.SsReqBody.newBuilder().setSendMsg(req).build();
                        return SocialService.Holder.instance.send(body, 1).b(m7.a_2.a).f();
                    }
                    error = new HttpException(-1, "Message proto buf is null");
                }
                return new g7.b_2<>(new a7.a_2.f_2<>(error)).f();
            }
            case 8:
                return ConversationCache.prepareConversation((ConversationDisplayModel) obj, true).f();
            case 9: {
                List list = (List) obj;
                // Processing runs first, then the list is reversed in place and the same list is
                // returned.
                ConversationCache.processDisplayModels(list);
                Collections.reverse(list);
                return list;
            }
            case 10: {
                List list = (List) obj;
                // static read kept so the cache class gets initialized
                ArrayList conversations = ConversationCache.conversations;
                return u6.e_2.f((ConversationDisplayModel[]) list.toArray(new ConversationDisplayModel[list.size()]));
            }
            case 11: {
                List<ChatMsgDisplayModel> list = (List) obj;
                // static read kept so the cache class gets initialized
                ArrayList conversations = ConversationCache.conversations;
                for (ChatMsgDisplayModel chatMsgDisplayModel2 : list) {
                    // Null entries and entries without a message are skipped.
                    if (!(chatMsgDisplayModel2 == null || chatMsgDisplayModel2.msg == null)) {
                        chatMsgDisplayModel2.msg.deleteLocalFile();
                    }
                }
                // Returns the time of the last element, or 0 for an empty list.
                if (list.size() > 0) {
                    return Long.valueOf(((ChatMsgDisplayModel) list.get(list.size() - 1)).getTime());
                }
                return Long.valueOf(0);
            }
            case 12: {
                List list = (List) obj;
                // static read kept so the cache class gets initialized
                ArrayList conversations = ConversationCache.conversations;
                return u6.e_2.f((ConversationDisplayModel[]) list.toArray(new ConversationDisplayModel[list.size()]));
            }
            case 13: {
                HttpResult httpResult = (HttpResult) obj;
                // The config is stored before the ping, even when the payload is null.
                ConfigManager.Holder.instance.startupConfig = (StartupConfig) httpResult.getData();
                PingUtil.pingIfIdle();
                return u6.e_2.g((StartupConfig) httpResult.getData());
            }
            case 14: {
                HttpResult httpResult2 = (HttpResult) obj;
                if (httpResult2.isSuccess()) {
                    return (CreateOrderResult) httpResult2.getData();
                }
                throw HttpException.fromResult(httpResult2);
            }
            case 15: {
                List<StateUserModel> list2 = (List) obj;
                // static read kept so the block list class gets initialized
                ArrayList entries = BlockList.entries;
                // Blocked users are removed in place while holding the BlockList lock; i-- keeps
                // the element that shifted into slot i from being skipped.
                synchronized (BlockList.class) {
                    for (int i = 0; i < list2.size(); i++) {
                        if (BlockList.isBlocked(((StateUserModel) list2.get(i)).person.uid)) {
                            list2.remove(i);
                            i--;
                        }
                    }
                }
                return list2;
            }
            case 16: {
                HttpResult httpResult3 = (HttpResult) obj;
                // static read kept so the user cache class gets initialized
                HashMap<Long, Person> userInfos = UserInfoCache.userInfos;
                return ((PersonModel) httpResult3.getData()).user_info;
            }
            case 17: {
                HttpResult httpResult4 = (HttpResult) obj;
                LoginUserInfo loginUserInfo = (LoginUserInfo) httpResult4.getData();
                // Login info is saved before it is emitted; missing data or missing user info is
                // wrapped through u6.e_2.c instead of being thrown.
                if (loginUserInfo == null || loginUserInfo.userInfo == null) {
                    return u6.e_2.c(HttpException.fromResult(httpResult4));
                }
                UserSession.Holder.instance.saveLoginInfo(loginUserInfo);
                return u6.e_2.g(loginUserInfo);
            }
            case 19: {
                ChatMsgEntity chatMsgEntity = (ChatMsgEntity) obj;
                ChatMsgDisplayModel chatMsgDisplayModel = new ChatMsgDisplayModel(chatMsgEntity);
                chatMsgDisplayModel.processDisplayModel(WeApplication.instance);
                return chatMsgDisplayModel;
            }
            default: {
                // When an upload is needed it runs first and its result goes through
                // SendResultHandler(…, 0); then the send step of kind 7 runs, its result goes
                // through SendResultHandler(…, 1), and the chain is wrapped with
                // FailedMessageHandler.
                ChatMsgDisplayModel chatMsgDisplayModel3 = (ChatMsgDisplayModel) obj;
                u6.e_2 single = u6.e_2.g(chatMsgDisplayModel3);
                if (chatMsgDisplayModel3.needUploadType()) {
                    // media_type 4 takes the picture path with compression, max picture size 10000
                    // and max file size 10485760 bytes (10 × 1024 × 1024); any other type uploads
                    // the audio file as a plain file.
                    single = new f7.m_2<>(UploadHelper.preparePicture(chatMsgDisplayModel3.msg.media_type == 4
                            ? UploadOptions.builder(chatMsgDisplayModel3.getPhotoUri(), FileType.Picture)
                            .setUploadType(UploadType.CHAT_FILE).setNeedCompress(true).setMaxPictureSize(10000)
                            .setMaxFileSize(10485760)
                            : UploadOptions.builder(Uri.fromFile(chatMsgDisplayModel3.getMediaFileForAudio()), FileType.File)
                            .setUploadType(UploadType.CHAT_FILE)).i(m7.a_2.a), new SendResultHandler(chatMsgDisplayModel3, 0));
                }
                return new f7.o_2<>(new f7.m_2<>(single.d(new TaskStep(7)), new SendResultHandler(chatMsgDisplayModel3, 1)),
                        new FailedMessageHandler(chatMsgDisplayModel3)).k(m7.a_2.a).i(v6.a_2.a());
            }
        }
    }
}
