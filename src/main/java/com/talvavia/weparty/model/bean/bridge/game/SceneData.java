/*
 * Gson-mapped holder for one scene name, set through the constructor.
 */
package com.talvavia.weparty.model.bean.bridge.game;

import com.google.gson.annotations.SerializedName;

public class SceneData {
   @SerializedName("scene_name")
   public String scene_name;

    public SceneData(String scene_name) {
        this.scene_name = scene_name;
    }
}
