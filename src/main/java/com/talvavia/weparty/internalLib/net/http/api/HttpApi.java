/*
 * Retrofit service interface for the app's server API. Each method POSTs the given RequestBody to
 * a path relative to the Retrofit base URL and returns an RxJava Observable, so no request is sent
 * until it is subscribed. Replies are parsed into HttpResult wrappers holding the typed payload;
 * the two login-stage calls, login and getUserInfo, use HttpResultIgnore401 instead.
 */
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

import okhttp3.RequestBody;

import retrofit2.Response;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi {
    /*登陆*/
    //GooglePlay 登陆
    @POST(value = "login_api/googleplay_login")
    Observable<HttpResultIgnore401<LoginUserInfo>> login(@Body RequestBody param);

    @POST(value = "user_api/get_user_info")
    Observable<HttpResultIgnore401<LoginUserInfo>> getUserInfo(@Body RequestBody param);

    @POST(value = "user_api/update_game_setting")
    Observable<HttpResult<String>> updateGameSetting(@Body RequestBody param);

    /**
     * Raw HttpResult without a type argument: callers get the wrapper but no typed payload.
     */
    @POST(value = "user_api/update_user_info")
    Observable<HttpResult> updateUserInfo(@Body RequestBody param);

    @POST(value = "tool_api/get_upload_url")
    Observable<HttpResult<UpLoadInfo>> getUpLoadUrl(@Body RequestBody param);

    /**
     * get_friend_list and get_recent_list share the UserListModel reply type.
     */
    @POST(value = "social_api/get_friend_list")
    Observable<HttpResult<UserListModel>> getFriendList(@Body RequestBody param);

    @POST(value = "social_api/get_recent_list")
    Observable<HttpResult<UserListModel>> getRecentList(@Body RequestBody param);

    /**
     * Like updateUserInfo, this and the other raw HttpResult calls below return no typed payload.
     */
    @POST(value = "social_api/del_following")
    Observable<HttpResult> delFollowing(@Body RequestBody param);
    //添加好友
    @POST(value = "social_api/add_following")
    Observable<HttpResult> addFollowing(@Body RequestBody param);

    /**
     * getUserHomePage, getTargetUserInfo and getUserInfoByPlayerId share the PersonModel reply
     * type but post to three different paths.
     */
    @POST(value = "social_api/get_user_homepage")
    Observable<HttpResult<PersonModel>> getUserHomePage(@Body RequestBody param);

    @POST(value = "config_api/get_config")
    Observable<HttpResult<StartupConfig>> getConfig(@Body RequestBody param);

    @POST(value = "social_api/get_target_user_info")
    Observable<HttpResult<PersonModel>> getTargetUserInfo(@Body RequestBody param);

    /**
     * Order creation and Google purchase verification are two separate requests, returning
     * CreateOrderResult and PayVerifyResult.
     */
    @POST(value = "order_api/create_order")
    Observable<HttpResult<CreateOrderResult>> createOrder(@Body RequestBody param);

    @POST(value = "order_api/google_verify")
    Observable<HttpResult<PayVerifyResult>> googleVerify(@Body RequestBody param);

    @POST(value = "social_api/add_black_user")
    Observable<HttpResult> addBlackUser(@Body RequestBody param);

    @POST(value = "social_api/del_black_user")
    Observable<HttpResult> delBlackUser(@Body RequestBody param);

    @POST(value = "social_api/get_player_homepage")
    Observable<HttpResult<PersonModel>> getUserInfoByPlayerId(@Body RequestBody param);
    @POST(value = "tool_api/report")
    Observable<HttpResult> report(@Body RequestBody param);

    @POST(value = "social_api/ignore_friend_msg")
    Observable<HttpResult> ignoreFriendMsg(@Body RequestBody param);

    @POST(value = "social_api/new_friend_msg_list")
    Observable<HttpResult<NewFriendMsgListModel>> getNewFriendMsgList(@Body RequestBody param);
    @POST(value = "config_api/get_ms_addr")
    Observable<HttpResult<MsAddressConfig>> getMsAddress(@Body RequestBody param);
    /**
     * The full url is passed on each call, and an absolute url replaces the base URL. The reply is
     * the raw Response with no body, so success is read from its HTTP status, e.g. with
     * isSuccessful().
     */
    @POST
    Observable<Response<Void>> uploadFile(@Url String url,
                              @Body RequestBody param);
}
