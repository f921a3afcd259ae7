/*
 * Handles a tap on the chat voice icon by asking for the record-audio permission, with a rationale
 * built from two string resources, and handing the result to an AudioPermissionCallback for the
 * same sender view.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import app.util4.PermissionUtil;
import app.navigation.ActivityUtils;

public final class AudioPermissionListener extends butterknife.internal.DebouncedClickListener {
    public final ChatSenderView sender;
    public AudioPermissionListener(ChatSenderView sender) {
        this.sender = sender;
    }
    @Override
    public final void doClick(View view) {
        ChatSenderView senderView = sender;
        // The sender view's context may not resolve to a FragmentActivity; then the tap does
        // nothing, because the permission request needs an activity to host it.
        FragmentActivity activity = ActivityUtils.getFragmentActivity(senderView.getContext());
        if (activity != null) {
            PermissionUtil.requestWithRationale(activity, "android.permission.RECORD_AUDIO",
                    "ShowChatRecordAudioPermission",
                    activity.getString(R.string.permission_can_not_record_audio),
                    activity.getString(R.string.permission_can_not_record_audio_permission_tips)).subscribe(new AudioPermissionCallback(senderView));
        }
    }
}
