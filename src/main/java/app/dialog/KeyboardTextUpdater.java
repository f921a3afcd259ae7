package app.dialog;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;

public final class KeyboardTextUpdater implements Runnable {
    public KeyboardTextUpdater(String str, boolean z) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        InputDialog.KeyboardText keyboardText = new InputDialog.KeyboardText();
        NativeCallUnityApi.UpdateKeyboardText(keyboardText);
    }
}
