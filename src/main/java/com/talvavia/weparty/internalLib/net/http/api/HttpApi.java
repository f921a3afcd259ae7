package com.talvavia.weparty.internalLib.net.http.api;

import com.talvavia.weparty.model.bean.config.MsAddressConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.pay.CreateOrderResult;
import com.talvavia.weparty.model.bean.pay.PayVerifyResult;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.server.HttpResultIgnore401;
import com.talvavia.weparty.model.bean.social.NewFriendMsgListModel;
import com.talvavia.weparty.model.bean.social.UserListModel;
import com.talvavia.weparty.model.bean.tool.UpLoadInfo;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.PersonModel;

import d8.a0_2;

import app.net.api.v_2;

import u6.e_2;

import w8.a_2;
import w8.o_2;
import w8.y_2;

/**
 * Each endpoint path is the annotation value. Every call but uploadFile takes only one a0_2
 * argument. Login and getUserInfo wrap results in HttpResultIgnore401, and the other calls wrap
 * them in HttpResult.
 */
public interface HttpApi {
    /*登陆*/
    //GooglePlay 登陆
    @o_2(value = "login_api/googleplay_login")
    e_2<HttpResultIgnore401<LoginUserInfo>> login(@a_2 a0_2 param);

    @o_2(value = "user_api/get_user_info")
    e_2<HttpResultIgnore401<LoginUserInfo>> getUserInfo(@a_2 a0_2 param);

    @o_2(value = "user_api/update_game_setting")
    e_2<HttpResult<String>> updateGameSetting(@a_2 a0_2 param);

    /**
     * Raw HttpResult, so no typed payload is read from the reply.
     */
    @o_2(value = "user_api/update_user_info")
    e_2<HttpResult> updateUserInfo(@a_2 a0_2 param);

    @o_2(value = "tool_api/get_upload_url")
    e_2<HttpResult<UpLoadInfo>> getUpLoadUrl(@a_2 a0_2 param);

    @o_2(value = "social_api/get_friend_list")
    e_2<HttpResult<UserListModel>> getFriendList(@a_2 a0_2 param);

    @o_2(value = "social_api/get_recent_list")
    e_2<HttpResult<UserListModel>> getRecentList(@a_2 a0_2 param);

    @o_2(value = "social_api/del_following")
    e_2<HttpResult> delFollowing(@a_2 a0_2 param);
    //添加好友
    @o_2(value = "social_api/add_following")
    e_2<HttpResult> addFollowing(@a_2 a0_2 param);

    @o_2(value = "social_api/get_user_homepage")
    e_2<HttpResult<PersonModel>> getUserHomePage(@a_2 a0_2 param);

    @o_2(value = "config_api/get_config")
    e_2<HttpResult<StartupConfig>> getConfig(@a_2 a0_2 param);

    @o_2(value = "social_api/get_target_user_info")
    e_2<HttpResult<PersonModel>> getTargetUserInfo(@a_2 a0_2 param);

    @o_2(value = "order_api/create_order")
    e_2<HttpResult<CreateOrderResult>> createOrder(@a_2 a0_2 param);

    @o_2(value = "order_api/google_verify")
    e_2<HttpResult<PayVerifyResult>> googleVerify(@a_2 a0_2 param);

    @o_2(value = "social_api/add_black_user")
    e_2<HttpResult> addBlackUser(@a_2 a0_2 param);

    @o_2(value = "social_api/del_black_user")
    e_2<HttpResult> delBlackUser(@a_2 a0_2 param);

    /**
     * Returns the same PersonModel type as getUserHomePage, reached through the player homepage
     * path.
     */
    @o_2(value = "social_api/get_player_homepage")
    e_2<HttpResult<PersonModel>> getUserInfoByPlayerId(@a_2 a0_2 param);
    @o_2(value = "tool_api/report")
    e_2<HttpResult> report(@a_2 a0_2 param);

    @o_2(value = "social_api/ignore_friend_msg")
    e_2<HttpResult> ignoreFriendMsg(@a_2 a0_2 param);

    @o_2(value = "social_api/new_friend_msg_list")
    e_2<HttpResult<NewFriendMsgListModel>> getNewFriendMsgList(@a_2 a0_2 param);
    @o_2(value = "config_api/get_ms_addr")
    e_2<HttpResult<MsAddressConfig>> getMsAddress(@a_2 a0_2 param);
    /**
     * The annotation has no path, so the request goes to the url argument.
     */
    @o_2
    e_2<v_2<Void>> uploadFile(@y_2 String url,
                              @a_2 a0_2 param);
}
