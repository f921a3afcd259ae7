/*
 * Shows the user's friends in a RecyclerView with a search box above it, as the view side of a
 * presenter pair. The fragment asks FriendListPresenter for data in onViewCreated, in resetSearch
 * and on each FriendStateEvent. The presenter answers through one of two methods: showFriendList
 * rebuilds an adapter with two header rows, and showSearchResults builds one without headers.
 * UserClickListener receives the search text and chooses between loadFriends and searchFriends.
 * The new-friend header badge follows RedDotStore, and each badge update posts
 * NewFriendMsgTabEvent.
 */
package friendlist;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CustomSearchView;
import com.talvavia.weparty.model.bean.event.social.FriendStateEvent;
import com.talvavia.weparty.model.bean.event.social.NewFriendMsgEvent;
import com.talvavia.weparty.model.bean.event.social.NewFriendMsgTabEvent;
import com.talvavia.weparty.model.bean.social.FriendStateUser;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.thirdInternalLib.widgets.ListDividerDecoration;
import com.talvavia.weparty.view.itemViewHolder.HeadNewFriendViewHolder;
import com.talvavia.weparty.view.itemViewHolder.OfficialAssistantViewHolder;
import com.talvavia.weparty.view.itemViewHolder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.ClickActionListener;
import mvp.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.data.RedDotStore;
import app.textfilter.CharBlockListFilter;
import app.textfilter.EmojiFilter;
import app.textfilter.LengthLimitFilter;
import app.page.PageHost;
import app.navigation.ActivityUtils;
import app.ui.fragment.BaseFragment;
import app.util.GestureTouchListener;
import app.util.RecyclerTapListener;
import app.util4.DisplayUtil;
import app.util4.KeyboardHider;
import user.infocard.UserInfoCardFragment;

public class FriendListFragment extends BaseFragment implements FriendListView, PageHost.Refreshable {
    public static final int defaultValue = 0;
    /**
     * Header holders are created once and reused by every adapter that showFriendAdapter builds.
     */
    public HeadNewFriendViewHolder headViewHolder;
    public OfficialAssistantViewHolder officialAssistantViewHolder;
    public ConstraintLayout layoutEmpty;
    public FriendListAdapter adapter;
    public RecyclerView recyclerView;
    public TextView tvEmptyTips;
    public CustomSearchView searchView;
    public TextView tvBack;

    /**
     * Opens the tapped friend's info card. The keyboard is hidden and focus is cleared first, so
     * the search box isn't left active under the new page. The uid comes from the friend's person
     * record; the other arguments are fixed values.
     */
    public final ItemViewHolder.OnItemClickListener<FriendStateUser> userClickListener = new ItemViewHolder.OnItemClickListener<FriendStateUser>() {
        @Override
        public final void onItemClick(FriendStateUser friendStateUser) {
            FriendStateUser friendStateUser2 = friendStateUser;
            CustomSearchView customSearchView = FriendListFragment.this.searchView;
            KeyboardHider.hideKeyboard(customSearchView.searchEditText);
            customSearchView.clearFocus();
            final Context context = FriendListFragment.this.getContext();
            long uid = friendStateUser2.userModel.person.uid;
            UserInfoCardFragment fragment = new UserInfoCardFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("targetUid", uid);
            bundle.putInt("source", 5);
            bundle.putLong("rid", 0);
            bundle.putLong("startTime", 0);
            fragment.setArguments(bundle);
            ActivityUtils.showFragment(context, fragment);
        }
    };

