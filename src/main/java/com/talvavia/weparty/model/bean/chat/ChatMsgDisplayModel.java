/*
 * Wraps a chat message entity for display and keeps view state beside it: cached emoji text,
 * whether a local picture is still usable, and a guard against duplicate downloads.
 * processDisplayModel prepares each message by media type: type 2 renders its text, type 3 (audio)
 * fetches a missing file in the background, and type 4 (picture) checks its local source. Ordering
 * and equality defer to the entity.
 */
package com.talvavia.weparty.model.bean.chat;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;

import app.emoji.EmojiParser;

import app.alvinex.CompletableSubscribeOn;

import app.storage.UploadTask;

import app.util3.PhotoFiles;

import app.storage2.StoragePaths;


import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.talvavia.weparty.thirdInternalLib.pictureView.IImageViewItem;
import com.talvavia.weparty.thirdInternalLib.rxjava.CompletableObserverAdapter;
import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import app.navigation.ActivityUtils;

import app.user.UserSession;

import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.io.Serializable;




import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import scheduler.android.AndroidSchedulers;
public class ChatMsgDisplayModel implements Serializable, IImageViewItem, Comparable<ChatMsgDisplayModel> {
    /**
     * May be null; the plain getters and is-checks return defaults in that case, but
     * needUploadType, processDisplayModel and getDisplayText require it to be set.
     */
    public volatile ChatMsgEntity msg;

    //标记本地图片是否可用
    public boolean local_photo_valid = true;

    /**
     * Transient, so after deserialization it is null until getDisplayText rebuilds it on demand.
     */
    private transient volatile SpannableString displayText;

    public boolean isDownloading = false;

    public int getMsgStatus() {
        if (msg == null) {
            return -1;
        }

        return msg.msg_status;
    }

    public long getTime() {
        if (msg == null) {
            return 0;
        }

        return msg.time;
    }

    public int getMediaType() {
        if (msg == null) {
            return 0;
        }

        return msg.media_type;
    }

    public boolean needUploadType() {
        return msg.file_not_uploaded && (msg.media_type == 3 || msg.media_type == 4); //音频或者图片
    }

    public void processDisplayModel(Context context) {
        if (msg.media_type == 2) {
            //emoji优化，针对display text处理
            displayText = EmojiParser.toSpannable(context, msg.text, 0.35f, 2);
        } else if (msg.media_type == 3) {
            checkDownloadMediaFile();
        } else if (msg.media_type == 4) {
            checkLocalPathValid();
        }
    }

    //检查本地图片的uri或路径是否有效
    public void checkLocalPathValid() {
        // Only ever turns true into false; once false, it stays false until setLocal_photo_valid
        // resets it. Valid means the content uri string parses or local_path names an existing
        // file.
        if (local_photo_valid) {
            local_photo_valid = getLocalUri() != null || ActivityUtils.fileExists(msg.local_path);
        }
    }

    public void setLocal_photo_valid(boolean local_photo_valid) {
        this.local_photo_valid = local_photo_valid;
    }

