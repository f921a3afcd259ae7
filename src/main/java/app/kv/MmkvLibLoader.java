package app.kv;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.talvavia.weparty.WeApplication;

import nativelib.LibraryLoader;

//lib loader 传递到 MMKV SDK
public final class MmkvLibLoader implements MMKV.LibLoader {
    public final Context context;

    public MmkvLibLoader(WeApplication context) {
        this.context = context;
    }

    /**
     * MMKV calls this to load its native library. The call goes through LibraryLoader with the
     * application context.
     */
    @Override
    public void loadLibrary(String name) {
        new LibraryLoader().load(context, name);
    }
}
