/*
 * Shows a five-second invitation popup for one inviter and handles the user's answer. show checks
 * the static per-uid block map, builds and binds the popup, starts a countdown that reposts every
 * 200 ms and dismisses at the deadline, then places it on screen. Bound listeners route taps to
 * onClick and swipes to onTouch: ignore or a swipe dismisses, accept checks audio permission and
 * leads to a group invite request, and the avatar or text opens a user info card. Every dismissal
 * passes through dismiss, which blocks the inviter for five minutes when the invite was refused
 * with the checkbox selected.
 */
package app.invite2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.PopupDismissTask;
import app.util4.DisplayUtil;
import app.util4.KeyboardHider;
import app.billing.AnalyticsEvent;
import app.threadpool.MainThreadScheduler;
import app.chat.GameStateCallback;
import app.util.UiConstants;

import binding.BindingRegistry;

import com.wejoy.weparty.R;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;
import com.talvavia.weparty.model.bean.event.InvitePushEvent;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import user.infocard.UserInfoCardFragment;

import app.svga.audio.AppUtils;
import config.AppConfig;
import app.navigation.ActivityUtils;

public final class InvitePopup extends PopupWindow {

    /**
     * Written only by dismiss and read by canInvite, so an entry blocks that uid for five minutes
     * from its dismissal.
     */
    public static final HashMap<Long, Long> recentInviteTimes = new HashMap<>();  // uid -> time the invite was dismissed
    /**
     * Cleared by dismissPopup only while it still points at this popup, so a newer popup's
     * reference survives an older one closing.
     */
    public static SoftReference<InvitePopup> currentPopup;

