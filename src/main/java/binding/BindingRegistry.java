/*
 * Keeps a process-wide table from target classes to binder objects and uses it to attach view
 * bindings to fragments, dialogs, custom views, presenters and list view holders. The static
 * initializer fills the table once, when the class is initialized, so every entry is present
 * before bind can run. bind finds a binder by the exact runtime class of the target and calls its
 * b method, which passes the binder, the target and the view on to y_2.a. Each nested binder's a
 * method casts the target to its own type and builds the Unbinder for it. Its c method returns the
 * same class the table stores that binder under.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.y_2;
import androidx.lifecycle.EmptyBinding;
import androidx.transition.EmptyCustomViewBinding;

import butterknife.Unbinder;
import butterknife.internal.g_2;

import chat.privatepage.ChatFragmentBinder;
import chat.privatepage.PrivateChatFragment;
import app.chat.ChatSenderBinder;
import app.dialog2.ConfirmDialogBinder;
import app.dialog2.ConfirmDialogFragment;
import app.conversation.ActivityHolder;
import app.conversation.ActivityHolderBinder;
import app.conversation.ConversationListFragment;
import app.conversation.ConversationViewHolder;
import app.conversation.ConversationViewHolderBinder;
import app.debug.DebugSettingsBinder;
import app.debug.DebugSettingsFragment;
import app.dialog.InputDialog;
import app.dialog.LoginLimitDialog;
import app.dialog.LoginLimitDialogBinder;
import app.dialog.MatchingDialog;
import app.dialog.WinningStreakDialog;
import app.dialog.WinningStreakDialogBinder;
import friendlist.FriendListFragment;
import friendlist.FriendListFragment_ViewBinding;
import friendrecord.FriendRecordView;
import friendrecord.FriendRecordViewBinder;
import game.GameView;
import game.GameViewBinder;
import app.invite.InviteFriendAdapter;
import app.invite.InviteFragment;
import app.invite.InviteFragmentBinder;
import app.invite.UserViewHolderBinder;
import app.message.MessageFragment;
import app.message.MessageFragment_ViewBinding;
import app.profile.EditInfoBinder;
import app.profile.MineFragment;
import app.profile.MineFragmentBinder;
import app.profile.UpdateNickOrBriefFragment;
import app.profile.UserInfoBinder;
import app.profile.UserInfoFragment;
import chat.holder.CardMsgHolder;
import chat.holder.CaveatViewBinding;
import chat.holder.CaveatViewHolder;
import chat.holder.ChatTimeViewHolder;
import chat.holder.MediaMsgHolder;
import chat.holder.MediaMsgHolderBinding;
import chat.holder.MsgItemHolder;
import chat.holder.ReportViewHolder;
import chat.holder.SendingMsgHolder;
import chat.holder.SendingMsgHolderBinding;
import chat.holder.TextMsgHolder;
import app.profile2.NameDialogBinder;
import app.profile2.NameDialogFragment;
import app.newfriend.NewFriendFragment;
import app.newfriend.NewFriendFragmentBinding;
import app.invite2.InvitePopup;
import app.invite2.InvitePopupBinder;
import app.guide.ChatPresenter;
import app.guide.ChatPresenterBinder;
import app.report.ReasonAdapter;
import app.report.ReasonViewHolderBinder;
import app.report.ReportFragment;
import app.report.ReportFragmentBinder;
import app.settings.AboutAppFragment;
import app.settings.AboutAppViewBinder;
import app.settings.OpenSourceFragment;
import app.settings.OpenSourceViewBinder;
import app.settings.SettingFragment;
import app.settings.SettingViewBinder;
import simpleview.SimpleView;
import app.startup.StartupFragment;
import app.startup.StartupViewBinder;
import user.infocard.UserInfoCardFragment;
import user.infocard.UserInfoCardFragmentBinder;
import app.util4.Logger2;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.internalLib.widgets.CustomSearchView;
import com.talvavia.weparty.internalLib.widgets.CustomTitle;
import com.talvavia.weparty.thirdInternalLib.pictureView.LargeImageView;
import com.talvavia.weparty.thirdInternalLib.pictureView.LargeItemView;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.TextItem;
import com.talvavia.weparty.view.itemViewHolder.FriendViewHolder;
import com.talvavia.weparty.view.itemViewHolder.FriendViewHolder_ViewBinding;
import com.talvavia.weparty.view.itemViewHolder.HeadNewFriendViewHolder;
import com.talvavia.weparty.view.itemViewHolder.HeadNewFriendViewHolder_ViewBinding;
import com.talvavia.weparty.view.itemViewHolder.NewFriendViewHolder;
import com.talvavia.weparty.view.itemViewHolder.NewFriendViewHolder_ViewBinding;
import com.talvavia.weparty.view.itemViewHolder.OfficialAssistantViewHolder;
import com.talvavia.weparty.view.itemViewHolder.OfficialAssistantViewHolder_ViewBinding;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the shared table and the binder types used to fill it. Each nested binder has no fields,
 * so one instance per target class is enough, and the static block creates exactly that one.
 */
