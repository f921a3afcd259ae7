/*
 * Handles a chat message around a failed send, with both roles sharing the one display model given
 * to the constructor. As an ObservableOnSubscribe it stores the message through UpdateMessageCall
 * in a transaction and emits the model once stored. As a Function it takes the send error and
 * shows a toast for HTTP errors. It then marks the message with status 2 and saves it, so the UI
 * is notified.
 */
package app.chatsync;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import android.text.TextUtils;

import app.svga.audio.AppUtils;

import app.net.error.HttpException;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.chat.ToastUtil;

import media.image.StringResUtil;

// 处理消息发送失败
public final class FailedMessageHandler implements ObservableOnSubscribe, Function {

    public final ChatMsgDisplayModel displayModel;

    public FailedMessageHandler(ChatMsgDisplayModel model) {
        displayModel = model;
    }

    /**
     * Retries the save until a stored message comes back, adding 1 to msg.time after each null
     * result. The next attempt then uses a different lookup key, for example 1000, then
     * 1001, then 1002. A non-null stored message completes the stream; a thrown error ends it.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ChatMsgDisplayModel model = displayModel;
        ChatMsgEntity msg = model.msg;
        // 保存失败时调整消息时间后重试
        while (true) {
            try {
                if ((ChatMsgEntity) ChatDatabase.getInstance().runInTransaction(new UpdateMessageCall(msg)) != null) {
                    emitter.onNext(model);
                    emitter.onComplete();
                    return;
                }
            } catch (Throwable throwable) {
                // Errors are printed, passed to AppUtils.logError and then to onError, which ends
                // the stream without emitting the model.
                throwable.printStackTrace();
                AppUtils.logError(throwable);
                emitter.onError(throwable);
                return;
            }
            msg.time++;
        }
    }

    @Override
    public final Object apply(Object object) {
        final ChatMsgDisplayModel model = displayModel;

        String err = "";
        // The input must be a Throwable; any other type fails this cast.
        Throwable throwable = (Throwable) object;
        throwable.printStackTrace();
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            // The server-supplied message wins, and the code table below is consulted only when it
            // is empty.
            err = error.message;
            if (TextUtils.isEmpty(err)) {
                switch (error.code) {
                    // 图片超过最大限制
                    case 10004:
                        err = StringResUtil.getString(R.string.picture_size_oversized);
                        break;
                    // 文件超过最大限制
                    case 10005:
                        err = StringResUtil.getString(R.string.file_size_oversized);
                        break;
                    // 网络错误
                    case 503:
                        err = StringResUtil.getString(R.string.chat_send_error_by_net);
                        break;
                    default:
                        err = "";
                        break;
                }
            }
            // Only HttpException errors reach the toast; other errors go straight to the status
            // update.
            ToastUtil.showToast(err);
        }

        // A status of 0, which SendResultHandler sets after a send result, is left alone, so such
        // a message is not marked failed.
        if (model.msg.msg_status != 0) {
            // 标记该消息为发送失败
            model.msg.msg_status = 2;
            model.msg.sendStateTime = System.currentTimeMillis();
            try {
                // Save errors are printed and swallowed, so the model is still returned
                // downstream.
                ChatMessageRepo.saveMessage(model);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return model;
    }

}
