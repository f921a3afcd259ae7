/*
 * Plain fields for a user profile update, including a push id; none of them carry Gson names.
 */
package com.talvavia.weparty.model.bean.user;

public class UpdateUserInfo {

    public String nickname;

    public String brief;

    public String avatar;

    public String area;

    public int gender;

    public String pushId;
}
