package com.talvavia.weparty.model.bean.bridge.game;

import gameconfig.GameLaunchInfo;

import app.util.JsonUtil;

/**
 * Both fields are filled at construction; game_info is GameLaunchInfo.current as JSON.
 */
public class EnterGameInfo {
    public int game_type = 46;
    public String game_info = JsonUtil.toJson(GameLaunchInfo.current);
}
