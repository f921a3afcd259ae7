/*
 * Plain holder for whether a game is running and, when known, its id and its server host and port.
 */
package com.talvavia.weparty.model.bean.bridge.game;

public class GameState {
    public boolean inGame;
    public long gid;
    public String game_server_host;
    public int game_server_port;

    /**
     * Leaves gid and the port at 0 and the host null.
     */
    public GameState(boolean inGame) {
        this.inGame = inGame;
    }

    public GameState(boolean inGame, long gid, String game_server_host, int game_server_port) {
        this.inGame = inGame;
        this.gid = gid;
        this.game_server_host = game_server_host;
        this.game_server_port = game_server_port;
    }
}
