/*
 * Shows the new-friend message list and opens a person's profile when a row is tapped, while its
 * presenter loads the data and sends accept or ignore requests. When the view is created it sets
 * up the list's layout and dividers, installs an adapter through showEmptyState, and then asks the
 * presenter to load. showList then toggles the empty panel and fills whichever adapter is attached
 * at that point. Presenter results arrive in refreshItem and updateItem, which redraw one row.
 * Friend-state events delivered on the main thread update matching rows in place.
 */
package app.newfriend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.social.FriendStateEvent;
import com.talvavia.weparty.model.bean.event.social.NewFriendMsgEvent;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.thirdInternalLib.widgets.ListDividerDecoration;
import com.talvavia.weparty.view.itemViewHolder.NoMoreViewHolder;
import com.talvavia.weparty.view.itemViewHolder.ViewHolderFactory;

import app.dialog.LoadingDialog;
import app.friend.FriendDataChangedEvent;
import friend.FriendManager;
import app.friend.FriendStore;
import mvp.BasePresenter;
import app.navigation.ActivityUtils;
import app.ui.fragment.BaseFragment;
import app.util4.DisplayUtil;
import user.infocard.UserInfoCardFragment;

import androidx.collection.SparseArrayCompat;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新朋友消息列表
 */
public class NewFriendFragment extends BaseFragment implements NewFriendView {

  /**
   * Assigned by NewFriendFragmentBinding, as are layoutEmpty and emptyText.
   */
  public RecyclerView recyclerView;

    /**
     * Replaced on each real state change in showEmptyState, so code must read this field after
     * that call instead of keeping an earlier instance.
     */
    public NewFriendAdapter adapter;

  public ConstraintLayout layoutEmpty;
  public TextView emptyText;

  /**
   * One instance each for child clicks and row clicks, reattached to every new adapter that
   * showEmptyState creates.
   */
  public final MoreClickHandler moreClickHandler =  new MoreClickHandler();


    public final ItemClickHandler itemClickHandler = new ItemClickHandler();