    public InvitePopup(Context context) {
        super(context);
        // An empty ColorDrawable gives the window a transparent background.
        this.setBackgroundDrawable(new ColorDrawable());
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_invite_noti, null));
        View contentView = this.getContentView();
        int hideNavFlags = UiConstants.defaultValue;
        // immersive sticky, full screen, hidden navigation, stable layout
        contentView.setSystemUiVisibility(5894);
        // show dereferences contentText, avatarView and ignoreText right after construction, so
        // this binding step must leave them set.
        BindingRegistry.bind(getContentView(), this);
        setAnimationStyle(R.style.WPDialog_NewNotify_SlideIn);
    }

    public static void show(View anchor, Person person, InvitePushEvent invitePushEvent) {
        // Returns without showing anything while the inviter's uid is still blocked.
        if (!canInvite(person)) return;

        InvitePopup popup = new InvitePopup(anchor.getContext());
        popup.invitePushEvent = invitePushEvent;
        popup.contentText.setText(Html.fromHtml(
                WeApplication.instance.getString(R.string.tips_invite_content, person.getNickname())
        ));
        AppUtils.loadAvatar(person, popup.avatarView);
        {
            // The delay is 130 + 40 = 170 ms after show is called.
            MainThreadScheduler.postDelayed(new PopupDismissTask(popup, 13), 130 + 40);
        }
        // The first run fills the ignore label before the popup appears; each run then reposts
        // itself on the content view.
        popup.countdownRunnable.run();  // update ignoreText
        // Unity mode anchors it at the bottom right, offset DisplayUtil.toPx(18); otherwise it
        // sits top center, offset DisplayUtil.toPx(60).
        if (!AppConfig.unityMode) {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.toPx(60.0F));
        } else {
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, DisplayUtil.toPx(18.0F));
        }
    }

    private static boolean canInvite(Person person) {
        if (!recentInviteTimes.containsKey(person.uid)) return true;
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater: after a dismissal at t, an invite at t + 300000 ms is
        // still refused, one at t + 300001 ms is shown.
        long lastInviteTime = recentInviteTimes.get(person.uid);
        // allowed again after 5 mins
        return currentTime - lastInviteTime > 5 * 60 * 1000L;
    }

    public InvitePushEvent invitePushEvent;
    public final long createdTime = System.currentTimeMillis();
    public boolean accepted = false;  // 是否接受邀请. 没有接受邀请的话, 在勾选了(5分钟内屏蔽来自其的再次邀请)后消失后, 记录该邀请

    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Time left before the automatic dismissal, which falls 5 * 1000 ms after createdTime.
            long leftMs = createdTime + 5 * 1000 - System.currentTimeMillis();
            // Past the deadline it dismisses and returns without reposting, which ends the loop.
            if (leftMs < 0) {
                dismissPopup();
                return;
            }
            ignoreText.setText(WeApplication.instance.getString(R.string.btn_ignore));
            // Rounds up to whole seconds: leftMs 4200 gives 4199 / 1000 + 1 = 5, 4000 gives 4, and
            // 0 still shows 1 because -1 / 1000 truncates to 0.
            ignoreText.append("(" + ((leftMs - 1) / 1000 + 1) + ")");
            getContentView().postDelayed(this, 200);
        }
    };

    public final void dismissPopup() {
        // Any Throwable from closing is printed and swallowed, so callers such as a click or the
        // countdown never see it.
        try {
            dismiss();
            if (currentPopup != null && currentPopup.get() == this) {
                currentPopup = null;
            }
            // Stops the countdown so it cannot run again on a closed popup.
            getContentView().removeCallbacks(countdownRunnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Records only refusals: accept sets accepted before dismissing, and this reads the
        // selected state that onClick toggles, not the checked state.
        if (!accepted && acceptCheckbox.isSelected() && invitePushEvent != null) {
            recentInviteTimes.put(invitePushEvent.uid, System.currentTimeMillis());
        }
    }

    public CircleImageView avatarView;
    public TextView contentText;
    public CheckBox acceptCheckbox;
    public TextView ignoreText;

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                acceptCheckbox.setSelected(!acceptCheckbox.isSelected());
                break;
            case R.id.tv_ignore:
                dismissPopup();
                break;
            case R.id.tv_accept:
                {
                    AnalyticsEvent event = new AnalyticsEvent("AcceptInvitation");
                    event.addParam("" + invitePushEvent.uid, "target_id");
                    event.send();
                    // Set before dismissPopup so that dismiss does not block this inviter.
                    accepted = true;
                    dismissPopup();
                    try {
                        // The popup is already closed and analytics sent; from here each failure
                        // is printed and ignored.
                        if (invitePushEvent == null) return;
                        KeyboardHider.hideKeyboard(ActivityUtils.getFragmentActivity(getContentView().getContext()).getWindow()
                                .getDecorView());
                        if (!AppConfig.unityMode) {
                            final FragmentActivity activity = ActivityUtils.getFragmentActivity(getContentView().getContext());
                            // The permission check runs only when the popup's activity is
                            // MainActivity; InviteResultObserver sends the invite request when it
                            // reports true.
                            if (activity instanceof MainActivity) {
                                MainThreadScheduler.post(() -> ((MainActivity) activity).voicePermissionPresenter
                                        .checkAudioPermission().subscribe(new InviteResultObserver(this)));
                            }
                        } else {
                            // In Unity mode the game state is requested instead, with a
                            // GameStateCallback holding this popup.
                            NativeCallUnityApi.getGameState(new GameStateCallback(this, 5));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_invite_content:
            case R.id.img_avatar:
                if (invitePushEvent == null) return;
                Context context = getContentView().getContext();
                String clazzName = UserInfoCardFragment.class.getName();
                // Removes any card already open so only the new one for this inviter remains.
                if (ActivityUtils.findFragment(context, clazzName) != null) {
                    UserInfoCardFragment cardFragment = (UserInfoCardFragment) ActivityUtils.findFragment(context, clazzName);
                    if (cardFragment != null) {
                        ActivityUtils.removeFragment(cardFragment);
                    }
                }
                Fragment fragment = new UserInfoCardFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("targetUid", invitePushEvent.uid);
                // Source is 7 in Unity mode and 8 otherwise; rid and startTime are passed as 0.
                bundle.putInt("source", AppConfig.unityMode ? 7 : 8);
                bundle.putLong("rid", 0L);
                bundle.putLong("startTime", 0L);
                fragment.setArguments(bundle);
                ActivityUtils.addFragment(getContentView().getContext(), fragment);
                break;
        }
    }

    /**
     * Shared by all bound views; each gesture's ACTION_DOWN overwrites them before its ACTION_UP
     * reads them.
     */
    public int touchDownX = 0, touchDownY = 0;

    public final void onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (AppConfig.unityMode) {
                    // In Unity mode a rightward drag of at least 60 px dismisses: down at x 100
                    // and up at x 165 gives 65.
                    if ((int) event.getX() - touchDownX >= 60) {
                        dismissPopup();
                    } else {
                        // Shorter moves count as taps; because the touch listeners consume events,
                        // this call is what runs the view's click listener.
                        v.performClick();
                    }
                } else {
                    // Otherwise an upward drag of at least 30 px dismisses: down at y 200 and up
                    // at y 160 gives -40.
                    if ((int) event.getY() - touchDownY <= -30) {
                        dismissPopup();
                    } else {
                        v.performClick();
                    }
                }
                break;
        }
    }
}
