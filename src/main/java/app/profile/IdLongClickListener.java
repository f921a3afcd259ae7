/*
 * A long press on the ID row copies the shown ID text to the system clipboard under the label
 * "Label" and confirms with a toast.
 */
package app.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.chat.ToastUtil;
import app.svga.audio.AppUtils;
import com.wejoy.weparty.R;

public final class IdLongClickListener implements View.OnLongClickListener
{
    public final UserInfoFragment fragment;
    
    public IdLongClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final String string = this.fragment.idTv.getText().toString();
        ((ClipboardManager)AppUtils.app.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText((CharSequence)"Label", (CharSequence)string));
        ToastUtil.showToastRes(R.string.id_copied);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
