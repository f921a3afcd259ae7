/*
 * Plain data object; the constructor sets both fields, and nothing checks the room number for null
 * or format.
 */
package com.talvavia.weparty.model.bean.event;

/**
 * 请求加入房间事件
 */
public class JoinRoomEvent {
    public int joinWays;                    //加入房间的途径
    public String roomNumber;               //房间号

    public JoinRoomEvent (int joinWays, String roomNumber) {
        this.joinWays = joinWays;
        this.roomNumber = roomNumber;
    }
}
