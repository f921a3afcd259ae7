package com.talvavia.weparty.model.bean.tool;

import com.google.gson.annotations.SerializedName;

/**
 * Form-upload policy issued by the server: the form's target (action), the S3 policy fields to
 * post with the file, and the URL the image has once uploaded.
 */
public class UpLoadInfo {

    @SerializedName("action")
    public String action;

    @SerializedName("key")
    public String key;

    @SerializedName("credential")
    public String credential;

    @SerializedName("date")
    public String date;

    @SerializedName("policy")
    public String policy;

    @SerializedName("signature")
    public String signature;

    @SerializedName("img_url")
    public String imgUrl;
}
