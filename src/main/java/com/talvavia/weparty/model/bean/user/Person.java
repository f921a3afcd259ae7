/*
 * User profile as Gson reads it. It adds a display name fallback, a factory that builds a Person
 * from the current session, and a check against the official assistant uid.
 */
package com.talvavia.weparty.model.bean.user;

import app.svga.audio.AppUtils;

import com.google.gson.annotations.SerializedName;
import com.wejoy.weparty.R;

import app.user.UserSession;

/**
 * <pre>
 *     用户信息
 * </pre>
 */
public class Person {

    @SerializedName("uid")
    public long uid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("player_id")
    public String playerId;

    @SerializedName("gender")
    public int gender;

    @SerializedName("brief")
    public String brief;

    public String getNickname() {
        // A blank nickname falls back to the player_s string resource formatted with playerId.
        // Otherwise the nickname is returned unchanged.
        return AppUtils.isBlank(nickname) ? AppUtils.app.getResources().getString(R.string.player_s, playerId) : nickname;
    }

    /**
     * Copies every profile field from UserSession, so the result reflects the logged-in user
     * rather than server data.
     */
    public static Person createTest() {
        Person person = new Person();
        person.avatar = UserSession.getAvatar();
        person.nickname = UserSession.getNickname();
        person.uid = UserSession.getUid();
        person.gender = UserSession.getGender();
        person.playerId = UserSession.getPlayerId();
        person.brief = UserSession.getBrief();
        return person;
    }

    /**
     * 是否是官方账号
     */
    public boolean isOfficialV(){
        return uid == AppUtils.getOfficialAssistantUid();
    }
}
