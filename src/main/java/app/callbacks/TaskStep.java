/*
 * Holds RxJava steps for chat sending, conversation lists, startup config, orders and login, plus
 * a static routine that settles the device id. The kind from the constructor picks the branch of
 * apply(Object); accept, subscribe and the two-argument apply ignore kind. The default branch
 * drives a message send: an optional upload first, then a flatMap through a new kind 7 instance
 * that sends the protobuf request. SendResultHandler maps the reply, and FailedMessageHandler
 * turns errors into a value. prepareDeviceId fills ActivityUtils.deviceId when it is empty and
 * then completes the given emitter.
 */
package app.callbacks;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.alvinex.CompletableFromSource;
import app.chatsync.ConversationCache;
import app.chatsync.FailedMessageHandler;
import app.chatsync.SendResultHandler;
import app.config.ConfigManager;
import app.navigation.ActivityUtils;
import app.file.FileRef;
import friend.FriendManager;
import app.net.error.HttpException;
import network.ConnectionManager;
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

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import scheduler.android.AndroidSchedulers;
public final class TaskStep implements Consumer, Function, BiFunction, ObservableOnSubscribe {
    public final int kind;

    public static void prepareDeviceId(CompletableFromSource.ErrorSafeEmitter emitter) {
        int i = StartupFragment.loadFromDefault;
        String str;
        String adId;
        try {
            // Any failure to read the advertising id leaves the empty string, and
            // DeviceUtils.cachedId is overwritten with that result either way.
            adId = AdvertisingIdClient.getAdvertisingIdInfo(WeApplication.instance).getId();
        } catch (Throwable e) {
            e.printStackTrace();
            adId = "";
        }
        Logger2.info("getGoogleAdIdSafe : " + adId);
        DeviceUtils.cachedId = adId;
        // A new id is built only when no device id exists yet; otherwise the method goes straight
        // to completing the emitter.
        if (TextUtils.isEmpty(ActivityUtils.getDeviceId())) {
            // fallbackId is computed at most once per process while it stays non-null, and later
            // calls reuse it.
            if (DeviceUtils.fallbackId == null) {
                String str2 = "";
                Context context = AppUtils.app;
                // Candidates are tried in order: advertising id as "gaid_" plus base64, then IMEI
                // as "acme_", then android_id as "aacme_", then the analytics device id as
                // "tdid_", and last a random "uuid_" id. Each later source is tried only while the
                // result is still empty.
                if (!TextUtils.isEmpty(DeviceUtils.cachedId)) {
                    str2 = StringUtils.concat("gaid_", DeviceUtils.base64Encode(DeviceUtils.cachedId));
                }
                if (TextUtils.isEmpty(str2)) {
                    try {
                        // Any throwable here, such as missing phone permission, sets the candidate
                        // to null, so the analytics and random fallbacks still apply.
                        String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                        // the IMEI is only usable when long enough and not a known placeholder
                        int i2 = 1;
                        if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 10) {
                            i2 = 0;
                            int i3 = 0;
                            // Checks exactly the first six invalidImeis entries; for example an
                            // IMEI of "12345" is too short, keeps i2 at 1 and falls through to
                            // android_id.
                            while (i3 < 6) {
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
                            // android_id is rejected when empty or equal to the one fixed value
                            // written here.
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
                // The analytics id is used as is, without base64, unlike the earlier sources.
                if (TextUtils.isEmpty(str2) && !TextUtils.isEmpty(ThinkingTracker.analyticsSdk.getDeviceId())) {
                    str2 = StringUtils.concat("tdid_", ThinkingTracker.analyticsSdk.getDeviceId());
                }
                if (TextUtils.isEmpty(str2)) {
                    str2 = StringUtils.concat("uuid_", DeviceUtils.generateRandomId());
                }
                // The prefix is prepended to whichever candidate won, so the stored id starts with
                // "XposedBridge_" whenever isXposedPresent returns true.
                if (DeviceUtils.isXposedPresent()) {
                    str = "XposedBridge_";
                } else {
                    str = "";
                }
                str2 = StringUtils.concat(str, str2);
                DeviceUtils.fallbackId = str2;
            }
            // The id is logged, written to the id file and stored under "weparty_did", with the
            // value passed before the key.
            ActivityUtils.deviceId = DeviceUtils.fallbackId;
            Log.e("acmeapp", "createDid: " + ActivityUtils.deviceId);
            AppUtils.writeIdFile(ActivityUtils.deviceId);
            StoreHolder.getInstance().store.put(ActivityUtils.deviceId, "weparty_did", String.class);
        }
        // complete the emitter unless it has already been disposed
        Object current = emitter.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            // getAndSet marks the emitter disposed atomically, so onComplete runs at most once
            // even if another thread disposes at the same moment; the disposable it held before is
            // disposed afterwards.
            Disposable previous = emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    emitter.downstream.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        // Every item is treated as a Throwable and handed to AppUtils.logError.
        AppUtils.logError((Throwable) obj);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Snapshots the cached conversations into a map keyed by sessionKey, emits it once and
        // completes; if two conversations share a key, the later one in the list wins.
        ArrayList conversations = ConversationCache.conversations;
        HashMap hashMap = new HashMap(conversations.size());
        for (ConversationDisplayModel conversationDisplayModel : (ArrayList<ConversationDisplayModel>) conversations) {
            hashMap.put(conversationDisplayModel.conversation.sessionKey, conversationDisplayModel);
        }
        emitter.onNext(hashMap);
        emitter.onComplete();
    }

    public TaskStep(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Chooses between two messages with pickLaterSentMsg, which makes this usable as a reduce
        // step over a message stream.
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
                // Emits only the order id of a created order.
                return ((CreateOrderResult) obj).orderId;
            case 7: {
                ChatMsgDisplayModel chatMsgDisplayModel = (ChatMsgDisplayModel) obj;
                ChatMsgEntity msg = chatMsgDisplayModel.msg;
                HttpException error;
                // A null message or a null protobuf becomes an error stream with code -1 instead
                // of a throw. Otherwise the message is wrapped with the current nickname into a
                // SendMsgReq inside an SsReqBody and sent with 1, and the reply is observed on the
                // io scheduler.
                if (msg == null) {
                    error = new HttpException(-1, "Message is null");
                } else {
                    Socialserver.normalChatMsg proto = msg.toProtoBuf();
                    if (proto != null) {
                        Socialserver.SendMsgReq req = Socialserver.SendMsgReq.newBuilder().setMsg(proto)
                                .setNickname(UserSession.getNickname()).build();
                        Socialserver.SsReqBody body = Socialserver.SsReqBody.newBuilder().setSendMsg(req).build();
                        return ConnectionManager.Holder.instance.send(body, 1).observeOn(Schedulers.io()).toObservable();
                    }
                    error = new HttpException(-1, "Message proto buf is null");
                }
                return Single.error(error).toObservable();
            }
            case 8:
                // Same call as ResultMapper kind 10, with the flag true.
                return ConversationCache.prepareConversation((ConversationDisplayModel) obj, true).toObservable();
            case 9: {
                List list = (List) obj;
                // Processes the display models and then reverses the list in place; for example
                // [a, b, c] is emitted as [c, b, a].
                ConversationCache.processDisplayModels(list);
                Collections.reverse(list);
                return list;
            }
            case 10: {
                List list = (List) obj;
                // static read kept so the cache class gets initialized
                ArrayList conversations = ConversationCache.conversations;
                // Emits each conversation as its own item; an empty list gives a stream that
                // completes with no items.
                return Observable.fromArray((ConversationDisplayModel[]) list.toArray(new ConversationDisplayModel[list.size()]));
            }
            case 11: {
                List<ChatMsgDisplayModel> list = (List) obj;
                // static read kept so the cache class gets initialized
                ArrayList conversations = ConversationCache.conversations;
                // Deletes the local file of every message, skipping null entries and null msg
                // fields, then emits the time of the last element, or 0 for an empty list.
                for (ChatMsgDisplayModel chatMsgDisplayModel2 : list) {
                    if (!(chatMsgDisplayModel2 == null || chatMsgDisplayModel2.msg == null)) {
                        chatMsgDisplayModel2.msg.deleteLocalFile();
                    }
                }
                if (list.size() > 0) {
                    return Long.valueOf(((ChatMsgDisplayModel) list.get(list.size() - 1)).getTime());
                }
                return Long.valueOf(0);
            }
            case 12: {
                List list = (List) obj;
                // static read kept so the cache class gets initialized
                ArrayList conversations = ConversationCache.conversations;
                // Same as kind 10: one item per conversation.
                return Observable.fromArray((ConversationDisplayModel[]) list.toArray(new ConversationDisplayModel[list.size()]));
            }
            case 13: {
                HttpResult httpResult = (HttpResult) obj;
                // The startup config is stored globally before PingUtil.pingIfIdle runs and before
                // it is emitted, so code reacting to the emission already sees it in
                // ConfigManager.
                ConfigManager.InstanceHolder.INSTANCE.startupConfig = (StartupConfig) httpResult.getData();
                PingUtil.pingIfIdle();
                return Observable.just((StartupConfig) httpResult.getData());
            }
            case 14: {
                HttpResult httpResult2 = (HttpResult) obj;
                // A failed result is thrown rather than emitted, so order creation errors reach
                // onError.
                if (httpResult2.isSuccess()) {
                    return (CreateOrderResult) httpResult2.getData();
                }
                throw HttpException.fromResult(httpResult2);
            }
            case 15: {
                List<StateUserModel> list2 = (List) obj;
                // static read kept so the block list class gets initialized
                ArrayList entries = FriendManager.blackList;
                // Blocked users are removed in place while holding the FriendManager lock; i-- keeps
                // the element that shifted into slot i from being skipped.
                synchronized (FriendManager.class) {
                    for (int i = 0; i < list2.size(); i++) {
                        // For example, with [A, B, C] where A and B are blocked: A is removed at i
                        // = 0, i goes back to 0, and B, now at index 0, is removed too, leaving
                        // [C].
                        if (FriendManager.blackList.contains(((StateUserModel) list2.get(i)).person.uid)) {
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
                // Unlike ResultMapper kind 14, the result is not checked for success and the user
                // is not cached.
                return ((PersonModel) httpResult3.getData()).user_info;
            }
            case 17: {
                HttpResult httpResult4 = (HttpResult) obj;
                LoginUserInfo loginUserInfo = (LoginUserInfo) httpResult4.getData();
                // Login info is saved before it is emitted; missing data or missing user info is
                // wrapped through Observable.error instead of being thrown.
                if (loginUserInfo == null || loginUserInfo.userInfo == null) {
                    return Observable.error(HttpException.fromResult(httpResult4));
                }
                UserSession.SessionHolder.INSTANCE.saveLoginInfo(loginUserInfo);
                return Observable.just(loginUserInfo);
            }
            case 19: {
                ChatMsgEntity chatMsgEntity = (ChatMsgEntity) obj;
                // Wraps a stored entity in a display model and processes it with the application
                // context before emitting it.
                ChatMsgDisplayModel chatMsgDisplayModel = new ChatMsgDisplayModel(chatMsgEntity);
                chatMsgDisplayModel.processDisplayModel(WeApplication.instance);
                return chatMsgDisplayModel;
            }
            default: {
                ChatMsgDisplayModel chatMsgDisplayModel3 = (ChatMsgDisplayModel) obj;
                // The message goes straight to sending unless needUploadType returns true. In that
                // case media_type 4 is uploaded as a compressed picture limited to 10000 picture
                // size and 10485760 bytes (10 MiB), and other types upload the audio file as a
                // plain file. The upload result is mapped by SendResultHandler with 0.
                Observable single = Observable.just(chatMsgDisplayModel3);
                if (chatMsgDisplayModel3.needUploadType()) {
                    single = new ObservableMap<>(UploadHelper.preparePicture(chatMsgDisplayModel3.msg.media_type == 4
                            ? UploadOptions.builder(chatMsgDisplayModel3.getPhotoUri(), FileType.Picture)
                            .setUploadType(UploadType.CHAT_FILE).setNeedCompress(true).setMaxPictureSize(10000)
                            .setMaxFileSize(10485760)
                            : UploadOptions.builder(Uri.fromFile(chatMsgDisplayModel3.getMediaFileForAudio()), FileType.File)
                            .setUploadType(UploadType.CHAT_FILE)).observeOn(Schedulers.io()), new SendResultHandler(chatMsgDisplayModel3, 0));
                }
                // The send runs through a new kind 7 instance via flatMap, and SendResultHandler
                // with 1 maps the reply. FailedMessageHandler replaces any error with a value so
                // the stream does not fail. Work is subscribed on io and observed on the Android
                // main scheduler.
                return new ObservableOnErrorReturn<>(new ObservableMap<>(single.flatMap(new TaskStep(7)), new SendResultHandler(chatMsgDisplayModel3, 1)),
                        new FailedMessageHandler(chatMsgDisplayModel3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler());
            }
        }
    }
}