    /**
     * Any parse error is logged and yields null, the same result as an empty or null string.
     */
    private Uri getLocalUri() {
        try {
            if (!TextUtils.isEmpty(msg.uriForLocalFile)) {
                return Uri.parse(msg.uriForLocalFile);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isSystemType() {
        return msg != null && msg.media_type == 1;
    }

    public boolean isRead() {
        return msg != null && msg.is_read;
    }

    public ChatMsgDisplayModel() {
    }

    public ChatMsgDisplayModel(ChatMsgEntity msg) {
        this.msg = msg;
    }

    @Override
    public int compareTo(ChatMsgDisplayModel other) {
        return this.msg.compareTo(other.msg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMsgDisplayModel that = (ChatMsgDisplayModel) o;
        return msg.equals(that.msg);
    }

    //语音文件在本地不存在时，在后台下载
    private void checkDownloadMediaFile() {
        // When neither stored path exists, the returned file is the url-derived cache path, so the
        // download writes there and later calls find the file and skip the request.
        File file = getMediaFileForAudio();
        if (file != null && !file.exists()) {
            String url = msg.url;
            String path = file.getPath();
            UploadTask task = new UploadTask(url, path);
            new SingleCreate<Boolean>(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new SingleObserverAdapter<Boolean>());
        }
    }

    public void downloadMediaFile(String path, SingleObserverAdapter<Boolean> callback, CompositeDisposable lifecycle) {
        // Returns without calling callback when there is no message or a download is already in
        // flight.
        if (msg == null || isDownloading) {
            return;
        }
        isDownloading = true;
        String url = msg.url;
        UploadTask task = new UploadTask(url, path);
        new SingleCreate<Boolean>(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new SingleObserverAdapter<Boolean>(lifecycle) {
            @Override
            public void onSuccess(Boolean o) {
                super.onSuccess(o);
                // Each outcome clears the flag on the main thread before forwarding to the
                // optional callback, so a failed download can be retried.
                isDownloading = false;
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isDownloading = false;
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Checks local_path, then pathForLocalFile, and returns the first that exists. Otherwise, for
     * audio only, it builds a cache path under StoragePaths.recordDir from the url; other types,
     * or a null url, give null.
     */
    public File getMediaFileForAudio() {
        if (msg == null) {
            return null;
        }

        if (ActivityUtils.fileExists(msg.local_path)) { //如果是自己发的，用local_path
            return new File(msg.local_path);
        }

        if (ActivityUtils.fileExists(msg.pathForLocalFile)) {
            return new File(msg.pathForLocalFile);
        }

        String savedSenderAudioPath = "";

        if (msg.media_type == 3) {
            String saveDir = StoragePaths.recordDir;
            if (msg.url != null) {
                // Uses URL-safe, unpadded Base64 of the url bytes, so the same url always maps to
                // the same file name.
                savedSenderAudioPath = saveDir + Base64.encodeToString(msg.url.getBytes(), Base64.NO_PADDING | Base64.URL_SAFE) + ".m4a";
            }
        }

        if (TextUtils.isEmpty(savedSenderAudioPath)) {
            return null;
        }

        return new File(savedSenderAudioPath);
    }

    /**
     * Returns null for every type but 2; for type 2 it returns the cached text, whether built here
     * or by processDisplayModel, and builds it only when missing.
     */
    public SpannableString getDisplayText(Context context) {
        if (msg.media_type == 2) {
            if (displayText != null) {
                return displayText;
            }

            //emoji优化，针对display text处理
            displayText = EmojiParser.toSpannable(context, msg.text, 0.35f, 2);
            return displayText;
        }

        return null;
    }

    public boolean isPictureType() {
        return msg != null && msg.media_type == 4;
    }

    public boolean isCardType() {
        return msg != null && msg.media_type == 5;
    }

    public boolean isSender() {
        return msg != null && msg.sender_uid == UserSession.getUid();
    }

    @Override
    public String getPhotoUrl() {
        // Only http-prefixed urls count; anything else gives an empty string, never null.
        if (msg != null && !TextUtils.isEmpty(msg.url) && msg.url.startsWith("http")) {
            return msg.url;
        }
        return "";
    }

    @Override
    public boolean isPhotoFileExistLocal() {
        return local_photo_valid;
    }

    @Override
    public Uri getPhotoUri() {
        if (msg == null) {
            return null;
        }

        // Prefers the stored content uri, then a uri made for an existing local_path through
        // PhotoFiles; returns null when neither applies.
        Uri uri = getLocalUri();
        if (uri != null) {
            return uri;
        }

        if (ActivityUtils.fileExists(msg.local_path)) {
            File file = new File(msg.local_path);
            return PhotoFiles.getUriForFile(WeApplication.instance, file);
        }
        return null;
    }

    public void setRead(boolean is_read) {
        if (this.msg != null) {
            // The in-memory flag changes at once; the database write from the DAO's Completable
            // then runs on the io scheduler, and its outcome is not passed back.
            this.msg.is_read = is_read;
            ChatMsgEntity msg = this.msg;

            Completable update = ChatDatabase.getInstance().chatMsgDao().buildSendState(msg);
            Scheduler io = Schedulers.io();
            // Applies the same null check RxJava makes on a scheduler before wrapping.
            if (io == null) {
                throw new NullPointerException("scheduler is null");
            }
            new CompletableSubscribeOn(update, io).subscribe(new CompletableObserverAdapter());
        }
    }
}
