/*
 * Holds recommended clothes and items as two lists of integer ids. Both lists start empty before
 * Gson fills them.
 */
package com.talvavia.weparty.model.bean.store;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendList {

    @SerializedName("clothes")
    public List<Integer> clothes = new ArrayList<>();

    @SerializedName("items")
    public List<Integer> items = new ArrayList<>();
}
