/*
 * Carries the given Person to subscribers, with no null check in the constructor.
 */
package com.talvavia.weparty.model.bean.event.user;

import com.talvavia.weparty.model.bean.user.Person;

/**
 * 用户信息加载的事件
 */
public class UserInfoLoadEvent {
    public Person person;

    public UserInfoLoadEvent(Person person) {
        this.person = person;
    }
}
