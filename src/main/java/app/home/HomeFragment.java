package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvavia.weparty.internalLib.widgets.BottomTabView;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.bean.event.chat.ConversationMsgSendEvent;
import com.talvavia.weparty.model.bean.event.chat.ConversationNewMsgSaveEvent;
import com.wejoy.weparty.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chatsync.ConversationCache;
import app.game.GameFragment;
import app.message.MessageFragment;
import app.page.PageHost;
import app.profile.MineFragment;
import app.ui.fragment.BaseFragment;

/**
 * The home (HomeRoute): the game tab (over the Unity view), the message tab and the mine tab, one
 * page shown at a time, switched by the bottom tab bar. The message tab's red dot shows the unread
 * message count.
 */
public class HomeFragment extends BaseFragment {
    public static final int TAB_GAME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_MINE = 2;

    public final Fragment[] pages = {new GameFragment(), new MessageFragment(), new MineFragment()};
    public BottomTabView[] tabs;
    public int currentTab = TAB_GAME;
    /** A page closed over the home (a chat just read) leaves the unread counts changed: the dot shows them again. */
    public final FragmentManager.OnBackStackChangedListener backStackListener = this::updateMessageRedDot;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("home_page_" + i);
            if (restored != null) {
                pages[i] = restored;
                if (!restored.isHidden()) {
                    currentTab = i;
                }
            }
        }
        tabs = new BottomTabView[]{view.findViewById(R.id.tab_game), view.findViewById(R.id.tab_message), view.findViewById(R.id.tab_mine)};
        int[] titles = {R.string.home_tab_game, R.string.home_tab_message, R.string.home_tab_mine};
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setTitle(getString(titles[i]));
            tabs[i].selectedIcon.setImageResource(R.drawable.home_tab_icon_selected);
            tabs[i].unselectedIcon.setImageResource(R.drawable.home_tab_icon_unselected);
            tabs[i].setProgress(i == currentTab ? 1f : 0f);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            if (!pages[i].isAdded()) {
                transaction.add(R.id.home_page_container, pages[i], "home_page_" + i);
                if (i != currentTab) {
                    transaction.hide(pages[i]);
                }
            }
        }
        transaction.commitNow();
        updateMessageRedDot();
        requireActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView() {
        requireActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    /**
     * Shows the tab's page and hides the one shown before; a page shown again reloads when it can.
     */
    public final void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .show(pages[tab])
                .hide(pages[currentTab])
                .commitNow();
        tabs[currentTab].setProgress(0f);
        tabs[tab].setProgress(1f);
        currentTab = tab;
        if (pages[tab] instanceof PageHost.Refreshable) {
            ((PageHost.Refreshable) pages[tab]).refresh();
        }
        updateMessageRedDot();
    }

    public final void updateMessageRedDot() {
        tabs[TAB_MESSAGE].setRedDotNum(ConversationCache.getTotalUnread());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationLoadEvent(ConversationLoadEvent event) {
        updateMessageRedDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationNewMsgSaveEvent(ConversationNewMsgSaveEvent event) {
        updateMessageRedDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationMsgSendEvent(ConversationMsgSendEvent event) {
        updateMessageRedDot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMessageRedDot();
    }
}