public final class BindingRegistry {
  // Maps each bound target class to the binder that creates its view binding.
  public static final ConcurrentHashMap<Class<?>, g_2<?>> binders =
      new ConcurrentHashMap<Class<?>, g_2<?>>();

  static {
    // Keys are exact classes, and bind looks up only the target's own runtime class. A subclass of
    // a listed type therefore gets no binder unless it has its own entry. Putting a second binder
    // under a key that is already present replaces the first one.
    binders.put(ChatSenderView.class, new ChatSenderViewBinder());
    binders.put(CustomSearchView.class, new CustomSearchViewBinder());
    binders.put(CustomTitle.class, new CustomTitleBinder());
    binders.put(LargeImageView.class, new LargeImageViewBinder());
    binders.put(LargeItemView.class, new LargeItemViewBinder());
    // Binder class names here often do not match their targets. ChatBubbleBinder, for example, is
    // the entry for LoginLimitDialog and builds a LoginLimitDialogBinder. To find a target's
    // binder, read this table rather than going by the binder's name.
    binders.put(LoginLimitDialog.class, new ChatBubbleBinder());
    binders.put(MatchingDialog.class, new RoomBinder());
    binders.put(InputDialog.class, new GiftBinder());
    binders.put(WinningStreakDialog.class, new ToolbarBinder());
    binders.put(SimpleView.class, new ListHeaderBinder());
    binders.put(DebugSettingsFragment.class, new ProfileBinder());
    binders.put(ConfirmDialogFragment.class, new PanelBinder());
    binders.put(FriendListFragment.class, new BannerBinder());
    binders.put(FriendRecordView.class, new DialogBinder());
    binders.put(NewFriendFragment.class, new SheetBinder());
    binders.put(ChatPresenter.class, new CardBinder());
    binders.put(GameView.class, new TabBinder());
    // StartupFragmentBinder is one of the few entries whose name matches its key; it builds a
    // StartupViewBinder from app.startup.
    binders.put(StartupFragment.class, new StartupFragmentBinder());
    binders.put(MessageFragment.class, new MenuBinder());
    binders.put(MineFragment.class, new PopupBinder());
    binders.put(UpdateNickOrBriefFragment.class, new ButtonBinder());
    binders.put(UserInfoFragment.class, new FooterBinder());
    binders.put(NameDialogFragment.class, new ImageBinder());
    binders.put(ReportFragment.class, new CounterBinder());
    // The key is the nested ReasonAdapter.ReasonViewHolder class, not ReasonAdapter itself.
    // getClass on a holder object returns the nested class, so only that key is matched.
    binders.put(ReasonAdapter.ReasonViewHolder.class, new ItemHolderBinder());
    binders.put(AboutAppFragment.class, new ViewGroupBinder());
    binders.put(OpenSourceFragment.class, new LabelBinder());
    binders.put(SettingFragment.class, new RowBinder());
    binders.put(PrivateChatFragment.class, new CellBinder());
    // Two different binding classes, EmptyBinding and EmptyCustomViewBinding, are each shared by
    // several unrelated target types. Their constructors take the target only as the object
    // passed here.
    binders.put(ChatTimeViewHolder.class, new SlotBinder());
    binders.put(CaveatViewHolder.class, new SectionBinder());
    // ReportViewHolder, TextMsgHolder and MsgItemHolder are all bound through CardMsgHolder, whose
    // constructor is called with each of these three target types.
    binders.put(ReportViewHolder.class, new StripBinder());
    binders.put(SendingMsgHolder.class, new BadgeBinder());
    binders.put(TextMsgHolder.class, new AvatarBinder());
    binders.put(MediaMsgHolder.class, new SwitchBinder());
    binders.put(MsgItemHolder.class, new SpinnerBinder());
    // AudioItem, PictureItem and TextItem have nested binders of the same simple names as their
    // targets plus "Binder". The first two build bindings from app.chat.binding, while TextItem's
    // builds EmptyBinding.
    binders.put(AudioItem.class, new AudioItemBinder());
    binders.put(PictureItem.class, new PictureItemBinder());
    binders.put(TextItem.class, new TextItemBinder());
    binders.put(ConversationListFragment.class, new ProgressBinder());
    binders.put(ConversationViewHolder.class, new SliderBinder());
    binders.put(ActivityHolder.class, new RatingBinder());
    // The key is the nested InviteFriendAdapter.UserViewHolder class, so holder objects from that
    // adapter match it directly.
    binders.put(InviteFriendAdapter.UserViewHolder.class, new NestedBinder());
    binders.put(InviteFragment.class, new OverlayBinder());
    binders.put(UserInfoCardFragment.class, new GroupBinder());
    // The four item view holder entries from itemViewHolder each build the _ViewBinding class from
    // that same package.
    binders.put(FriendViewHolder.class, new FriendViewHolderBinder());
    binders.put(HeadNewFriendViewHolder.class, new HeadNewFriendViewHolderBinder());
    binders.put(NewFriendViewHolder.class, new NewFriendViewHolderBinder());
    binders.put(OfficialAssistantViewHolder.class, new OfficialAssistantViewHolderBinder());
    // InvitePopup is the last entry; its binder, HeaderBinder, builds an InvitePopupBinder.
    binders.put(InvitePopup.class, new HeaderBinder());
  }

