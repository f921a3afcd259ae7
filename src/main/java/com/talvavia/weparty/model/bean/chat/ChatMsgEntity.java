/*
 * Chat message record that is built from server protobuf messages, sent back as protobuf, ordered
 * by time then id, and matched for duplicates by isSameMsg. convert copies the envelope fields,
 * works out session_id as the party other than the owner, builds sessionKey, keeps the raw content
 * bytes and also unpacks them into the media, report and card fields. Send tracking relies on
 * setTime stamping sendTime, which isSendOverdue compares against the clock.
 */
package com.talvavia.weparty.model.bean.chat;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.talvavia.weparty.internalLib.net.proto.Socialserver;

import app.svga.audio.AppUtils;

import app.storage2.StoragePaths;

import app.text2.StringUtils;

import app.navigation.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgEntity implements Serializable, Comparable<ChatMsgEntity> {
    //自己的uid
    public long own_id;

    public long id;

    public String uriForLocalFile;
    public String pathForLocalFile;

    public String sessionKey; //用来唯一标识一个session
    public long session_id;
    public int session_type;
    public int media_type;
    public long time;
    public long sender_uid; //发送方id
    public long target_uid; //如果是自己发的消息那么target是对象，如果对象发的target是自己。自己的uid用own_id

    public byte[] content;

    //以下是media相关
    public int sub_type;
    public int num;
    public String url;
    public String text;
    public int width;
    public int height;

    //以下是举报相关
    public String reportTargetUser;
    public String reportTime;
    public String reportReason;
    public String reportResult;

    //以下是自定义卡片相关
    public String title;
    public String body;

    //是否已读
    public boolean is_read;

    public int lang = 2;

    /**
     * Status 1 is the state that isSendOverdue watches.
     */
    public int msg_status;
    public long sendStateTime;
    public long sendTime; //发送时间，setTime时更新

    //本地文件状态
    public boolean file_not_uploaded = false;
    public String local_path = "";

    public ChatMsgEntity(long own_id) {
        this.own_id = own_id;
    }

    public static ChatMsgEntity convert(long own_id, Socialserver.normalChatMsg serverMsg) {
        ChatMsgEntity chatMsgEntity = new ChatMsgEntity(own_id);
        long targetUid = serverMsg.getSessionId();
        long senderUid = serverMsg.getSenderUid();
        chatMsgEntity.target_uid = targetUid;
        // session_id is the party that isn't the owner. With own_id 10, sender 20 gives 20; sender
        // 10 with server session 30 gives 30.
        chatMsgEntity.session_id = chatMsgEntity.own_id != senderUid ? senderUid : targetUid;  //mark -- 谁发的消息。另一个就是session_id
        chatMsgEntity.session_type = serverMsg.getSessionType();
        chatMsgEntity.media_type = serverMsg.getMediaType();
        chatMsgEntity.time = serverMsg.getTime();
        chatMsgEntity.sender_uid = senderUid;
        // Must run after session_type and session_id are set, since the key is made from them.
        chatMsgEntity.generateKey();

        try {
            // Raw bytes are kept so getContentBean can reparse them later; a failure here is only
            // logged.
            chatMsgEntity.content = serverMsg.getContent().toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Socialserver.msgContent msgContent ;

        try {
            // A parse failure is logged and leaves the media, report and card fields at their
            // defaults, including lang at 2.
            msgContent = Socialserver.msgContent.parseFrom(serverMsg.getContent());
            chatMsgEntity.sub_type = msgContent.getSubType();
            chatMsgEntity.url = msgContent.getUrl();
            chatMsgEntity.num = msgContent.getNum();
            chatMsgEntity.text = msgContent.getText();
            chatMsgEntity.width = msgContent.getWidth();
            chatMsgEntity.height = msgContent.getHeight();
            chatMsgEntity.reportTargetUser = msgContent.getTargetUser();
            chatMsgEntity.reportTime = msgContent.getTime();
            chatMsgEntity.reportReason = msgContent.getReason();
            chatMsgEntity.reportResult = msgContent.getResult();

            chatMsgEntity.title = msgContent.getTitle();
            chatMsgEntity.body = msgContent.getBody();
            chatMsgEntity.lang = msgContent.getLang();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return chatMsgEntity;
    }

    public static List<ChatMsgEntity> convert(long our_id, List<Socialserver.normalChatMsg> serverMsgs) {
        List<ChatMsgEntity> res = new ArrayList<>();

        // Null or empty input gives a new empty list, never null.
        if (serverMsgs == null || serverMsgs.size() <= 0) {
            return res;
        }

        for (Socialserver.normalChatMsg serverMsg : serverMsgs) {
            res.add(convert(our_id, serverMsg));
        }

        return res;
    }

    /**
     * Sets the message time and records now as the send time.
     */
    public void setTime(long time) {
        this.time = time;
        this.sendTime = ActivityUtils.currentTimeMillis();
    }

    public void generateKey() {
        sessionKey = AppUtils.makeKey(session_type, session_id);
    }

    @Override
    public int compareTo(ChatMsgEntity that) {
        // Earlier time comes first; ties fall back to id, so two messages with the same time still
        // get a stable order.
        int sortTime = Long.compare(this.time, that.time);
        if (sortTime != 0) {
            return sortTime;
        }
        return Long.compare(this.id, that.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMsgEntity another = (ChatMsgEntity) o;
        return isSameMsg(another);
    }

    /**
     * The same owner is required. Then either the ids are set and match, or time and session key
     * match for a message from the other party; own messages match only by id.
     */
    public boolean isSameMsg(ChatMsgEntity another) {
        // Example with both owners 10: ids 5 and 5 match; ids 0 and 0 never match by id; equal
        // time and key match only if this message's sender_uid is not 10, since isOtherSend checks
        // this side.
        return another.own_id == this.own_id &&
                ((another.time == this.time && StringUtils.equalsNullable(another.sessionKey, this.sessionKey) && isOtherSend())
                        || (another.id != 0 && another.id == this.id));
    }

    //状态为1且距发送时间超过20秒
    public boolean isSendOverdue() {
        // Example: sendTime 1000 and now 21500 give 20500 ms, past the 20000 ms limit, so a
        // status-1 message is overdue. At now 21000 it is not, since the test is strictly greater.
        return this.msg_status == 1 && (ActivityUtils.currentTimeMillis() - sendTime) > 20 * 1000;
    }

    public boolean isOtherSend() {
        return sender_uid != own_id;
    }

    //系统消息
    public boolean isSystemMsg() {
        return media_type == 1;
    }

    //sub_type在100-999之间的系统消息
    public boolean isSingleMsg() {
        // The range is 100 to 999 inclusive; 1000 fails.
        return isSystemMsg() && (this.sub_type >= 100 && this.sub_type < 1000);
    }

    public boolean isSupportMsgType() {
        // Supported sub types are 0, 2, 3, 4 and 100 to 999; 1, 5 to 99, and 1000 and up are not.
        return sub_type == 0 ||
                sub_type == 2 || sub_type == 3 || sub_type == 4
                || (sub_type >=100 && sub_type < 1000);
    }

    public Socialserver.normalChatMsg toProtoBuf() {
        // Rebuilds the content from the individual fields instead of reusing the stored content
        // bytes.
        Socialserver.msgContent.Builder builder = Socialserver.msgContent.newBuilder().setSubType(this.sub_type);
        // String fields are set only when non-null because protobuf builders reject null; the four
        // numbers are always set.
        if (this.url != null) {
            builder.setUrl(this.url);
        }

        if (this.text != null) {
            builder.setText(this.text);
        }

        if (this.reportTargetUser != null) {
            builder.setTargetUser(this.reportTargetUser);
        }

        if (this.reportTime != null) {
            builder.setTime(this.reportTime);
        }

        if (this.reportReason != null) {
            builder.setReason(this.reportReason);
        }

        if (this.reportResult != null) {
            builder.setResult(this.reportResult);
        }

        if (this.title != null) {
            builder.setTitle(this.title);
        }

        if (this.body != null) {
            builder.setBody(this.body);
        }

        builder.setLang(this.lang).setNum(this.num).setWidth(this.width).setHeight(this.height);

        Socialserver.msgContent msgContent = builder.build();

        // Only the envelope fields go out; id, own_id, target_uid, the read state and the local
        // file fields stay on this side.
        return Socialserver.normalChatMsg.newBuilder().setSessionId(this.session_id).setSessionType
                (this.session_type).setMediaType(this.media_type).setTime(this.time).setSenderUid(this.sender_uid).
                setContent(msgContent.toByteString()).build();
    }

    public void deleteLocalFile() {
        if (!TextUtils.isEmpty(this.local_path)) {
            try {
                // local_path is deleted only when it contains StoragePaths.rootDir, so files
                // elsewhere stay; any error is swallowed.
                if (this.local_path.contains(StoragePaths.rootDir)) {
                    ActivityUtils.deleteFile(this.local_path);
                }
            } catch (Exception ignored) {
            } catch (Throwable ignored) {
            }
        }

        // pathForLocalFile is deleted without that check.
        if (!TextUtils.isEmpty(this.pathForLocalFile)) {
            try {
                ActivityUtils.deleteFile(this.pathForLocalFile);
            } catch (Exception ignored) {
            } catch (Throwable ignored) {
            }
        }
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public Socialserver.msgContent getContentBean() {
        // Parses content on first use and caches the result; if content is null or fails to parse,
        // null is returned and the parse is tried again on the next call.
        if (contentBean == null) {
            if (content != null) {
                try {
                    contentBean = Socialserver.msgContent.parseFrom(content);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        return contentBean;
    }

    //不存到数据库只存在于内存中，主要为了处理每种类型不同的字段
    public Socialserver.msgContent contentBean;

}
