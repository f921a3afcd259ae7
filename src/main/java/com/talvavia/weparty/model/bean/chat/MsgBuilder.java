/*
 * Builds a ChatMsgEntity sent by the signed-in user to one peer. The constructor fixes session
 * type 0, uses the peer's id as both session id and target uid, and generates the key. Each setter
 * writes one field and returns the builder for chaining. build hands back the same entity the
 * builder holds, so setter calls made after build still change that message.
 */
package com.talvavia.weparty.model.bean.chat;

import android.net.Uri;

import app.user.UserSession;

/**
 * Builds a message of the signed-in user in the one-to-one conversation with a peer.
 */
public class MsgBuilder {
    public final ChatMsgEntity msg;

    public MsgBuilder(long sessionId) {
        msg = new ChatMsgEntity(UserSession.getUid());
        msg.session_type = 0;
        msg.session_id = sessionId;
        msg.target_uid = sessionId;
        // The key is generated only here, after the session fields are set; no later setter
        // regenerates it.
        msg.generateKey();
    }

    public static MsgBuilder newBuilder(long sessionId) {
        return new MsgBuilder(sessionId);
    }

    public MsgBuilder setMediaType(int mediaType) {
        msg.media_type = mediaType;
        return this;
    }

    public MsgBuilder setSenderUid(long senderUid) {
        msg.sender_uid = senderUid;
        return this;
    }

    public MsgBuilder setTime(long time) {
        msg.setTime(time);
        return this;
    }

    public MsgBuilder setText(String text) {
        msg.text = text;
        return this;
    }

    public MsgBuilder setNum(int num) {
        msg.num = num;
        return this;
    }

    public MsgBuilder setSize(int width, int height) {
        msg.width = width;
        msg.height = height;
        return this;
    }

    public MsgBuilder setPathForLocalFile(String path) {
        msg.pathForLocalFile = path;
        return this;
    }

    public MsgBuilder setUriForLocalFile(Uri uri) {
        // A null uri leaves the stored string null instead of failing on toString.
        msg.uriForLocalFile = uri == null ? null : uri.toString();
        return this;
    }

    public MsgBuilder setFileNotUploaded(boolean fileNotUploaded) {
        msg.file_not_uploaded = fileNotUploaded;
        return this;
    }

    public ChatMsgEntity build() {
        return msg;
    }
}