  // Returns null when no binder is registered for the target's class.
  public static Unbinder bind(View view, Object target) {
    // target.getClass() is read before the map, so a null target throws NullPointerException. The
    // unchecked cast to g_2<Object> lets target be passed as a plain Object. Each binder's a casts
    // it back, and that cast holds because the entry was found under the target's own class.
    // Example: a GameView target finds TabBinder, whose a would cast to GameView and build a
    // GameViewBinder.
    g_2<Object> binder = (g_2<Object>) binders.get(target.getClass());
    if (binder != null) {
      // Only b is called from here, and the Unbinder returned is whatever y_2.a gives back for
      // this binder, target and view.
      return binder.b(view, target);
    }
    // The log line holds both the target's toString and its class, which tells apart same-named
    // classes in different packages. The null that follows must be checked by callers before they
    // use the result as an Unbinder.
    Logger2.debug("unknown binding for " + target + " " + target.getClass());
    return null;
  }

  /**
   * Entry for ChatSenderView. a builds a ChatSenderBinder from app.chat and passes the target
   * first and the view second, the argument order that every a method in this class uses.
   */
  public static final class ChatSenderViewBinder implements g_2<ChatSenderView> {
    @Override
    public final Unbinder a(View view, Object target) {
      // The cast throws ClassCastException if a receives anything other than a ChatSenderView. The
      // same is true of the cast in every other a method here.
      return new ChatSenderBinder((ChatSenderView) target, view);
    }

    /**
     * Every binder's b has this same body. It passes itself, then the target, then the view to
     * y_2.a, so the target and view come out in the reverse of the order b received them.
     */
    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    /**
     * c returns the class used as this binder's key in the static table. Every binder here keeps
     * that pairing, so a key and its binder's c always agree.
     */
    @Override
    public final Class<ChatSenderView> c() {
      return ChatSenderView.class;
    }
  }

