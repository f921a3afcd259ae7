package com.talvavia.weparty.model.bean.upload;

/**
 * What an upload is for; getType() is the number sent with the upload-URL request.
 */
public enum UploadType {
    AVATAR(1),
    CHAT_FILE(2);

    private final int type;

    UploadType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
