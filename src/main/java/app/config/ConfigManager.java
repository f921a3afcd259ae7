/*
 * Holds client configuration on one shared instance and serves three lookups. Country codes come
 * from a download callback or, failing that, are parsed lazily from a bundled asset. Random
 * nicknames come from per-gender, per-language asset lists cached in static fields. The user
 * config is read from the startup config, with fresh defaults whenever either level is missing.
 */
package app.config;

import android.content.res.AssetManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvavia.weparty.internalLib.net.proto.Head;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.config.UserConfig;

import app.svga.audio.AppUtils;
import app.util3.AssetReader;
import language.LanguageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

/**
 * 客户端配置管理
 */
public final class ConfigManager {

    /**
     * The JVM builds INSTANCE once, the first time InstanceHolder is used, so every caller sees
     * the same manager.
     */
    public static final class InstanceHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }

    public JsonObject countryCodes;
    public StartupConfig startupConfig;

    /**
     * Static caches filled on first use by randomNickname; an empty list counts as missing, so it
     * is read again on the next call.
     */
    public static ArrayList maleNicknames = null;
    public static ArrayList femaleNicknames = null;

    /**
     * Reads the asset only while countryCodes is null, so a value already set by the download
     * callback wins. Lines are joined without separators, which JSON whitespace allows. Any read
     * or parse failure is printed and swallowed, leaving the field null and returning null.
     */
    public JsonObject getCountryCodes() {
        if (countryCodes == null) {
            BufferedReader br = null;
            InputStream is = null;
            try {
                AssetManager assetManager = AppUtils.app.getAssets();
                is = assetManager.open("country_code.json");
                br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String json = sb.toString();
                // stored on the shared instance
                InstanceHolder.INSTANCE.countryCodes = (JsonObject) JsonParser.parseString(json);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return countryCodes;
    }

    /**
     * Only Japanese selects "ja"; every other language falls back to "en". For example, a male
     * request in Japanese yields "nickname/ja_nickname_male_list.txt", as File.separator is "/" on
     * Android.
     */
    public static String nicknameFileName(boolean isMale) {

        String languageTag = "en";
        if (LanguageManager.current() == Head.Lang.ja) {
            languageTag = "ja";
        }

        String fileName;
        if (isMale) {
            fileName = languageTag + "_nickname_male_list.txt";
        } else {
            fileName = languageTag + "_nickname_female_list.txt";
        }

        fileName = "nickname" + File.separator + fileName;
        return fileName;
    }

    /**
     * 随机读取本地中的昵称信息
     */
    public static String randomNickname(boolean isMale) {
        ArrayList nicknames;
        if (isMale) {
            if (maleNicknames == null || maleNicknames.size() == 0) {
                String filename = nicknameFileName(true);
                maleNicknames = AssetReader.readAssetLines(
                        AppUtils.app.getResources(),
                        filename
                );
            }
            nicknames = maleNicknames;
        } else {
            if (femaleNicknames == null || femaleNicknames.size() == 0) {
                // load from asset file
                String filename = nicknameFileName(false);
                femaleNicknames = AssetReader.readAssetLines(
                        AppUtils.app.getResources(),
                        filename
                );
            }
            nicknames = femaleNicknames;
        }
        int length = nicknames.size();
        // With no names loaded the result is the empty string, which also keeps nextInt from being
        // called with zero.
        if (length == 0) {
            return "";
        }
        return (String) nicknames.get(new Random().nextInt(length));
    }

    /**
     * Never returns null: a missing startup config or user config gives a new default UserConfig,
     * which is not stored, so changes to it are lost.
     */
    public UserConfig getUserConfig() {
        StartupConfig startupConfig = this.startupConfig;
        if (startupConfig == null) {
            startupConfig = new StartupConfig();
        }
        UserConfig config = startupConfig.userConfig;
        if (config == null) {
            config = new UserConfig();
        }
        return config;
    }
}
