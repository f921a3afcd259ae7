/*
 * Base RecyclerView holder that stores the bound item and the three listeners the adapter sets
 * before each bind. It owns a lazily created CompositeDisposable that is cleared on every bind and
 * on recycle. bindData installs the row's click and long-click handlers; the long-click path shows
 * a delete confirmation for a conversation row, and on confirm DeleteConversationAction runs the
 * deletion chain. notifyClick routes taps either to the item listener or to the new-friend accept
 * and ignore calls.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.model.bean.user.Person;

import binding.BindingRegistry;
import app.dialog2.ConfirmDialogFragment;
import app.conversation.ConversationListFragment;
import dialog.DialogParams;
import app.dialog.LoadingDialog;
import app.newfriend.NewFriendFragment;
import app.newfriend.NewFriendPresenter;
import app.user.UserInfoCache;
import app.navigation.ActivityUtils;
import app.callbacks.FragmentCallback;
import app.callbacks.CallbackAdapter;
import app.chatsync.ConversationMapper;
import app.resource.ConfirmPresenter;
import app.user.UserSession;

import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import scheduler.android.AndroidSchedulers;

public class ItemViewHolder<Data> extends RecyclerView.ViewHolder {

    /**
     * Confirmed deletion of a conversation from the list: its messages are deleted and its row
     * hidden (ConversationMapper with a session key) on the io scheduler, then it leaves the cached
     * list and the pages showing it (the list, the home's red dot) are told (CallbackAdapter).
     */
    public static final class DeleteConversationAction implements ConfirmPresenter {
        public final ConversationDisplayModel model;

        public DeleteConversationAction(ConversationDisplayModel model) {
            this.model = model;
        }

        @Override
        public void onConfirm() {
            // The chain starts from the last other-message time and runs the ConversationMapper
            // step on the io scheduler. It then switches to the main thread before CallbackAdapter
            // runs, so the page-facing step executes there. The observer is built without a
            // container, so nothing here keeps the subscription for cancelling.
            Single.just((Object) model.getLastOtherMsgTime())
                    .map(new ConversationMapper(UserSession.getUid(), model.conversation.sessionKey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.getMainScheduler())
                    .map(new CallbackAdapter(model.conversation.sessionKey, 0))
                    .subscribe(new SingleObserverAdapter<Object>());
        }
    }

    /**
     * Null until getCompositeDisposable first creates it; dispose() checks for null, so holders
     * that never subscribe skip it.
     */
    protected CompositeDisposable compositeDisposable = null;

    /**
     * The item bound last; the row click handler reads this field when a click happens.
     */
    protected Data data;

    public interface OnItemChildClickListener<Data> {
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(Data item);
    }

    public interface OnItemLongClickListener<Data> {
    }

    protected OnItemChildClickListener<Data> onItemChildClickListener;
    protected OnItemClickListener<Data> onItemClickListener;
    protected OnItemLongClickListener<Data> onItemLongClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener<Data> $) {
        onItemChildClickListener = $;
    }

    public void setOnItemClickListener(OnItemClickListener<Data> $) {
        onItemClickListener = $;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<Data> $) {
        onItemLongClickListener = $;
    }

    /**
     * BindingRegistry.bind is called once per holder, at construction, not on each bind.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        BindingRegistry.bind(itemView, this);
    }

    // 使用当前数据重新绑定
    public void bindData() {
        // HeaderFooterAdapter uses this for header and footer holders, which are bound without a
        // new item. It replays the stored data through the full bind path, including listener
        // setup.
        bindData(data);
    }

    /**
     * 绑定数据
     *
     * @param data data
     */
    public void bindData(Data data) {
        // Clears earlier subscriptions first, so work started for the previous item is cancelled
        // before the holder shows a new one.
        dispose();
        // The click handler reads this.data, which is assigned at the end of this method, so it
        // sees the current item. The long-click handler below captures the argument instead.
        itemView.setOnClickListener(View -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this.data);
            }
        });
        itemView.setOnLongClickListener(view -> {
            boolean handled = false;
            // This path requires the long-click listener to be a FragmentCallback whose target is
            // a ConversationListFragment, and the item to be a ConversationDisplayModel. The
            // dialog opens only when the session's user is in UserInfoCache; otherwise the handler
            // returns false and the long press stays unconsumed.
            if (onItemLongClickListener != null) {
                // 会话列表长按：弹出删除会话确认框
                Fragment fragment = (ConversationListFragment) ((FragmentCallback) onItemLongClickListener).target;
                ConversationDisplayModel model = (ConversationDisplayModel) data;
                Person person = UserInfoCache.getUserInfo(model.conversation.getSessionId());
                if (person != null) {
                    String sessionKey = model.conversation.sessionKey;
                    // The returned value is unused; requireContext throws IllegalStateException
                    // when the fragment is not attached, which stops the handler before the dialog
                    // is built.
                    fragment.requireContext();
                    String tips = fragment.getString(R.string.delete_chat_tips);
                    DeleteConversationAction onConfirm =
                            new DeleteConversationAction(model);
                    DialogParams params = new DialogParams();
                    params.onConfirm = onConfirm;
                    params.content = tips;
                    params.contentGravity = 17;
                    String nickname = person.nickname;
                    ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                    // The dialog's fields are copied from DialogParams, while the nickname and
                    // session key travel separately in the argument bundle.
                    confirmDialog.presenter3 = params.onConfirm;
                    confirmDialog.tips = params.content;
                    confirmDialog.gravity = params.contentGravity;
                    Bundle bundle = new Bundle();
                    bundle.putString("Key_Nickname", nickname);
                    bundle.putString("Key_SessionId", sessionKey);
                    confirmDialog.setArguments(bundle);
                    ActivityUtils.showFragment(fragment.requireContext(), confirmDialog);
                    handled = true;
                }
            }
            return handled;
        });
        this.data = data;
    }

    public final <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    // notifyClick when button click
    public void notifyClick(View view) {
        // Clicks on the row itself go to the item listener. Any other view is treated as a
        // new-friend button, which requires the child-click listener to be a
        // NewFriendFragment.MoreClickHandler and the item to be a NewFriendMsgDisplayModel.
        if (view == this.itemView) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        } else if (onItemChildClickListener != null) {
            // 新朋友列表的“添加”/“忽略”按钮
            NewFriendFragment.MoreClickHandler handler = (NewFriendFragment.MoreClickHandler) onItemChildClickListener;
            NewFriendMsgDisplayModel model = (NewFriendMsgDisplayModel) data;
            int id = view.getId();
            NewFriendFragment fragment = handler.fragment;
            if (id == R.id.tv_add) {
                // A loading dialog is shown before the presenter call. Views with ids other than
                // tv_add and tv_ignore do nothing.
                LoadingDialog.show(fragment.getContext(), 3000L);
                ((NewFriendPresenter) fragment.presenter).accept(model);
            } else if (view.getId() == R.id.tv_ignore) {
                LoadingDialog.show(fragment.getContext(), 3000L);
                ((NewFriendPresenter) fragment.presenter).ignore(model);
            }
        }
    }

    public void dispose() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear() rather than dispose(): the holder keeps using this container after a
            // rebind, and a disposed one would cancel every later subscription at once.
            compositeDisposable.clear();
        }
    }

    public void onViewRecycled() {
        // BaseRecyclerAdapter.onViewRecycled calls this, so a recycled row's subscriptions are
        // cleared before reuse.
        dispose();
    }

    public Data getData() {
        return data;
    }

    public CompositeDisposable getCompositeDisposable() {
        // Created once and reused for the holder's lifetime. dispose only clears it, so the same
        // instance stays usable after rebinding.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

}
