/*
 * Gson model of one frame in the JSON stack array that UnityException parses; each field reads the
 * key of the same name.
 */
package com.talvavia.weparty.brigde.exception;

import com.google.gson.annotations.SerializedName;

public class StackTrace {
    @SerializedName("declaringClass")
    public String declaringClass;
    @SerializedName("methodName")
    public String methodName;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("lineNumber")
    public int lineNumber;
}
