package app.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wejoy.weparty.R;

import app.notify.NotificationHelper;
import app.push.PushIdStore;
import app.ui.fragment.BaseFragment;

/**
 * The panel that asks to turn on notifications while chats have unread messages. Open goes to
 * the system notification settings; close dismisses the panel, and it is not offered again.
 */
public class ChatPresenter extends BaseFragment {
    public static final int defaultState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_panel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.notification_panel_open_tv).setOnClickListener(v -> {
            NotificationHelper.openNotificationSettings(requireContext());
            dismissPanel();
        });
        view.findViewById(R.id.notification_panel_close_iv).setOnClickListener(v -> dismissPanel());
    }

    /**
     * Removes the panel and records that it was shown, so the chat list does not add it again.
     */
    public final void dismissPanel() {
        PushIdStore.prefs.put(true, "ShowNotificationFragment", Boolean.class);
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
