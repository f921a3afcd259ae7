/*
 * Profile screen showing the avatar, nickname, gender, brief and player ID held by UserSession.
 * refreshUserInfo fills the bound views when the view is created and whenever a
 * UserInfoUpdateEvent arrives on the main thread. The fragment posts that event itself after
 * showing a new avatar. As an AvatarUploadView, it receives the avatar upload chain's callbacks
 * through its AvatarPresenter.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.LoadingDialog;
import app.svga.audio.AppUtils;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.user.UserInfoUpdateEvent;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
public class UserInfoFragment extends BaseFragment implements AvatarUploadView
{
    public static final int DEFAULT_COUNT = 0;
    public ImageView avatarImg;
    public TextView idTv;
    public ImageView imageImg;
    public TextView introTv;
    public TextView nicknameTv;
    public TextView withoutSetImageTv;
    
    /**
     * Every bound view field is dereferenced here, so this must run only between binding and
     * unbind.
     */
    public final void refreshUserInfo() {
        AppUtils.loadImage(UserSession.getAvatar(), this.avatarImg);
        this.setTextOrPlaceholder(this.nicknameTv, UserSession.getNickname());
        final int gender = UserSession.getGender();
        // Gender 0 hides the icon and shows the not-set text; 1 shows the male icon, and any other
        // value the female icon.
        if (gender == 0) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.imageImg.setVisibility(8);
            this.withoutSetImageTv.setVisibility(0);
        }
        else {
            this.imageImg.setVisibility(0);
            this.imageImg.setImageResource((gender == 1) ? R.drawable.ic_male : R.drawable.ic_female);
            this.withoutSetImageTv.setVisibility(8);
        }
        this.setTextOrPlaceholder(this.introTv, UserSession.getBrief());
        this.setTextOrPlaceholder(this.idTv, UserSession.getPlayerId());
    }
    
    @Override
    public final BasePresenter createPresenter() {
        return new AvatarPresenter(this);
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_update_user_info;
    }
    
    @Override
    public final boolean needsEventBus() {
        return true;
    }
    
    @Override
    public final void onAvatarUploaded(final Uri uri) {
        try {
            final ImageView avatarImg = this.avatarImg;
            // Glide errors are swallowed here, so the update event below is still posted.
            try {
                final RequestManager requestManager = Glide.with(avatarImg.getContext());
                final RequestBuilder<Drawable> requestBuilder = requestManager.load(uri);
                ((RequestBuilder)requestBuilder.centerCrop()).into(avatarImg);
            }
            catch (final Throwable ignored) {
            }
            // This fragment receives the event too and reloads every field from UserSession,
            // including the avatar address.
            EventBus.getDefault().post(new UserInfoUpdateEvent());
        }
        catch (final Throwable t) {
            t.printStackTrace();
        }
    }
    
    @Override
    public final void onUploadStart() {
        // Only closes the loading dialog; both the avatar save success and failure paths call it.
        LoadingDialog.dismissLoading();
    }
    
    public final void setTextOrPlaceholder(final TextView textView, final String s) {
        String string = s;
        int color;
        // Null and empty strings both count as unset: the text becomes the without_set string in
        // color_999999 instead of color_4a4a4a. For example, an empty brief shows the placeholder
        // in grey.
        if (TextUtils.isEmpty((CharSequence)s)) {
            color = ContextCompat.getColor(this.getContext(), R.color.color_999999);
            string = this.getString(R.string.without_set);
        }
        else {
            color = ContextCompat.getColor(this.getContext(), R.color.color_4a4a4a);
        }
        textView.setTextColor(color);
        textView.setText((CharSequence)string);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(final UserInfoUpdateEvent userInfoUpdateEvent) {
        this.refreshUserInfo();
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.refreshUserInfo();
    }
}
