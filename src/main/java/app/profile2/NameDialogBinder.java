/*
 * Wires the name dialog's layout to NameDialogFragment: each view is looked up by id, cast to its
 * widget type and mostly stored in a fragment field, and four views get click listeners that call
 * back into the fragment. The fragment's onViewCreated reads these fields, so the binder has to
 * run on the inflated layout before then. The quoted descriptions only feed the error that Butter
 * Knife's findRequiredView or castView throws when an id is missing or the type does not match.
 */
package app.profile2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class NameDialogBinder implements Unbinder {
	public NameDialogBinder(final NameDialogFragment target, final View source) {
		target.chooseTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_choose, "field 'mIvTitle'"), R.id.tv_choose, "field 'mIvTitle'",
				TextView.class);

		View mIvMan = Utils.findRequiredView(source, R.id.iv_man, "field 'mIvMan' and method 'onGenderClicked'");
		target.manIcon = Utils.castView(mIvMan, R.id.iv_man, "field 'mIvMan'", ImageView.class);
		// ManClickListener and WomanClickListener both call onGenderClicked, which tells them
		// apart by comparing the clicked view with the manIcon stored just above, so that field
		// must be set before any click arrives.
		mIvMan.setOnClickListener(new ManClickListener(target));

		View mIvWoman = Utils.findRequiredView(source, R.id.iv_woman, "field 'mIvWoman' and method 'onGenderClicked'");
		ImageView womanIcon = Utils.castView(mIvWoman, R.id.iv_woman, "field 'mIvWoman'", ImageView.class);
		mIvWoman.setOnClickListener(new WomanClickListener(target));

		target.nameInput = Utils.castView(Utils.findRequiredView(source, R.id.et_name, "field 'mEtName'"),
				R.id.et_name, "field 'mEtName'", EditText.class);
		target.manMark = Utils.castView(Utils.findRequiredView(source, R.id.iv_man_mark, "field 'mIvManMark'"),
				R.id.iv_man_mark, "field 'mIvManMark'", ImageView.class);
		target.womanMark = Utils.castView(Utils.findRequiredView(source, R.id.iv_woman_mark, "field 'mIvWomanMark'"),
				R.id.iv_woman_mark, "field 'mIvWomanMark'", ImageView.class);
		target.manMark1 = Utils.castView(Utils.findRequiredView(source, R.id.iv_man_mark1, "field 'mIvManMark1'"),
				R.id.iv_man_mark1, "field 'mIvManMark1'", ImageView.class);
		target.womanMark1 = Utils.castView(Utils.findRequiredView(source, R.id.iv_woman_mark1, "field 'mIvWomanMark1'"),
				R.id.iv_woman_mark1, "field 'mIvWomanMark1'", ImageView.class);

		View mIvRandom = Utils.findRequiredView(source, R.id.iv_random, "field 'mIvRandom' and method 'onRandomBtnClicked'");
		target.randomIcon = Utils.castView(mIvRandom, R.id.iv_random, "field 'mIvRandom'", ImageView.class);
		mIvRandom.setOnClickListener(new RandomClickListener(target));

		View mTvIntoGame = Utils.findRequiredView(source, R.id.tv_into_game, "field 'mTvIntoGame' and method 'onIntoGameBtnClicked'");
		target.intoGameButton = Utils.castView(mTvIntoGame, R.id.tv_into_game, "field 'mTvIntoGame'", TextView.class);
		// Submit goes through IntoGameClickListener, which reads gender, nameInput, scene and
		// presenter from the fragment at click time.
		mTvIntoGame.setOnClickListener(new IntoGameClickListener(target));

		View mClPortrait = Utils.findRequiredView(source, R.id.cl_portrait, "field 'mClPortrait' and method 'clickHideKeyBoard'");
		ConstraintLayout portraitLayout = Utils.castView(mClPortrait, R.id.cl_portrait, "field 'mClPortrait'", ConstraintLayout.class);
		mClPortrait.setOnClickListener(new HideKeyboardClickListener(target));

	}

	// The binder keeps no references, so there is nothing to release.
	@Override
	public void unbind() {
	}
}
