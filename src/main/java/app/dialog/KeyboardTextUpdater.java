/*
 * Runnable that packs a text and a submit flag into an InputDialog.KeyboardText and passes it to
 * the native-to-Unity bridge when run; InputDialog posts it after dismissing.
 */
package app.dialog;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;

public final class KeyboardTextUpdater implements Runnable {
    public final String str;
    public final boolean z;

    public KeyboardTextUpdater(String str, boolean z) {
        this.str = str;
        this.z = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InputDialog.KeyboardText keyboardText = new InputDialog.KeyboardText();
        keyboardText.text = this.str;
        keyboardText.submit = this.z;
        NativeCallUnityApi.UpdateKeyboardText(keyboardText);
    }
}
