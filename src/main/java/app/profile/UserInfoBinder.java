package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.Unbinder;
import butterknife.internal.h_2;

import com.wejoy.weparty.R;

/**
 * Wires the profile screen. It fills the six view fields that refreshUserInfo reads and attaches
 * one listener per tappable row, and each listener holds the fragment.
 */
public final class UserInfoBinder implements Unbinder {
    public UserInfoBinder(final UserInfoFragment target, final View source) {
        final View arrowView = h_2.b("field 'arrowImg' and method 'onArrowImgClick'", source, R.id.img_arrow);
        final ImageView arrowImg = h_2.a(arrowView, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
        arrowView.setOnClickListener(new ArrowClickListener(target));
        // Listeners go on the row views, and typed locals such as avatarLay are not stored
        // anywhere.
        final View avatarView = h_2.b("field 'avatarLay' and method 'updateAvatar'", source, R.id.avatar_lay);
        final ConstraintLayout avatarLay = h_2.a(avatarView, R.id.avatar_lay, "field 'avatarLay'", ConstraintLayout.class);
        avatarView.setOnClickListener(new AvatarClickListener(target));
        // avatarImg must be set here, because refreshUserInfo and onAvatarUploaded load into it
        // without a null check.
        target.avatarImg = h_2.a(h_2.b("field 'avatarImg'", source, R.id.avatar), R.id.avatar, "field 'avatarImg'", ImageView.class);
        final View nicknameView = h_2.b("field 'nicknameLay' and method 'onNicknameClick'", source, R.id.nickname_lay);
        final RelativeLayout nicknameLay = h_2.a(nicknameView, R.id.nickname_lay, "field 'nicknameLay'", RelativeLayout.class);
        nicknameView.setOnClickListener(new NicknameClickListener(target));
        target.nicknameTv = h_2.a(h_2.b("field 'nicknameTv'", source, R.id.nickname_tv), R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        final View imageView = h_2.b("field 'mineImage' and method 'onImageClick'", source, R.id.mine_image);
        final RelativeLayout mineImage = h_2.a(imageView, R.id.mine_image, "field 'mineImage'", RelativeLayout.class);
        imageView.setOnClickListener(new ImageClickListener(target));
        target.imageImg = h_2.a(h_2.b("field 'imageImg'", source, R.id.image_img), R.id.image_img, "field 'imageImg'", ImageView.class);
        target.withoutSetImageTv = h_2.a(h_2.b("field 'withoutSetImageTv'", source, R.id.without_set_image_tv), R.id.without_set_image_tv, "field 'withoutSetImageTv'", TextView.class);
        final View introView = h_2.b("field 'personalIntroLay' and method 'onPersonalIntroClick'", source, R.id.personal_intro_lay);
        final RelativeLayout personalIntroLay = h_2.a(introView, R.id.personal_intro_lay, "field 'personalIntroLay'", RelativeLayout.class);
        introView.setOnClickListener(new PersonalIntroClickListener(target));
        target.introTv = h_2.a(h_2.b("field 'introTv'", source, R.id.intro_tv), R.id.intro_tv, "field 'introTv'", TextView.class);
        // idTv is also read by IdLongClickListener, which copies its displayed text.
        target.idTv = h_2.a(h_2.b("field 'idTv'", source, R.id.id_tv), R.id.id_tv, "field 'idTv'", TextView.class);
        // The id row reacts only to a long press. The title row takes plain taps that count toward
        // opening DebugSettingsFragment.
        h_2.b("method 'onIdClick'", source, R.id.id_lay).setOnLongClickListener(new IdLongClickListener(target));
        h_2.b("method 'onTitleClick'", source, R.id.update_user_info_title).setOnClickListener(new TitleClickListener(target));
    }
}
