/*
 * Gson maps a login response into this object. It holds the session id, the UserInfo, face data,
 * clothes, the face init state, game settings, punishment, remaining counts, binding entries and
 * sky wolf data.
 */
package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;
import com.talvavia.weparty.model.bean.game.GameSetting;
import com.talvavia.weparty.model.bean.rank.SkyWolf;

import java.util.List;

import app.text2.StringUtils;

/**
 * <pre>
 *     包含玩家角色信息
 * </pre>
 */
public class LoginUserInfo {

    @SerializedName("sid")
    public String sid;

    @SerializedName("user_info")
    public UserInfo userInfo;

    /** 角色数据 */
    @SerializedName("face")
    public String faceData;

    /** 服装编码 */
    @SerializedName("clothes")
    public String clothes;

    /** 捏脸初始化状态 */
    @SerializedName("face_init")
    public int face_init;

    @SerializedName("game_setting")
    public GameSetting gameSetting;

    @SerializedName("punish")
    public PunishInfo punishInfo;

    @SerializedName("remain_count")
    public RemainInfo remainInfo;

    @SerializedName("bind_info")
    public List<BindInfo> bind_info;

    /**
     * 天狼
     */
    @SerializedName("sky_wolf")
    public SkyWolf skyWolf;

    /**
     * Returns true when any entry matches both the open id and the type. The open id is compared
     * with StringUtils.equalsNullable. A null list, or no matching entry, gives false.
     */
    public boolean containBindInfo(String openID, int type) {
        // Bind_info is null when the response has no bind_info, so the loop must not run then.
        if (bind_info == null) {
            return false;
        }

        for (BindInfo bindInfo : bind_info) {
            if (StringUtils.equalsNullable(openID, bindInfo.openId) && type == bindInfo.type) {
                return true;
            }
        }
        return false;
    }
}