  /**
   * The only binder whose a sets fields on the target itself before it builds the binding.
   */
  public static final class CustomSearchViewBinder implements g_2<CustomSearchView> {
    @Override
    public final Unbinder a(View view, Object target) {
      // The same binding class EmptyBinding serves CustomSearchView, LargeImageView, MatchingDialog,
      // InputDialog, ChatTimeViewHolder, TextItem and ConversationListFragment. Its constructor
      // receives each of them as the target. The search view's own two views are bound here.
      CustomSearchView searchView = (CustomSearchView) target;
      // Butter Knife's findRequiredViewAsType looks the id up under view and casts the result to
      // ImageView. The quoted field description goes into the error it raises when the view is
      // missing or of another type.
      searchView.iconView = butterknife.internal.Utils.findRequiredViewAsType(view, com.wejoy.weparty.R.id.search_icon_iv, "field 'iconView'", android.widget.ImageView.class);
      // The edit text is looked up the same way, after the icon. If either lookup fails, a exits
      // before any binding object is created.
      searchView.searchEditText = butterknife.internal.Utils.findRequiredViewAsType(view, com.wejoy.weparty.R.id.search_et, "field 'searchEditText'", android.widget.EditText.class);
      // Both fields are already assigned when EmptyBinding receives the search view, so they are
      // filled before its constructor runs.
      return new EmptyBinding(searchView, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<CustomSearchView> c() {
      return CustomSearchView.class;
    }
  }

  /**
   * Entry for CustomTitle. Unlike CustomSearchViewBinder, its a does no view lookups of its own.
   */
  public static final class CustomTitleBinder implements g_2<CustomTitle> {
    @Override
    public final Unbinder a(View view, Object target) {
      // The same binding class EmptyCustomViewBinding serves CustomTitle, LargeItemView and SimpleView.
      return new EmptyCustomViewBinding((CustomTitle) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<CustomTitle> c() {
      return CustomTitle.class;
    }
  }

  /**
   * Entry for LargeImageView, bound through the shared EmptyBinding with no field lookups here.
   */
  public static final class LargeImageViewBinder implements g_2<LargeImageView> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyBinding((LargeImageView) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<LargeImageView> c() {
      return LargeImageView.class;
    }
  }

  /**
   * Entry for LargeItemView, which shares EmptyCustomViewBinding with CustomTitle and SimpleView.
   */
  public static final class LargeItemViewBinder implements g_2<LargeItemView> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyCustomViewBinding((LargeItemView) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<LargeItemView> c() {
      return LargeItemView.class;
    }
  }

  /**
   * Registered for LoginLimitDialog. a builds a LoginLimitDialogBinder from app.dialog.
   */
  public static final class ChatBubbleBinder implements g_2<LoginLimitDialog> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new LoginLimitDialogBinder((LoginLimitDialog) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<LoginLimitDialog> c() {
      return LoginLimitDialog.class;
    }
  }

  /**
   * Registered under MatchingDialog. a() builds the shared EmptyBinding rather than a
   * type-specific one.
   */
  public static final class RoomBinder implements g_2<MatchingDialog> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyBinding((MatchingDialog) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<MatchingDialog> c() {
      return MatchingDialog.class;
    }
  }

  /**
   * Entry for InputDialog, which, like MatchingDialog, ends up with the shared EmptyBinding and no
   * dialog-specific binding.
   */
  public static final class GiftBinder implements g_2<InputDialog> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyBinding((InputDialog) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<InputDialog> c() {
      return InputDialog.class;
    }
  }

  /**
   * Registered for WinningStreakDialog. a builds a WinningStreakDialogBinder from app.dialog.
   */
  public static final class ToolbarBinder implements g_2<WinningStreakDialog> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new WinningStreakDialogBinder((WinningStreakDialog) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<WinningStreakDialog> c() {
      return WinningStreakDialog.class;
    }
  }

  /**
   * Entry for SimpleView, the third target bound through EmptyCustomViewBinding.
   */
  public static final class ListHeaderBinder implements g_2<SimpleView> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyCustomViewBinding((SimpleView) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<SimpleView> c() {
      return SimpleView.class;
    }
  }

  /**
   * Registered for DebugSettingsFragment. a builds a DebugSettingsBinder from app.debug.
   */
  public static final class ProfileBinder implements g_2<DebugSettingsFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new DebugSettingsBinder((DebugSettingsFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<DebugSettingsFragment> c() {
      return DebugSettingsFragment.class;
    }
  }

  /**
   * Registered for ConfirmDialogFragment. a builds a ConfirmDialogBinder from app.dialog2.
   */
  public static final class PanelBinder implements g_2<ConfirmDialogFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ConfirmDialogBinder((ConfirmDialogFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ConfirmDialogFragment> c() {
      return ConfirmDialogFragment.class;
    }
  }

  /**
   * Registered for FriendListFragment. a builds the FriendListFragment_ViewBinding class imported
   * from friendlist.
   */
  public static final class BannerBinder implements g_2<FriendListFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new FriendListFragment_ViewBinding((FriendListFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<FriendListFragment> c() {
      return FriendListFragment.class;
    }
  }

  /**
   * Registered for FriendRecordView. a builds a FriendRecordViewBinder from friendrecord.
   */
  public static final class DialogBinder implements g_2<FriendRecordView> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new FriendRecordViewBinder((FriendRecordView) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<FriendRecordView> c() {
      return FriendRecordView.class;
    }
  }

  /**
   * Registered for NewFriendFragment. a builds a NewFriendFragmentBinding from app.newfriend.
   */
  public static final class SheetBinder implements g_2<NewFriendFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new NewFriendFragmentBinding((NewFriendFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<NewFriendFragment> c() {
      return NewFriendFragment.class;
    }
  }

  /**
   * Registered for ChatPresenter, a target that is not a fragment or view class. The lookup in
   * bind still works only by its class, so it is handled like any other entry.
   */
  public static final class CardBinder implements g_2<ChatPresenter> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ChatPresenterBinder((ChatPresenter) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ChatPresenter> c() {
      return ChatPresenter.class;
    }
  }

  /**
   * Registered for GameView. a builds a GameViewBinder from game.
   */
  public static final class TabBinder implements g_2<GameView> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new GameViewBinder((GameView) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<GameView> c() {
      return GameView.class;
    }
  }

  public static final class StartupFragmentBinder implements g_2<StartupFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new StartupViewBinder((StartupFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<StartupFragment> c() {
      return StartupFragment.class;
    }
  }

  /**
   * Registered for MessageFragment. a builds the MessageFragment_ViewBinding class from
   * app.message.
   */
  public static final class MenuBinder implements g_2<MessageFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new MessageFragment_ViewBinding((MessageFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<MessageFragment> c() {
      return MessageFragment.class;
    }
  }

  /**
   * Registered for MineFragment. a builds a MineFragmentBinder from app.profile.
   */
  public static final class PopupBinder implements g_2<MineFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new MineFragmentBinder((MineFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<MineFragment> c() {
      return MineFragment.class;
    }
  }

  /**
   * Registered for UpdateNickOrBriefFragment. a builds an EditInfoBinder from app.profile, whose
   * name differs from its target's.
   */
  public static final class ButtonBinder implements g_2<UpdateNickOrBriefFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EditInfoBinder((UpdateNickOrBriefFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<UpdateNickOrBriefFragment> c() {
      return UpdateNickOrBriefFragment.class;
    }
  }

  /**
   * Registered for UserInfoFragment. a builds a UserInfoBinder from app.profile.
   */
  public static final class FooterBinder implements g_2<UserInfoFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new UserInfoBinder((UserInfoFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<UserInfoFragment> c() {
      return UserInfoFragment.class;
    }
  }

  /**
   * Registered for NameDialogFragment. a builds a NameDialogBinder from app.profile2.
   */
  public static final class ImageBinder implements g_2<NameDialogFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new NameDialogBinder((NameDialogFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<NameDialogFragment> c() {
      return NameDialogFragment.class;
    }
  }

  /**
   * Registered for ReportFragment. Its ReasonAdapter.ReasonViewHolder objects have their own entry
   * and binder, ItemHolderBinder.
   */
  public static final class CounterBinder implements g_2<ReportFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ReportFragmentBinder((ReportFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ReportFragment> c() {
      return ReportFragment.class;
    }
  }

  /**
   * Entry for the nested ReasonViewHolder class. a builds a ReasonViewHolderBinder from
   * app.report.
   */
  public static final class ItemHolderBinder implements g_2<ReasonAdapter.ReasonViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ReasonViewHolderBinder((ReasonAdapter.ReasonViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ReasonAdapter.ReasonViewHolder> c() {
      return ReasonAdapter.ReasonViewHolder.class;
    }
  }

  /**
   * Registered for AboutAppFragment. a builds an AboutAppViewBinder from app.settings.
   */
  public static final class ViewGroupBinder implements g_2<AboutAppFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new AboutAppViewBinder((AboutAppFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<AboutAppFragment> c() {
      return AboutAppFragment.class;
    }
  }

  /**
   * Registered for OpenSourceFragment. a builds an OpenSourceViewBinder from app.settings.
   */
  public static final class LabelBinder implements g_2<OpenSourceFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new OpenSourceViewBinder((OpenSourceFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<OpenSourceFragment> c() {
      return OpenSourceFragment.class;
    }
  }

  /**
   * Registered for SettingFragment. a builds a SettingViewBinder from app.settings.
   */
  public static final class RowBinder implements g_2<SettingFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new SettingViewBinder((SettingFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<SettingFragment> c() {
      return SettingFragment.class;
    }
  }

  /**
   * Registered for PrivateChatFragment. a builds a ChatFragmentBinder from chat.privatepage.
   */
  public static final class CellBinder implements g_2<PrivateChatFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ChatFragmentBinder((PrivateChatFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<PrivateChatFragment> c() {
      return PrivateChatFragment.class;
    }
  }

  /**
   * Entry for ChatTimeViewHolder, bound through the shared EmptyBinding.
   */
  public static final class SlotBinder implements g_2<ChatTimeViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyBinding((ChatTimeViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ChatTimeViewHolder> c() {
      return ChatTimeViewHolder.class;
    }
  }

  /**
   * Entry for CaveatViewHolder. a builds a CaveatViewBinding from chat.holder.
   */
  public static final class SectionBinder implements g_2<CaveatViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new CaveatViewBinding((CaveatViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<CaveatViewHolder> c() {
      return CaveatViewHolder.class;
    }
  }

  /**
   * Entry for ReportViewHolder, the first of three targets handed to CardMsgHolder.
   */
  public static final class StripBinder implements g_2<ReportViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      // AvatarBinder and SpinnerBinder also construct CardMsgHolder, with a TextMsgHolder and a
      // MsgItemHolder. Its constructors must keep accepting all three target types for this file
      // to compile.
      return new CardMsgHolder((ReportViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ReportViewHolder> c() {
      return ReportViewHolder.class;
    }
  }

  /**
   * Entry for SendingMsgHolder. a builds a SendingMsgHolderBinding from chat.holder.
   */
  public static final class BadgeBinder implements g_2<SendingMsgHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new SendingMsgHolderBinding((SendingMsgHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<SendingMsgHolder> c() {
      return SendingMsgHolder.class;
    }
  }

  /**
   * Entry for TextMsgHolder, which is bound through CardMsgHolder rather than a binding named
   * after it.
   */
  public static final class AvatarBinder implements g_2<TextMsgHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new CardMsgHolder((TextMsgHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<TextMsgHolder> c() {
      return TextMsgHolder.class;
    }
  }

  /**
   * Entry for MediaMsgHolder. a builds a MediaMsgHolderBinding from chat.holder.
   */
  public static final class SwitchBinder implements g_2<MediaMsgHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new MediaMsgHolderBinding((MediaMsgHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<MediaMsgHolder> c() {
      return MediaMsgHolder.class;
    }
  }

  /**
   * Entry for MsgItemHolder, the third target that a hands to CardMsgHolder.
   */
  public static final class SpinnerBinder implements g_2<MsgItemHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new CardMsgHolder((MsgItemHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<MsgItemHolder> c() {
      return MsgItemHolder.class;
    }
  }

  /**
   * This nested class has the same simple name as the binding class it builds in app.chat.binding.
   */
  public static final class AudioItemBinder implements g_2<AudioItem> {
    @Override
    public final Unbinder a(View view, Object target) {
      // The package-qualified name is required. Inside this class, the simple name AudioItemBinder
      // resolves to the nested class, which has no constructor taking an AudioItem and a View.
      return new app.chat.binding.AudioItemBinder((AudioItem) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<AudioItem> c() {
      return AudioItem.class;
    }
  }

  /**
   * The nested class shares its simple name with the PictureItemBinder binding in
   * app.chat.binding.
   */
  public static final class PictureItemBinder implements g_2<PictureItem> {
    @Override
    public final Unbinder a(View view, Object target) {
      // Qualified for the same reason as in AudioItemBinder: the simple name here would resolve to
      // the nested class, which has no such constructor.
      return new app.chat.binding.PictureItemBinder((PictureItem) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<PictureItem> c() {
      return PictureItem.class;
    }
  }

  /**
   * Despite its name matching the other two msgtype binders, TextItem's a builds the shared
   * EmptyBinding rather than a class from app.chat.binding.
   */
  public static final class TextItemBinder implements g_2<TextItem> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyBinding((TextItem) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<TextItem> c() {
      return TextItem.class;
    }
  }

  /**
   * Entry for ConversationListFragment, bound through the shared EmptyBinding, while
   * ConversationViewHolder has its own binding class.
   */
  public static final class ProgressBinder implements g_2<ConversationListFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new EmptyBinding((ConversationListFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ConversationListFragment> c() {
      return ConversationListFragment.class;
    }
  }

  /**
   * Entry for ConversationViewHolder. a builds a ConversationViewHolderBinder from
   * app.conversation.
   */
  public static final class SliderBinder implements g_2<ConversationViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ConversationViewHolderBinder((ConversationViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ConversationViewHolder> c() {
      return ConversationViewHolder.class;
    }
  }

  /**
   * Entry for ActivityHolder. a builds an ActivityHolderBinder from app.conversation.
   */
  public static final class RatingBinder implements g_2<ActivityHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new ActivityHolderBinder((ActivityHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<ActivityHolder> c() {
      return ActivityHolder.class;
    }
  }

  /**
   * Keyed by the nested InviteFriendAdapter.UserViewHolder class, which is separate from
   * InviteFragment's entry.
   */
  public static final class NestedBinder implements g_2<InviteFriendAdapter.UserViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      // a builds a UserViewHolderBinder from app.invite for the nested holder.
      return new UserViewHolderBinder((InviteFriendAdapter.UserViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<InviteFriendAdapter.UserViewHolder> c() {
      return InviteFriendAdapter.UserViewHolder.class;
    }
  }

  /**
   * Registered for InviteFragment. a builds an InviteFragmentBinder from app.invite.
   */
  public static final class OverlayBinder implements g_2<InviteFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new InviteFragmentBinder((InviteFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<InviteFragment> c() {
      return InviteFragment.class;
    }
  }

  /**
   * Registered for UserInfoCardFragment. a builds a UserInfoCardFragmentBinder from user.infocard.
   */
  public static final class GroupBinder implements g_2<UserInfoCardFragment> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new UserInfoCardFragmentBinder((UserInfoCardFragment) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<UserInfoCardFragment> c() {
      return UserInfoCardFragment.class;
    }
  }

  /**
   * Entry for FriendViewHolder. a builds the FriendViewHolder_ViewBinding class from the same
   * itemViewHolder package.
   */
  public static final class FriendViewHolderBinder implements g_2<FriendViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new FriendViewHolder_ViewBinding((FriendViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<FriendViewHolder> c() {
      return FriendViewHolder.class;
    }
  }

  /**
   * Entry for HeadNewFriendViewHolder. a builds HeadNewFriendViewHolder_ViewBinding.
   */
  public static final class HeadNewFriendViewHolderBinder implements g_2<HeadNewFriendViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new HeadNewFriendViewHolder_ViewBinding((HeadNewFriendViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<HeadNewFriendViewHolder> c() {
      return HeadNewFriendViewHolder.class;
    }
  }

  /**
   * Entry for NewFriendViewHolder. a builds NewFriendViewHolder_ViewBinding.
   */
  public static final class NewFriendViewHolderBinder implements g_2<NewFriendViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new NewFriendViewHolder_ViewBinding((NewFriendViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<NewFriendViewHolder> c() {
      return NewFriendViewHolder.class;
    }
  }

  /**
   * Entry for OfficialAssistantViewHolder. a builds OfficialAssistantViewHolder_ViewBinding.
   */
  public static final class OfficialAssistantViewHolderBinder implements g_2<OfficialAssistantViewHolder> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new OfficialAssistantViewHolder_ViewBinding((OfficialAssistantViewHolder) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<OfficialAssistantViewHolder> c() {
      return OfficialAssistantViewHolder.class;
    }
  }

  /**
   * Registered for InvitePopup. a builds an InvitePopupBinder from app.invite2, even though the
   * binder's own name is HeaderBinder.
   */
  public static final class HeaderBinder implements g_2<InvitePopup> {
    @Override
    public final Unbinder a(View view, Object target) {
      return new InvitePopupBinder((InvitePopup) target, view);
    }

    @Override
    public final Unbinder b(View view, Object target) {
      return y_2.a(this, target, view);
    }

    @Override
    public final Class<InvitePopup> c() {
      return InvitePopup.class;
    }
  }
}
