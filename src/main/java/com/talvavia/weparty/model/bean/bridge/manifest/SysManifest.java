/*
 * Snapshot of device and app details taken when the object is built: each field initializer reads
 * its source once, then the constructor fills in the debug flags.
 */
package com.talvavia.weparty.model.bean.bridge.manifest;

import app.storage.StoreHolder;

import app.util2.DeviceUtils;

import app.util4.AppInfo;

import app.navigation.ActivityUtils;

import java.util.Locale;

import config.AppConfig;

/**
 * 功能：系统信息
 */
public class SysManifest {
    public String deviceId = ActivityUtils.getDeviceId(); //设备唯一id
    public String region = Locale.getDefault().getCountry(); //国家
    public String idfa = DeviceUtils.cachedId;
    public String version = AppInfo.getVersionName(); //应用版本号
    public String market = AppInfo.getChannel(); // 渠道名
    public boolean is_debug; //是否开发环境
    public boolean is_debug_url;

    public SysManifest() {
        String debugEnv = AppConfig.is_debug_env;
        Boolean defaultValue = Boolean.FALSE;
        // Reads the stored value under the key is_debug_env, passing false as the default.
        is_debug = (Boolean) StoreHolder.getInstance().store.get(defaultValue, "is_debug_env", Boolean.class);
        is_debug_url = (Boolean) StoreHolder.getInstance().store.get(defaultValue, "is_debug_env", Boolean.class);
    }
}
