package app.conversation;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CallbackAdapter;
import app.callbacks.FragmentCallback;
import app.callbacks.TaggedRunnable;
import app.chatsync.ConversationCache;
import app.dialog.LoadingDialog;
import app.guide.BannerAnimatorListener;
import app.guide.BannerAnimatorUpdateListener;
import app.guide.ChatPresenter;
import app.notify.NotificationHelper;
import app.page.PageHost;
import app.push.PushIdStore;
import app.navigation.ActivityUtils;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import app.util4.DisplayUtil;

import chat.privatepage.PrivateChatFragment;

import com.wejoy.weparty.R;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.bean.event.chat.ConversationMsgSendEvent;
import com.talvavia.weparty.model.bean.event.chat.ConversationNewMsgSaveEvent;
import com.talvavia.weparty.thirdInternalLib.widgets.ListDividerDecoration;
import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * Chat list page. It mirrors ConversationCache into the presenter's list, and shows a banner or
 * panel while unread messages exist and notifications are off.
 */
public class ConversationListFragment extends BaseFragment implements ConversationLoadListener, PageHost.Refreshable {

    public static final int defaultPosition = 0;

    public RecyclerView recyclerView;
    public TextView emptyView;
    public ConversationAdapter adapter;
    public final FragmentCallback itemClickListener = new FragmentCallback(
            this, 14
    );
    public final TaggedRunnable refreshRunnable = new TaggedRunnable(
            this, 9
    );
    public NotificationBanner notificationBanner;
    /** A page closed over the list (a chat) leaves its draft and read state in the rows' models: the rows show them again. */
    public final FragmentManager.OnBackStackChangedListener backStackListener = this::refreshConversations;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.conversation_recycler_view);
        emptyView = view.findViewById(R.id.conversation_empty_view);
        notificationBanner = view.findViewById(R.id.notification_banner);

        // The presenter's list is refilled in place rather than replaced. refreshConversations
        // does the same and then notifies the adapter built on this list.
        ArrayList<ConversationDisplayModel> list = ((ConversationPresenter) presenter).conversations;
        list.clear();
        list.addAll(ConversationCache.conversations);
        adapter = new ConversationAdapter(list);
        adapter.onItemClickListener = new CallbackAdapter(this, 16);
        adapter.onItemLongClickListener = itemClickListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ListDividerDecoration decoration = new ListDividerDecoration(getResources().getColor(R.color.color_divider), DisplayUtil.toPx(0.5f)) {
            @Override
            public final boolean shouldDrawDivider(int position) {
                // There is no divider when there are fewer than two items, and never one below the
                // last item.
                if (adapter.getItemCount() < 2) {
                    return false;
                }

                if (position < adapter.getItemCount() - 1) {
                    return true;
                }

                return false;
            }
        };
        // Dividers are 0.5 thick and inset 15 on each side, both converted by DisplayUtil.toPx.
        decoration.dividerPaddingStart = DisplayUtil.toPx(15f);
        decoration.dividerPaddingEnd = DisplayUtil.toPx(15f);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Marks the newest message time as seen as soon as the list first appears.
        saveUnreadTimeAndRefresh();
        requireActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView() {
        requireActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ConversationPresenter(this);
    }

    @Override
    public final String getPageName() {
        return "\u804a\u5929\u5217\u8868";
    }

    @Override
    public final String getPageUrl() {
        return "weparty://chatList";
    }

    @Override
    public final void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public final void showLoading() {
        LoadingDialog.show(requireContext(), 10000L);
    }

    /**
     * 页面刷新时
     */
    @Override
    public final void refresh() {
        // Skipped while the page is detached, since the banner update needs its context and views.
        if (isAdded()) {
            trackPageView();
            saveUnreadTimeAndRefresh();
        }
    }

    public final void refreshConversations() {
        // Called from events and onResume. Any exception here is swallowed.
        try {
            ArrayList<ConversationDisplayModel> list = ((ConversationPresenter) presenter).conversations;
            list.clear();
            list.addAll(ConversationCache.conversations);
            // A message saved straight from a push leaves the cache unsorted: newest first here.
            Collections.sort(list);
            List<ConversationDisplayModel> items = adapter.items;
            // The empty view follows the adapter's list after the refill. A null list keeps the
            // empty view hidden.
            emptyView.setVisibility(items != null && items.size() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } catch (Throwable ignore) {
        }
    }

    public final void saveUnreadTimeAndRefresh() {
        long lastMsgTime = ConversationCache.getLatestMsgTime();
        // The key is per user, e.g. uid 42 gives "KEY_UNREAD_TIME_NEW_CHAT_MSG_TAB42".
        String key = "KEY_UNREAD_TIME_NEW_CHAT_MSG_TAB" + UserSession.getUid();
        UserSession.writeStorage(lastMsgTime, key, Long.class);
        updateNotificationBanner(true);
    }

    /**
     * When manualLoad is true, an existing panel is also dismissed once it is no longer wanted.
     * Event-driven calls pass false and only ever add it.
     */
    public final void updateNotificationBanner(boolean manualLoad) {
        boolean contains = false;
        Fragment parentFragment = this.getParentFragment();
        // The panel is handled only while both this page and its parent are visible.
        if (parentFragment != null && parentFragment.isVisible() && this.isVisible()) {
            FragmentManager fm = ActivityUtils.getFragmentManager(getContext());
            if (fm != null) {

                // While a PrivateChatFragment is in the activity, the panel is left as it is.
                for (Fragment it : fm.getFragments()) {
                    if (it instanceof PrivateChatFragment) {
                        contains = true;
                        break;
                    }
                }
            }

            if (!contains) {
                // The panel is wanted when unread conversations exist and
                // "ShowNotificationFragment" is not set, which defaults to false.
                boolean b = ConversationPresenter.hasUnreadConversation()
                        && !((Boolean) PushIdStore.prefs.get(Boolean.FALSE, "ShowNotificationFragment", Boolean.class)).booleanValue();
                ChatPresenter fragment = (ChatPresenter) ActivityUtils.findFragment(requireContext(), ChatPresenter.class.getName());
                if (b) {
                    // An existing ChatPresenter fragment is reused, so it is added at most once.
                    if (fragment == null) {
                        fragment = new ChatPresenter();
                        ActivityUtils.addFragment(requireContext(), fragment);
                        // Added now, so that the next update in the same turn finds it.
                        fm.executePendingTransactions();
                    }
                } else if (manualLoad && fragment != null) {
                    fragment.dismissPanel();
                }
            }
        }

        // The banner is updated whether or not the page is visible, so notificationBanner must
        // already be set.
        if (ConversationPresenter.hasUnreadConversation()){
            // An already visible banner is not shown or animated again.
            if (notificationBanner.getVisibility() == View.VISIBLE) return;
            notificationBanner.setBannerTips(getString(R.string.notification_banner_tips));
            NotificationBanner banner = notificationBanner;
            int bannerY = banner.offsetY;
            // An offsetY of 0 shows the banner directly. Otherwise it animates 0 to offsetY over
            // 100 ms, e.g. 0 to 120 for an offset of 120.
            if(bannerY == 0){
                notificationBanner.setVisibility(View.VISIBLE);
            }else{
                ValueAnimator animator =  ValueAnimator.ofFloat(0,bannerY);
                animator.setDuration(100);
                animator.addUpdateListener(new BannerAnimatorUpdateListener(notificationBanner));
                animator.addListener(new BannerAnimatorListener(notificationBanner));
                animator.start();
            }

        }else{
            if (notificationBanner.getVisibility() != View.VISIBLE) return;
            notificationBanner.hideWithAnimation();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationMsgSendEvent(ConversationMsgSendEvent event) {
        try {
            refreshConversations();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationLoadEvent(ConversationLoadEvent event) {
        refreshConversations();
        this.updateNotificationBanner(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationNewMsgSaveEvent(ConversationNewMsgSaveEvent event) {
        // Removing before posting collapses a burst of new-message events within 100 ms into one
        // delayed run of refreshRunnable.
        recyclerView.removeCallbacks(refreshRunnable);
        recyclerView.postDelayed(refreshRunnable, 100);
        updateNotificationBanner(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversations();
        // Once notifications are enabled, returning to this page dismisses both the panel and the
        // banner.
        boolean agree = NotificationHelper.isNotificationEnabled(WeApplication.instance);
        if (agree) {
            ChatPresenter fragment = (ChatPresenter) ActivityUtils.findFragment(getContext(), ChatPresenter.class.getName());
            if (fragment != null){
                fragment.dismissPanel();
            }
            if (notificationBanner.getVisibility() == View.VISIBLE) {
                notificationBanner.hideWithAnimation();
            }
        }
    }
}
