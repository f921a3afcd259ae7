/*
 * Keeps two child pages in one container and switches between them by showing and hiding them, not
 * by replacing them, so both stay alive. onViewCreated reuses pages that the child fragment
 * manager kept by tag. It adds both pages only when the first is not yet added, and otherwise
 * works out the selected position again from which page is hidden. selectTab then swaps
 * visibility, recolours the tab titles and refreshes the visible page. The friend-tab dot follows
 * RedDotStore's count of open requests, checked again when the view is created and on each
 * NewFriendMsgTabEvent.
 */
package app.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvavia.weparty.model.bean.event.social.NewFriendMsgTabEvent;
import com.wejoy.weparty.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.conversation.ConversationListFragment;
import app.data.RedDotStore;
import app.page.PageHost;
import app.ui.fragment.BaseFragment;
import friendlist.FriendListFragment;

/**
 * The home's message tab: the conversation list (position 0) and the friend list (position 1),
 * one shown at a time. The friend tab has a red dot while friend requests wait for an answer.
 */
public class MessageFragment extends BaseFragment implements PageHost.Refreshable {
    public TextView tvChat;
    public TextView tvFriend;
    public View friendRedDot;
    public final Fragment[] pages = {new ConversationListFragment(), new FriendListFragment()};
    public int currentPosition = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the manager already holds the old pages under these tags; putting them
        // into the array in place of the new instances stops both from being added twice.
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("message_page_" + i);
            if (restored != null) {
                pages[i] = restored;
            }
        }
        // On a fresh add currentPosition is still 0, so 1 - currentPosition hides page 1 and the
        // conversation list shows first.
        if (!pages[0].isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_message_container, pages[0], "message_page_0")
                    .add(R.id.fl_message_container, pages[1], "message_page_1")
                    .hide(pages[1 - currentPosition])
                    .commitNow();
        } else {
            // A recreated fragment starts again with currentPosition 0, so whether page 1 is
            // hidden is the only record of which tab was showing.
            currentPosition = pages[1].isHidden() ? 0 : 1;
        }
        updateTabs();
        updateFriendRedDot();
    }

    /**
     * Shows the page at position (0 conversations, 1 friends) and refreshes it.
     */
    public final void selectTab(int position) {
        // Selecting the tab already shown skips the transaction but still reaches refresh, so a
        // second tap reloads the page.
        if (position != currentPosition) {
            getChildFragmentManager().beginTransaction()
                    .show(pages[position])
                    .hide(pages[currentPosition])
                    .commitNow();
            currentPosition = position;
            updateTabs();
        }
        refresh();
    }

    /**
     * The host shows this tab again: the page on view reloads.
     */
    @Override
    public final void refresh() {
        ((PageHost.Refreshable) pages[currentPosition]).refresh();
    }

    public final void updateTabs() {
        int selected = ContextCompat.getColor(requireContext(), R.color.color_7754ff);
        int unselected = ContextCompat.getColor(requireContext(), R.color.color_999999);
        tvChat.setTextColor(currentPosition == 0 ? selected : unselected);
        tvFriend.setTextColor(currentPosition == 1 ? selected : unselected);
    }

    public final void updateFriendRedDot() {
        friendRedDot.setVisibility(RedDotStore.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted by the friend list whenever it recounts the friend requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFriendMsgTabEvent(NewFriendMsgTabEvent event) {
        updateFriendRedDot();
    }
}
