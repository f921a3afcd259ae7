/*
 * Mutable holder for one game connection; setInfo overwrites all four values at once.
 */
package com.talvavia.weparty.model.bean.game;

/**
 * 储存游戏连接的信息
 */
public class GameConnectInfo {
    public long gid;
    public String game_server_host;
    public int game_server_port;
    public int source;

    public void reset() {
        // Only gid is cleared; host, port and source keep their old values until the next setInfo.
        gid = 0;
    }

    public void setInfo(long gid, String game_server_host, int game_server_port, int source) {
        this.gid = gid;
        this.game_server_host = game_server_host;
        this.game_server_port = game_server_port;
        this.source = source;
    }
}