    /**
     * Leaves search mode: hides the back button, resets the search view's right margin to
     * DisplayUtil.toPx(16), clears any text, focus and the keyboard, then reloads the full list
     * when a presenter is set.
     */
    public final void resetSearch() {
        this.tvBack.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) this.searchView.getLayoutParams();
        constraintLayoutParams.rightMargin = DisplayUtil.toPx(16.0f);
        this.searchView.setLayoutParams(constraintLayoutParams);
        this.searchView.clearFocus();
        CustomSearchView customSearchView = this.searchView;
        if (!TextUtils.isEmpty(customSearchView.searchEditText.getText().toString())) {
            customSearchView.searchEditText.setText("");
        }
        KeyboardHider.hideKeyboard(this.searchView);
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            ((FriendListPresenter) basePresenter).loadFriends();
        }
    }

    /**
     * Any friend state change triggers a full reload, and the handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStateEvent(FriendStateEvent friendStateEvent) {
        ((FriendListPresenter) this.presenter).loadFriends();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public final String getPageName() {
        return "好友列表";
    }

    @Override
    public final String getPageUrl() {
        return "weparty://friendList";
    }

    @Override
    public final BasePresenter createPresenter() {
        return new FriendListPresenterImpl(this);
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    /**
     * The red dot is marked read only while the page is visible. The header count is then rebound
     * without forcing a read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFriendMsgEvent(NewFriendMsgEvent newFriendMsgEvent) {
        if (isVisible()) {
            RedDotStore.markRead(RedDotStore.getKey(), true);
        }
        updateNewFriendHeader(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.searchView.setSearchHint(getResources().getString(R.string.search_name_id));
        this.searchView.setClickListener(new SearchListener(this));
        this.searchView.setSearchListener(new UserClickListener(this));
        this.searchView.setSearchFinishListener(new SearchListener(this));
        CustomSearchView customSearchView = this.searchView;
        // Search input passes three filters: an EmojiFilter, a CharBlockListFilter built from the
        // punctuation string, and a LengthLimitFilter capped at 15.
        InputFilter[] inputFilterArr = new InputFilter[3];
        inputFilterArr[0] = new EmojiFilter();
        inputFilterArr[1] = new CharBlockListFilter("[`~!#%^*()+-=|{}':;',\\.<>/?—|‘’]".toCharArray());
        LengthLimitFilter lengthLimitFilter = new LengthLimitFilter();
        lengthLimitFilter.maxLength = 15;
        inputFilterArr[2] = lengthLimitFilter;
        customSearchView.setFilters(inputFilterArr);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Thin divider, padded 15 on each side. It is drawn only when there are at least two
        // items, never under the last header, and only for positions inside the adapter. Example:
        // with two headers, position 1 is skipped. In a search adapter with no headers,
        // getHeaderCount() - 1 is -1, so every position qualifies.
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(getResources().getColor(R.color.color_divider), getResources().getDimensionPixelSize(R.dimen.divider_height)) {
            @Override
            public final boolean shouldDrawDivider(int i) {
                return FriendListFragment.this.adapter.getItemCount() >= 2 && i != FriendListFragment.this.adapter.getHeaderCount() - 1 && i < FriendListFragment.this.adapter.getItemCount();
            }
        };
        listDividerDecoration.dividerPaddingEnd = DisplayUtil.toPx(15.0f);
        listDividerDecoration.dividerPaddingStart = DisplayUtil.toPx(15.0f);
        listDividerDecoration.drawFirstDivider = true;
        this.recyclerView.addItemDecoration(listDividerDecoration);
        // Thicker divider, qb_px_9 high, drawn only under the last header so the header rows stand
        // apart from the friends. With no headers its target index is -1, so it never draws.
        this.recyclerView.addItemDecoration(new ListDividerDecoration(getResources().getColor(R.color.color_divider), getResources().getDimensionPixelSize(R.dimen.qb_px_9)) {
            @Override
            public final boolean shouldDrawDivider(int i) {
                return i == FriendListFragment.this.adapter.getHeaderCount() - 1;
            }
        });
        RecyclerView recyclerView = this.recyclerView;
        // Taps on the list reach ClickActionListener through a GestureDetector wrapped around the
        // recycler view.
        ClickActionListener cls = new ClickActionListener(this, 4);
        if (recyclerView != null) {
            GestureDetector gestureDetector = new GestureDetector(recyclerView.getContext(), new RecyclerTapListener(cls, recyclerView));
            recyclerView.setOnTouchListener(new GestureTouchListener(gestureDetector));
        }
        // An adapter must be in place before the first layout pass, because both divider
        // decorations read this.adapter. updateNewFriendHeader(true) marks the red dot read even
        // before the page is visible.
        showFriendAdapter(false);
        ((FriendListPresenter) this.presenter).loadFriends();
        updateNewFriendHeader(true);
    }

    @Override
    public final void refresh() {
        // Runs only while the fragment is added. It records a page view, leaves search mode (which
        // reloads the list) and forces the red dot read.
        if (isAdded()) {
            trackPageView();
            resetSearch();
            updateNewFriendHeader(true);
        }
    }

    @Override
    public final void showFriendList(List<FriendStateUser> list) {
        // showFriendAdapter swaps in a new adapter, so replaceItems must run after it, or the
        // items would land on the discarded adapter.
        showFriendAdapter(list.isEmpty());
        if (isVisible()) {
            RedDotStore.markRead(RedDotStore.getKey(), true);
        }
        updateNewFriendHeader(false);
        this.adapter.replaceItems(list);
    }

    public final void showFriendAdapter(boolean z) {
        // The empty layout shows the invite text. It is visible (0) when the list is empty and
        // gone (8) otherwise.
        this.tvEmptyTips.setText(getResources().getString(R.string.invite_friends_empty_text));
        ConstraintLayout constraintLayout = this.layoutEmpty;
        int i = 8;
        if (z) {
            i = 0;
        }
        constraintLayout.setVisibility(i);
        FriendListAdapter friendListAdapter = new FriendListAdapter();
        this.adapter = friendListAdapter;
        if (this.headViewHolder == null) {
            this.headViewHolder = (HeadNewFriendViewHolder) ViewHolderFactory.create(HeadNewFriendViewHolder.class, this.recyclerView, R.layout.item_head_new_friend);
        }
        HeadNewFriendViewHolder headNewFriendViewHolder = this.headViewHolder;
        // Each key is size() - 20000, taken before its put: -20000 for the new-friend row and
        // -19999 for the assistant row, so the two keys never collide.
        friendListAdapter.headers.put(friendListAdapter.headers.size() - 20000, headNewFriendViewHolder);
        if (this.officialAssistantViewHolder == null) {
            this.officialAssistantViewHolder = (OfficialAssistantViewHolder) ViewHolderFactory.create(OfficialAssistantViewHolder.class, this.recyclerView, R.layout.item_friend);
        }
        OfficialAssistantViewHolder officialAssistantViewHolder = this.officialAssistantViewHolder;
        friendListAdapter.headers.put(friendListAdapter.headers.size() - 20000, officialAssistantViewHolder);
        // Tapping the new-friend header opens NewFriendFragment through SearchListener. The
        // assistant header passes its item to UserClickListener, which casts it to a Long uid and
        // opens a private chat.
        this.headViewHolder.setOnItemClickListener(new SearchListener(this));
        this.officialAssistantViewHolder.setOnItemClickListener(new UserClickListener(this));
        this.adapter.onItemClickListener = this.userClickListener;
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void showSearchResults(ArrayList<FriendStateUser> arrayList) {
        // Search results get a fresh adapter with no headers and their own empty text. resetSearch
        // brings the headers back through loadFriends.
        boolean isEmpty = arrayList.isEmpty();
        this.tvEmptyTips.setText(getResources().getString(R.string.have_not_related_friend));
        this.layoutEmpty.setVisibility(isEmpty ? 0 : 8);
        this.adapter = new FriendListAdapter();
        this.adapter.onItemClickListener = this.userClickListener;
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.replaceItems(arrayList);
    }

    /**
     * Rebinds the new-friend badge to RedDotStore's unread count. Passing z as true marks the dot
     * read even when the page isn't visible. The header holder is created here if absent, so this
     * method can run before showFriendAdapter.
     */
    public final void updateNewFriendHeader(boolean z) {
        if (isVisible() || z) {
            RedDotStore.markRead(RedDotStore.getKey(), true);
        }
        if (this.headViewHolder == null) {
            this.headViewHolder = (HeadNewFriendViewHolder) ViewHolderFactory.create(HeadNewFriendViewHolder.class, this.recyclerView, R.layout.item_head_new_friend);
        }
        this.headViewHolder.bindData(Integer.valueOf(RedDotStore.getUnreadCount()));
        EventBus.getDefault().post(new NewFriendMsgTabEvent());
    }
}
