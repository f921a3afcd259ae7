// Stand-in for com.tencent.mmkv.MMKVLogLevel (MMKV). The log level given to MMKV.initialize.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelInfo
}
