/*
 * Runs one of several UI and messaging actions, chosen by tag, on a single payload whose type
 * depends on the tag. Both fields are fixed at construction, so each runnable is built for one job
 * and then handed to a scheduler or thread. Tag 6 posts a new tag-4 instance to
 * MainThreadScheduler, and tag 8 animates the recording overlay that
 * CallbackAdapter.startRecording stores on the AudioRecordHolder.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.guide.ChatPresenter;
import app.chatsync.ConversationCache;
import app.conversation.ConversationListFragment;
import org.greenrobot.eventbus.EventBus;
import app.dialog.MatchingDialog;
import app.game.GameFragment;
import app.svga.audio.AppUtils;
import app.threadpool.MainThreadScheduler;
import app.navigation.ActivityUtils;
import app.voice.AudioRecordAnimatorListener;
import app.voice.AudioRecordHolder;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationMsgSendEvent;
import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;

import java.util.ArrayList;

public final class TaggedRunnable implements Runnable {

    public final int tag;
    public final Object payload;

    /**
     * The argument order is payload first, then tag.
     */
    public TaggedRunnable(Object payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

    @SuppressWarnings("all")
    @Override
    public void run() {
        switch (this.tag) {
            case 0:
                // No action is bound to this tag; always fails.
                ((PlaceholderCallback) this.payload).getClass();
                throw null;
            case 1:
                // Tag 1 passes the BridgeParam unchanged to NativeCallUnityApi.callUnity.
                NativeCallUnityApi.callUnity((BridgeParam) this.payload);
                return;
            case 2:
                ChatMsgDisplayModel model = (ChatMsgDisplayModel) this.payload;
                try {
                    // Adds the sent message to the cached conversation for its sessionKey, then
                    // announces it. If the lookup returns null, the add throws
                    // NullPointerException, the catch prints it and no event is posted.
                    ConversationCache.findConversation(model.msg.sessionKey).addSendMsg(model);
                    EventBus.getDefault().post(new ConversationMsgSendEvent(model));
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }

                return;
            case 3:
                View view = (View) this.payload;
                try {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT. If the activity lookup or the
                    // service call throws, the error is printed and no request is made.
                    InputMethodManager inputManager = (InputMethodManager) AppUtils.findActivity(view.getContext()).getSystemService("input_method");
                    if (inputManager != null) {
                        inputManager.showSoftInput(view, 1);
                    }
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }

                return;
            case 4:
                Context context = (Context) this.payload;
                int dialogMode = MatchingDialog.DEFAULT_MODE;
                try {
                    // The dialog is looked up by its class name; when none is found, nothing is
                    // closed.
                    MatchingDialog dialog = (MatchingDialog) ActivityUtils.findFragment(context, MatchingDialog.class.getName());
                    if (dialog != null) {
                        dialog.close2();
                    }
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }

                return;
            case 5:
                ChatPresenter presenter = (ChatPresenter) this.payload;
                int presenterState = ChatPresenter.defaultState;
                ActivityUtils.removeFragment(presenter);
                return;
            case 6:
                GameFragment gameFragment = (GameFragment) this.payload;
                int gameType = GameFragment.defaultType;
                Context gameContext = gameFragment.getContext();
                int matchingMode = MatchingDialog.DEFAULT_MODE;
                // Tag 6 doesn't close the dialog itself: it posts a new tag-4 runnable with the
                // game fragment's Context, so the close runs later through MainThreadScheduler.
                MainThreadScheduler.post(new TaggedRunnable(gameContext, 4));
                return;
            case 7:
                chat.privatepage.ChatPresenter chatPresenter = (chat.privatepage.ChatPresenter) this.payload;
                chatPresenter.pollOnlineState();
                return;
            case 8:
                // fragment is null until startRecording has created it, so this tag does nothing
                // before a recording overlay exists.
                AudioRecordFragment fragment = ((AudioRecordHolder) this.payload).fragment;
                if (fragment != null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ArrayList<Animator> animators = new ArrayList<>();
                    // Back from the cancel look: the red countdown or bubble fades out and the
                    // blue one in, depending on whether the countdown shows. The bottom background
                    // and the cancel area return to their recording colours at the same time.
                    boolean countdown = fragment.redCountdownText.getVisibility() == View.VISIBLE;
                    animators.add(AudioRecordFragment.crossfadeViews(
                            countdown ? fragment.redCountdownText : fragment.redBubble,
                            countdown ? fragment.blueCountdownText : fragment.blueBubble));
                    animators.add(fragment.animateBottomBg(false));
                    animators.add(fragment.animateCancelArea(false));
                    animatorSet.playTogether(animators);
                    // The listener is added before start(), so it is registered for the set's
                    // start and end callbacks.
                    animatorSet.addListener(new AudioRecordAnimatorListener(fragment));
                    animatorSet.start();
                }

                return;
            default:
                // Any tag other than 0 to 8 ends here: payload must be a ConversationListFragment,
                // whose conversations are refreshed.
                ConversationListFragment listFragment = (ConversationListFragment) this.payload;
                int position = ConversationListFragment.defaultPosition;
                listFragment.refreshConversations();
        }
    }
}
