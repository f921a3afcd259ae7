/*
 * Installs two shared static values when constructed: a DataEncoder built with 7 as
 * AppUtils.errorHandler and a new AppUtils as ActivityUtils.appUtils.
 */
package app.init;

import app.billing.DataEncoder;
import app.navigation.ActivityUtils;
import app.svga.audio.AppUtils;

/**
 * 注入公共模块的静态入口 {@link AppUtils#errorHandler} 与 {@link ActivityUtils#appUtils}。
 */
public final class AppInitializer {

    /** 延迟初始化的线程安全单例持有者 */
    public static final class SingletonHolder {
        public static final AppInitializer INSTANCE = new AppInitializer();
    }

    /**
     * Every construction, not only the holder's, overwrites both statics.
     */
    public AppInitializer() {
        AppUtils.errorHandler = new DataEncoder(7);
        ActivityUtils.appUtils = new AppUtils();
    }
}
