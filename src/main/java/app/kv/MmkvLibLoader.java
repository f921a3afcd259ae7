package app.kv;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.talvavia.weparty.WeApplication;

import com.getkeepsafe.relinker.ReLinker;

//lib loader 传递到 MMKV SDK
public final class MmkvLibLoader implements MMKV.LibLoader {
    public final Context context;

    public MmkvLibLoader(WeApplication context) {
        this.context = context;
    }

    /**
     * MMKV calls this to load its native library. The call goes through ReLinker with the
     * application context.
     */
    @Override
    public void loadLibrary(String name) {
        ReLinker.loadLibrary(context, name);
    }
}
