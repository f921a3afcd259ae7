package app.profile2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/**
 * Looks up each layout view, stores it on the fragment and attaches a debounced click listener.
 * The quoted names label each lookup in errors.
 */
public final class NameDialogBinder implements v0.b_2 {
	public NameDialogBinder(final NameDialogFragment target, final View source) {
		target.chooseTitle = Utils.castView(Utils.b("field 'mIvTitle'", source, R.id.tv_choose), R.id.tv_choose, "field 'mIvTitle'",
				TextView.class);

		View mIvMan = Utils.b("field 'mIvMan' and method 'onGenderClicked'", source, R.id.iv_man);
		target.manIcon = Utils.castView(mIvMan, R.id.iv_man, "field 'mIvMan'", ImageView.class);
		// Both gender icons call onGenderClicked, which compares the clicked view with manIcon.
		// That field must therefore be assigned before any click.
		mIvMan.setOnClickListener(new ManClickListener(target));

		View mIvWoman = Utils.b("field 'mIvWoman' and method 'onGenderClicked'", source, R.id.iv_woman);
		// The woman icon and portrait layout are only used to attach listeners; the fragment keeps
		// no reference to them.
		ImageView womanIcon = Utils.castView(mIvWoman, R.id.iv_woman, "field 'mIvWoman'", ImageView.class);
		mIvWoman.setOnClickListener(new WomanClickListener(target));

		target.nameInput = Utils.castView(Utils.b("field 'mEtName'", source, R.id.et_name),
				R.id.et_name, "field 'mEtName'", EditText.class);
		target.manMark = Utils.castView(Utils.b("field 'mIvManMark'", source, R.id.iv_man_mark),
				R.id.iv_man_mark, "field 'mIvManMark'", ImageView.class);
		target.womanMark = Utils.castView(Utils.b("field 'mIvWomanMark'", source, R.id.iv_woman_mark),
				R.id.iv_woman_mark, "field 'mIvWomanMark'", ImageView.class);
		target.manMark1 = Utils.castView(Utils.b("field 'mIvManMark1'", source, R.id.iv_man_mark1),
				R.id.iv_man_mark1, "field 'mIvManMark1'", ImageView.class);
		target.womanMark1 = Utils.castView(Utils.b("field 'mIvWomanMark1'", source, R.id.iv_woman_mark1),
				R.id.iv_woman_mark1, "field 'mIvWomanMark1'", ImageView.class);

		View mIvRandom = Utils.b("field 'mIvRandom' and method 'onRandomBtnClicked'", source, R.id.iv_random);
		target.randomIcon = Utils.castView(mIvRandom, R.id.iv_random, "field 'mIvRandom'", ImageView.class);
		mIvRandom.setOnClickListener(new RandomClickListener(target));

		View mTvIntoGame = Utils.b("field 'mTvIntoGame' and method 'onIntoGameBtnClicked'", source, R.id.tv_into_game);
		target.intoGameButton = Utils.castView(mTvIntoGame, R.id.tv_into_game, "field 'mTvIntoGame'", TextView.class);
		mTvIntoGame.setOnClickListener(new IntoGameClickListener(target));

		View mClPortrait = Utils.b("field 'mClPortrait' and method 'clickHideKeyBoard'", source, R.id.cl_portrait);
		ConstraintLayout portraitLayout = Utils.castView(mClPortrait, R.id.cl_portrait, "field 'mClPortrait'", ConstraintLayout.class);
		// A tap on the background hides the keyboard from the name field.
		mClPortrait.setOnClickListener(new HideKeyboardClickListener(target));

	}

}
