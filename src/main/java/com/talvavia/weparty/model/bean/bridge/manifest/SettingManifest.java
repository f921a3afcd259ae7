/*
 * Snapshot of game settings: the language number and the background-music and sound-effect
 * switches, each read once when the object is built, so later changes are not reflected.
 */
package com.talvavia.weparty.model.bean.bridge.manifest;

import app.user.UserSession;

import language.LanguageManager;

/**
 * 功能：游戏基础配置信息
 */
public class SettingManifest {
    public int language = LanguageManager.current().getNumber();
    public boolean bgMusicState = UserSession.isGameBgVoiceEnabled(); //游戏背景音乐开关(true开启，false关闭)
    public boolean effectState = UserSession.isGameVoiceEnabled(); //游戏音效开关(true开启，false关闭)
}
