/*
 * Holds a user's online state code together with uid and gid, and maps the code to a sort
 * priority.
 */
package com.talvavia.weparty.model.bean.social;

/**
 * <pre>
 *     用户在线信息
 * </pre>
 */
public class OnlineState {

    public int state;

    public long gid;

    public long uid;



    public OnlineState() {

    }

    public OnlineState(long uid, int state, long gid) {
        this.uid = uid;
        this.state = state;
        this.gid = gid;
    }

    public int getStatePriority() {
        return getPriority(state);
    }


    /**
     * 状态 3 优先级最高，其次为 1、2，其他状态为 0
     */
    private static int getPriority(int state) {
        // Code 3 gives 5, code 1 gives 4, code 2 gives 3, and any other code gives 0. For example,
        // state 1 outranks state 2 by one.
        switch (state) {
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 5;
        }
        return 0;
    }
}
