/*
 * Shows the signed-in user's avatar, nickname, player ID and win count on the profile tab, reading
 * them from UserSession. MineFragmentBinder fills the view fields, and they are refreshed in
 * onViewCreated, when the tab is shown again, on UserInfoUpdateEvent and on win-count pushes. Win
 * counts come from the session's in-memory SkyWolf and fall back to the JSON copy stored under
 * KEY_USER_SKY_WOLF; a push updates both copies. Because needsEventBus returns true, BaseFragment
 * registers the fragment with EventBus when the view is created and unregisters it when the view
 * is destroyed.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.WebPushEvent;
import com.talvavia.weparty.model.bean.event.user.UserInfoUpdateEvent;
import com.talvavia.weparty.model.bean.rank.SkyWolf;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import app.svga.audio.AppUtils;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import app.util.JsonUtil;

/**
 * 我的 页面
 */
public class MineFragment extends BaseFragment {

    public ImageView avatar;
    public TextView nicknameTv;
    public TextView idTv;
    public TextView winsNumberTv;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public final String getPageName() {
        return "我的";
    }

    @Override
    public final String getPageUrl() {
        return "sampleapp://me";
    }

    /**
     * With the URL above, this lets BaseFragment.trackPageView send an AppView event for this
     * page.
     */
    @Override
    public final boolean isPageTrackingEnabled() {
        return true;
    }

    /**
     * Refreshes avatar, nickname, and player ID from UserSession.
     * Loads avatar image, sets nickname with placeholder fallback,
     * and sets player ID prefixed with the id label.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshUserInfo() {
        // The whole refresh is wrapped so that a failure, such as requireContext throwing after
        // the fragment is detached, is printed instead of crashing.
        try {
            AppUtils.loadImage(UserSession.getAvatar(), avatar);

            String nickname = UserSession.getNickname();
            // An empty nickname shows the without_set placeholder in a lighter grey instead of
            // blank text.
            if (TextUtils.isEmpty(nickname)) {
                nicknameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_999999));
                nicknameTv.setText(getString(R.string.without_set));
            } else {
                nicknameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_4a4a4a));
                nicknameTv.setText(nickname);
            }

            idTv.setText(getString(R.string.id) + ": " + UserSession.getPlayerId());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // BaseFragment tracks in onViewCreated only when the page is not hidden, so re-showing a
        // tab must track here; isAdded guards the refresh, which needs a context.
        if (!hidden) {
            // 重新显示时记录页面浏览并刷新
            trackPageView();
            if (isAdded()) {
                refreshUserInfo();
                updateWinsNumber();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 防止点击穿透
        view.setClickable(true);
        if (isAdded()) {
            refreshUserInfo();
            updateWinsNumber();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateWinsNumber() {
        // With no session value and no stored JSON the count falls back to 0; for example, twWin 5
        // formats wins_number with "5".
        SkyWolf skyWolf = UserSession.SessionHolder.INSTANCE.skyWolf;
        if (skyWolf == null) {
            skyWolf = JsonUtil.fromJson((String) UserSession.readStorage("", "KEY_USER_SKY_WOLF", String.class), SkyWolf.class);
        }
        winsNumberTv.setText(getString(R.string.wins_number,
                String.valueOf(skyWolf != null ? skyWolf.twWin : 0)));
    }

    /** 胜场 WebPush 推送（cmd=1）：
     *  更新本地 skyWolf.twWin 并刷新 UI。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebPushEvent(WebPushEvent event) {
        // Only command 1 with a non-empty payload carries a win count; every other push is
        // ignored.
        if (event.cmd != 1 || TextUtils.isEmpty(event.payload)) {
            return;
        }
        try {
            int twWin = JsonUtil.getJsonField("tw_win", event.payload).getAsInt();
            UserSession session = UserSession.SessionHolder.INSTANCE;
            SkyWolf skyWolf = session.skyWolf;
            if (skyWolf == null) {
                skyWolf = JsonUtil.fromJson((String) UserSession.readStorage("", "KEY_USER_SKY_WOLF", String.class), SkyWolf.class);
            }
            // A fresh SkyWolf is created when neither copy exists, so the pushed count still has a
            // place to be stored.
            if (skyWolf == null) {
                skyWolf = new SkyWolf();
            }
            skyWolf.twWin = twWin;
            // The session is updated first and storage after, so updateWinsNumber below and later
            // storage reads both see the new count.
            session.skyWolf = skyWolf;
            UserSession.writeStorage(JsonUtil.toJson(skyWolf), "KEY_USER_SKY_WOLF", String.class);
            updateWinsNumber();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent event) {
        refreshUserInfo();
    }
}
