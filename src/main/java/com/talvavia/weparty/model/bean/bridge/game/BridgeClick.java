/*
 * Holds one click kind as an int, meant to be one of the four constants below; the constructor
 * does not check the value.
 */
package com.talvavia.weparty.model.bean.bridge.game;

public class BridgeClick {
    public static final int StartGame = 1; //开始游戏
    public static final int CreateRoom = 2; //创建房间
    public static final int SearchRoom = 3; //匹配
    public static final int GameCourse = 4; //游戏教程

    public int type;

    public BridgeClick(int type) {
        this.type = type;
    }
}
