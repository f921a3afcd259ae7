/*
 * Plain invite payload holding a game id and a game type.
 */
package com.talvavia.weparty.model.bean.bridge.social;

public class InviteReq {
    public long gid;
    public int game_type;//游戏类型
}
