/*
 * Binds MineFragment to its inflated view. It looks up the required views by ID, stores four of
 * them in the fragment's fields, and attaches debounced click listeners to the info, contact and
 * settings rows. unbind releases the fragment and clears those fields, and it may run only once
 * per binder.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MineFragmentBinder implements Unbinder {
    private MineFragment target;

    public MineFragmentBinder(MineFragment mineFragment, View view) {
        this.target = mineFragment;
        // findRequiredView throws when the ID is absent and castView throws when the view has
        // another class, so a layout mismatch fails at bind time, not on first use.
        View view2 = Utils.findRequiredView(view, R.id.mine_info_lay, "field 'mineAvatar' and method 'onMineInfoClick'");
        ConstraintLayout constraintLayout = Utils.castView(view2, R.id.mine_info_lay, "field 'mineAvatar'", ConstraintLayout.class);
        view2.setOnClickListener(new MineInfoClickListener(mineFragment));

        mineFragment.avatar = Utils.castView(
                Utils.findRequiredView(view, R.id.avatar, "field 'avatar'"),
                R.id.avatar, "field 'avatar'", ImageView.class);



        mineFragment.nicknameTv = Utils.castView(
                Utils.findRequiredView(view, R.id.nickname_tv, "field 'nicknameTv'"),
                R.id.nickname_tv, "field 'nicknameTv'", TextView.class);

        mineFragment.idTv = Utils.castView(
                Utils.findRequiredView(view, R.id.id_tv, "field 'idTv'"),
                R.id.id_tv, "field 'idTv'", TextView.class);

        mineFragment.winsNumberTv = Utils.castView(
                Utils.findRequiredView(view, R.id.wins_number_tv, "field 'winsNumberTv'"),
                R.id.wins_number_tv, "field 'winsNumberTv'", TextView.class);

        // The contact and settings rows are only type-checked and given listeners; they are not
        // stored on the fragment.
        View view3 = Utils.findRequiredView(view, R.id.contact_us, "field 'contactUs' and method 'onContactUsClick'");
        RelativeLayout relativeLayout = Utils.castView(view3, R.id.contact_us, "field 'contactUs'", RelativeLayout.class);
        view3.setOnClickListener(new ContactUsClickListener(mineFragment));


        View setting = Utils.findRequiredView(view, R.id.setting_lay, "field 'setting' and method 'onSettingClick'");
        RelativeLayout settingRelativeLayout = Utils.castView(setting, R.id.setting_lay, "field 'setting'", RelativeLayout.class);
        setting.setOnClickListener(new SettingClickListener(mineFragment));
    }

    @Override
    public void unbind() {
        final MineFragment target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of silently
        // repeating.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.avatar = null;
        target.nicknameTv = null;
        target.idTv = null;
        target.winsNumberTv = null;
    }
}
