/*
 * Binds the profile screen layout to UserInfoFragment. Each required view is found by id and cast
 * to its widget type, and six display views are stored in the fragment. Listeners are attached for
 * the back arrow, avatar upload, nickname, mine_image, intro and title taps, plus a long press on
 * the ID row. unbind releases the six display fields and may be called only once.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class UserInfoBinder implements Unbinder {
    private UserInfoFragment target;

    public UserInfoBinder(final UserInfoFragment target, final View source) {
        this.target = target;
        // findRequiredView throws when the id is absent from the layout, with the quoted text
        // naming the field or method in its message, and castView throws when the view has another
        // type. The arrow, avatar, nickname, mine_image and intro row casts serve only as that
        // check, since their results are not kept.
        final View arrowView = Utils.findRequiredView(source, R.id.img_arrow, "field 'arrowImg' and method 'onArrowImgClick'");
        final ImageView arrowImg = Utils.castView(arrowView, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
        arrowView.setOnClickListener(new ArrowClickListener(target));
        final View avatarView = Utils.findRequiredView(source, R.id.avatar_lay, "field 'avatarLay' and method 'updateAvatar'");
        final ConstraintLayout avatarLay = Utils.castView(avatarView, R.id.avatar_lay, "field 'avatarLay'", ConstraintLayout.class);
        avatarView.setOnClickListener(new AvatarClickListener(target));
        target.avatarImg = Utils.castView(Utils.findRequiredView(source, R.id.avatar, "field 'avatarImg'"), R.id.avatar, "field 'avatarImg'", ImageView.class);
        final View nicknameView = Utils.findRequiredView(source, R.id.nickname_lay, "field 'nicknameLay' and method 'onNicknameClick'");
        final RelativeLayout nicknameLay = Utils.castView(nicknameView, R.id.nickname_lay, "field 'nicknameLay'", RelativeLayout.class);
        nicknameView.setOnClickListener(new NicknameClickListener(target));
        target.nicknameTv = Utils.castView(Utils.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'"), R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        final View imageView = Utils.findRequiredView(source, R.id.mine_image, "field 'mineImage' and method 'onImageClick'");
        final RelativeLayout mineImage = Utils.castView(imageView, R.id.mine_image, "field 'mineImage'", RelativeLayout.class);
        imageView.setOnClickListener(new ImageClickListener(target));
        target.imageImg = Utils.castView(Utils.findRequiredView(source, R.id.image_img, "field 'imageImg'"), R.id.image_img, "field 'imageImg'", ImageView.class);
        target.withoutSetImageTv = Utils.castView(Utils.findRequiredView(source, R.id.without_set_image_tv, "field 'withoutSetImageTv'"), R.id.without_set_image_tv, "field 'withoutSetImageTv'", TextView.class);
        final View introView = Utils.findRequiredView(source, R.id.personal_intro_lay, "field 'personalIntroLay' and method 'onPersonalIntroClick'");
        final RelativeLayout personalIntroLay = Utils.castView(introView, R.id.personal_intro_lay, "field 'personalIntroLay'", RelativeLayout.class);
        introView.setOnClickListener(new PersonalIntroClickListener(target));
        target.introTv = Utils.castView(Utils.findRequiredView(source, R.id.intro_tv, "field 'introTv'"), R.id.intro_tv, "field 'introTv'", TextView.class);
        target.idTv = Utils.castView(Utils.findRequiredView(source, R.id.id_tv, "field 'idTv'"), R.id.id_tv, "field 'idTv'", TextView.class);
        // The ID row and the title are looked up only to attach listeners; no field holds them.
        Utils.findRequiredView(source, R.id.id_lay, "method 'onIdClick'").setOnLongClickListener(new IdLongClickListener(target));
        Utils.findRequiredView(source, R.id.update_user_info_title, "method 'onTitleClick'").setOnClickListener(new TitleClickListener(target));
    }

    @Override
    public void unbind() {
        // The target is captured and nulled first, so a second unbind finds null and throws
        // instead of clearing twice.
        final UserInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The listeners set in the constructor stay on their views and keep their fragment
        // references; only the fields are cleared.
        target.avatarImg = null;
        target.nicknameTv = null;
        target.imageImg = null;
        target.withoutSetImageTv = null;
        target.introTv = null;
        target.idTv = null;
    }
}
