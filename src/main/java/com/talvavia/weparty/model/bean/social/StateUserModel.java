/*
 * Pairs a Person with an OnlineState and a last invite time, and orders users by online priority.
 */
package com.talvavia.weparty.model.bean.social;

import com.talvavia.weparty.model.bean.user.Person;

/**
 * <pre>
 *     包含用户和在线状态
 * </pre>
 */
public class StateUserModel implements Comparable<StateUserModel> {

    public Person person;

    /**
     * 在线状态，比较器按其优先级排序
     */
    public OnlineState state;

    /**
     * 该用户被邀请时间
     */
    public long lastInviteTime;

    public StateUserModel(Person person) {
        this.person = person;
    }

    public StateUserModel(Person person, OnlineState state) {
        this.person = person;
        this.state = state;
    }


    @Override
    public int compareTo(StateUserModel other) {
        // Subtracts this priority from the other's, so higher priorities sort first, for example
        // state 3 (5) before state 1 (4). Both state fields must be non-null. The Person-only
        // constructor leaves state null.
        return other.state.getStatePriority() - this.state.getStatePriority();
    }
}
