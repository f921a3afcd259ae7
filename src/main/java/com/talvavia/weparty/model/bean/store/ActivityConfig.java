/*
 * Gson maps an activity config whose road holds intro text and a list of levels. Each level has
 * its number, its total experience and a RewardInfo list. The lists start empty before parsing.
 */
package com.talvavia.weparty.model.bean.store;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityConfig {

    @SerializedName("road")
    public Road road;

    public static class Road {
        @SerializedName("intro")
        public String intro;
        @SerializedName("level_list")
        public List<Level> levelList = new ArrayList<>();
    }

    public static class Level {
        /**
         * 等级
         */
        @SerializedName("level")
        public int level;

        /**
         * 总经验值
         */
        @SerializedName("total_exp")
        public long totalExp;

        @SerializedName("reward")
        public List<RewardInfo> rewardInfoList = new ArrayList<>();
    }
}
