package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import binding.Unbinder;
import butterknife.internal.Utils;

public final class MineFragmentBinder implements Unbinder {
    public MineFragmentBinder(MineFragment mineFragment, View view) {
        View view2 = Utils.b("field 'mineAvatar' and method 'onMineInfoClick'", view, R.id.mine_info_lay);
        // castView fails fast if the view at this id is not of the expected class.
        ConstraintLayout constraintLayout = Utils.castView(view2, R.id.mine_info_lay, "field 'mineAvatar'", ConstraintLayout.class);
        // These listeners extend Butterknife's DebouncingOnClickListener, so a rapid repeat tap
        // triggers doClick only once.
        view2.setOnClickListener(new MineInfoClickListener(mineFragment));

        mineFragment.avatar = Utils.castView(
                Utils.b("field 'avatar'", view, R.id.avatar),
                R.id.avatar, "field 'avatar'", ImageView.class);



        mineFragment.nicknameTv = Utils.castView(
                Utils.b("field 'nicknameTv'", view, R.id.nickname_tv),
                R.id.nickname_tv, "field 'nicknameTv'", TextView.class);

        mineFragment.idTv = Utils.castView(
                Utils.b("field 'idTv'", view, R.id.id_tv),
                R.id.id_tv, "field 'idTv'", TextView.class);

        mineFragment.winsNumberTv = Utils.castView(
                Utils.b("field 'winsNumberTv'", view, R.id.wins_number_tv),
                R.id.wins_number_tv, "field 'winsNumberTv'", TextView.class);

        // contact_us must be a RelativeLayout in fragment_mine, otherwise binding fails here.
        View view3 = Utils.b("field 'contactUs' and method 'onContactUsClick'", view, R.id.contact_us);
        RelativeLayout relativeLayout = Utils.castView(view3, R.id.contact_us, "field 'contactUs'", RelativeLayout.class);
        view3.setOnClickListener(new ContactUsClickListener(mineFragment));


        View setting = Utils.b("field 'setting' and method 'onSettingClick'", view, R.id.setting_lay);
        RelativeLayout settingRelativeLayout = Utils.castView(setting, R.id.setting_lay, "field 'setting'", RelativeLayout.class);
        setting.setOnClickListener(new SettingClickListener(mineFragment));
    }
}
