package com.talvavia.weparty.model.bean.event.user;

/**
 * 用户信息更新的事件
 */
public class UserInfoUpdateEvent {

}
