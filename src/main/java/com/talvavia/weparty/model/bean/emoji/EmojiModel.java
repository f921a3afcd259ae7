/*
 * Gson-mapped emoji entry, also Serializable, pairing a name and an asset path with a numeric id
 * that sets its sort order.
 */
package com.talvavia.weparty.model.bean.emoji;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmojiModel implements Serializable, Comparable<EmojiModel> {

    @SerializedName("key")
    public String name;

    @SerializedName("value")
    public String assetPath;

    @SerializedName("num")
    public int id;

    public EmojiModel() {

    }

    @Override
    public int compareTo(EmojiModel o) {
        return this.id - o.id;
    }

    public boolean isValid() {
        // Requires id 0 or above plus a non-empty name and path; for example, id -1 fails.
        return id >= 0 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(assetPath);
    }
}