  @Override
  public final void refreshItem(NewFriendMsgDisplayModel model) {
    if (model != null) {
      try {
        // The adapter position counts header rows before the item index; for example, one header
        // with the model at index 2 gives position 3.
        adapter.notifyItemChanged(adapter.getHeaderCount() + adapter.items.indexOf(model));
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
      // Runs even when the model is null, so the loading dialog closes after every presenter
      // callback.
      LoadingDialog.dismissLoading();
  }

  @Override
  public final void showList(List<NewFriendMsgDisplayModel> modelList) {
    // The empty state is switched first because that can swap in a new, empty adapter; replacing
    // items afterwards fills the adapter that is actually attached.
    showEmptyState(modelList.isEmpty());
    adapter.replaceItems(modelList);
    FriendStore.saveList(modelList, false);
  }
  @Override
  public final boolean needsEventBus() {
    return true;
  }

  @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_friend;
    }

  @Override
  public final BasePresenter createPresenter() {
    return new NewFriendModelPresenter(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    ListDividerDecoration decoration = new ListDividerDecoration(
        getResources().getColor(R.color.color_divider), DisplayUtil.toPx(0.5f)) {
      @Override
      public final boolean shouldDrawDivider(int position) {
        // No divider is drawn under the last adapter row: with 5 rows, positions 0 to 3 get one
        // and position 4 does not. The count is read at draw time, so it follows whichever adapter
        // is current.
        return position < adapter.getItemCount() - 1;
      }
    };
    decoration.dividerPaddingStart = DisplayUtil.toPx(15);
    decoration.dividerPaddingEnd = DisplayUtil.toPx(15);


    recyclerView.addItemDecoration(decoration);
    // Sets up the list state before loadData, because loadData calls showList straight away with
    // the cached models. If layoutEmpty is already GONE, this call returns early and keeps the
    // current adapter.
    showEmptyState(false);
    ((NewFriendPresenter)presenter).loadData();
  }

  /**
   * Acts only on a real change of state, and then installs a fresh adapter. The empty state gets a
   * plain adapter; the list state gets one with a no-more footer. A repeated call with the same
   * state returns early, so items already loaded stay put.
   */
  public final void showEmptyState(boolean enable){
    if (enable){
        if (layoutEmpty.getVisibility()==View.VISIBLE)return;
      adapter = new NewFriendAdapter();

        adapter.onItemChildClickListener = moreClickHandler;

        adapter.onItemClickListener = itemClickHandler;

        recyclerView.setAdapter(adapter);
        layoutEmpty.setVisibility(View.VISIBLE);
        emptyText.setText(getResources().getString(R.string.no_more_message));
    }
    else {
        if (layoutEmpty.getVisibility()==View.GONE)return;
        adapter = new NewFriendAdapter();

        // The footer holder is created with recyclerView as its parent. Its key is footers.size()
        // minus 10000, so on the fresh adapter, which has no footers yet, the key is -10000.
        NoMoreViewHolder noMoreViewHolder = ViewHolderFactory.create(NoMoreViewHolder.class,recyclerView,R.layout.item_no_more);
        // 追加底部视图
        SparseArrayCompat<ItemViewHolder> footers = adapter.footers;
        footers.put(footers.size() - 10000, noMoreViewHolder);
        adapter.onItemChildClickListener = moreClickHandler;

        adapter.onItemClickListener = itemClickHandler;

        recyclerView.setAdapter(adapter);
      layoutEmpty.setVisibility(View.GONE);
    }
  }

  @Override
  public final void updateItem(NewFriendMsgDisplayModel model) {
    if (model != null) {
      try {
        adapter.notifyItemChanged(adapter.getHeaderCount() + adapter.items.indexOf(model));
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

      LoadingDialog.dismissLoading();

  }

    @Override
  public final void onDestroyView() {
        super.onDestroyView();
        FriendStore.getInstance().execute(new FriendDataChangedEvent());
    }

  @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStateEvent(FriendStateEvent event) {
      // 显示已关注
        for (NewFriendMsgDisplayModel model : adapter.items) {
            // Only rows for the event's uid that are still undone change. They become followed if
            // FriendManager now reports a friend, and done otherwise.
            if (model.person.uid == event.uid && model.isUndone()) {
                if (FriendManager.isFriend(event.uid)) {
                    model.setFollowed();
                } else {
                    model.setDone();
                }

            }
        }
      // Redraws every row once after the loop, even when no model matched.
      adapter.notifyDataSetChanged();
    }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewFriendMsgEvent(NewFriendMsgEvent e) {

  }

    public final class MoreClickHandler implements ItemViewHolder.OnItemChildClickListener<NewFriendMsgDisplayModel> {
        // Read by the row holder, which sends the add and ignore clicks to this fragment's presenter.
        public final NewFriendFragment fragment = NewFriendFragment.this;
    }

    final class ItemClickHandler implements ItemViewHolder.OnItemClickListener<NewFriendMsgDisplayModel> {

        @Override
        public final void onItemClick(NewFriendMsgDisplayModel o) {
            NewFriendMsgDisplayModel model = (NewFriendMsgDisplayModel) o;
            Context context = NewFriendFragment.this.getContext();
            long uid = model.person.uid;
            // Opens the tapped person's profile card, passing their uid as targetUid, 6 as source,
            // and zero for rid and startTime.
            Fragment fragment = new UserInfoCardFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("targetUid", uid);
            bundle.putInt("source", 6);
            bundle.putLong("rid", 0L);
            bundle.putLong("startTime", 0L);
            fragment.setArguments(bundle);
            UserInfoCardFragment fragment1 = (UserInfoCardFragment) ActivityUtils.showFragment(context, fragment);
        }
    }

}
