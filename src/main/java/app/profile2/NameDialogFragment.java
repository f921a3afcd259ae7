/*
 * Bottom dialog where the user picks a gender (0 none, 1 man, 2 woman) and, in scene 1, a
 * nickname. On view creation it sets input filters, adapts texts and visibility to the scene, then
 * asks the presenter to load the session profile, which comes back through showProfile. The gender
 * field, the name text and the scene together decide whether the submit button is enabled. Each
 * dismissal, including the one forced in onPause, emits the updated flag through resultSubject.
 */
package app.profile2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.SimpleTextWatcher;
import app.config.ConfigManager;
import app.textfilter.CharBlockListFilter;
import app.textfilter.EmojiFilter;
import app.textfilter.LengthLimitFilter;
import app.user.UserSession;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.user.UserInfoUpdateEvent;

import dialog.base.BaseDialogFragment;

import mvp.BasePresenter;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
public class NameDialogFragment extends BaseDialogFragment implements NameDialogView {
	public TextView chooseTitle;
	public ImageView manIcon;
	public EditText nameInput;
	public ImageView manMark;
	public ImageView womanMark;
	public ImageView manMark1;
	public ImageView womanMark1;
	public ImageView randomIcon;
	public TextView intoGameButton;

	/**
	 * Read from the Key_Scene argument in onAttach; it stays 0 when there are no arguments or no
	 * such key, so only an explicit 1 shows the name input.
	 */
	public int scene;
	/**
	 * Written only by updateGenderViews; the listeners and the submit path read it.
	 */
	public int gender = 0;
	public boolean updated = false;
	public final PublishSubject<Boolean> resultSubject;

	public NameDialogFragment() {
		// -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT, and 80 equals Gravity.BOTTOM,
		// matching the slide-from-bottom animation.
		this.width = -1;
		this.height = -2;
		this.gravity = 80;
		this.animStyle = R.style.WPDialog_Slide_Bottom;
		this.cancelable = true;
		this.dimAmount = 0.5F;
		this.dimBackground = true;
		this.resultSubject = PublishSubject.<Boolean>create();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.dialog_fragment_portrait;
	}

	@Override
	public final boolean isTracked() {
		return true;
	}

	@Override
	public final String getPageName() {
		return "设置昵称形象弹窗";
	}

	@Override
	public final String getPageUrl() {
		return "weparty://firstSetNameDialog";
	}

	@Override
	public final void onAttach(final Context context) {
		super.onAttach(context);
		Bundle argument = getArguments();
		if (argument == null) {
			return;
		}
		this.scene = argument.getInt("Key_Scene");
	}

	@Override
	public void onViewCreated(final View view, final Bundle saveInstance) {
		super.onViewCreated(view, saveInstance);

		// TextView applies the filters in array order on each edit, so the 15-character limit is
		// checked on text the first two filters have already passed.
		InputFilter[] filters = new InputFilter[3];
		filters[0] = new EmojiFilter();
		filters[1] = new CharBlockListFilter("[`~!#%^*()+-=|{}':;',\\.<>/?—|‘’]".toCharArray());
		LengthLimitFilter lengthFilter = new LengthLimitFilter();
		lengthFilter.maxLength = 15;
		filters[2] = lengthFilter;
		this.nameInput.setFilters(filters);
		if (this.scene == 1) {
			this.chooseTitle.setText(this.getString(R.string.choose));
			this.intoGameButton.setText(this.getString(R.string.enter_game));
			this.nameInput.setVisibility(View.VISIBLE);
			this.randomIcon.setVisibility(View.VISIBLE);
		} else {
			this.chooseTitle.setText(this.getString(R.string.update_user_info));
			this.intoGameButton.setText(this.getString(R.string.submit));
			this.nameInput.setVisibility(View.GONE);
			this.randomIcon.setVisibility(View.GONE);
		}

		// Must run after the scene branch: loadUserInfo calls back into showProfile, which uses
		// scene to decide the submit state.
		NameDialogPresenter val = (NameDialogPresenter) this.presenter;
		val.loadUserInfo();
	}

	@Override
	public final BasePresenter createPresenter() {
		return new NameDialogPresenterImpl(this);
	}

	@Override
	public final void showProfile(final int gender, final String nickName) {
		// Values outside 0..2 leave the gender field and marks unchanged, e.g. gender 5 keeps the
		// previous selection (0 at start); setNameText then reads that field, so it must come
		// after this switch.
		switch (gender) {
		case 0:
			this.updateGenderViews(0);
			break;
		case 1:
			this.updateGenderViews(1);
			break;
		case 2:
			this.updateGenderViews(2);
			break;
		default:
			break;
		}
		this.setNameText(nickName);
		this.updateSubmitEnabled(gender, nickName);
	}

	@Override
	public final void onUpdateSuccess() {
		this.updated = true;
		EventBus.getDefault().post(new UserInfoUpdateEvent());
		this.dismiss();
	}

	/**
	 * Unlike updateSubmitEnabled it ignores scene; it reacts only to edits made outside
	 * setNameText, which detaches it while setting text.
	 */
	public final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
		@Override
		public final void afterTextChanged(final Editable editable) {
			boolean enabled = !TextUtils.isEmpty(editable.toString()) && NameDialogFragment.this.gender != 0;
			NameDialogFragment.this.intoGameButton.setEnabled(enabled);
		}
	};

	/**
	 * Scene 1 needs a gender and non-empty text, e.g. gender 2 with "" stays disabled; other
	 * scenes need only a non-zero gender.
	 */
	public final void updateSubmitEnabled(final int selectedGender, final String text) {
		if (this.scene == 1) {
			this.intoGameButton.setEnabled(selectedGender != 0 && !TextUtils.isEmpty(text));
		} else {
			this.intoGameButton.setEnabled(selectedGender != 0);
		}
	}

	public final void updateGenderViews(final int gender) {
		switch (gender) {
		case 0:
			this.manMark.setBackgroundResource(R.drawable.ic_unselected);
			this.womanMark.setBackgroundResource(R.drawable.ic_unselected);
			this.manMark1.setVisibility(View.GONE);
			this.womanMark1.setVisibility(View.GONE);
			this.gender = 0;
			break;
		case 1:
			this.manMark.setBackgroundResource(R.drawable.ic_selected);
			this.womanMark.setBackgroundResource(R.drawable.ic_unselected);
			this.manMark1.setVisibility(View.VISIBLE);
			this.womanMark1.setVisibility(View.GONE);
			this.gender = 1;
			break;
		case 2:
			this.manMark.setBackgroundResource(R.drawable.ic_unselected);
			this.womanMark.setBackgroundResource(R.drawable.ic_selected);
			this.manMark1.setVisibility(View.GONE);
			this.womanMark1.setVisibility(View.VISIBLE);
			this.gender = 2;
			break;
		default:
			break;
		}
	}

	public final void setNameText(final String name) {
		// Detaching first means the watcher does not react to this programmatic text, and
		// re-adding afterwards keeps exactly one registration however often this is called.
		this.nameInput.removeTextChangedListener(this.textWatcher);
		this.nameInput.setText(name);
		this.nameInput.clearFocus();
		this.updateSubmitEnabled(gender, name);
		this.nameInput.addTextChangedListener(this.textWatcher);
	}

	public final void onGenderClicked(final View view) {
		if (view == this.manIcon) {
			// Clicking the already selected gender returns early, so it neither refills the name
			// nor rechecks the button.
			if (this.gender == 1)
				return;
			this.updateGenderViews(1);
		} else {
			if (this.gender == 2)
				return;
			this.updateGenderViews(2);
		}

		// a first-time user without a name gets a random one matching the chosen gender
		boolean shouldFillRandomName = false;
		// Example: a new user (session gender 0, empty nickname) in scene 1 taps man and gets a
		// man's name; setNameText cleared focus, so tapping woman next replaces it with a woman's
		// name.
		if (!nameInput.isFocused() && UserSession.getGender() == 0
				&& TextUtils.isEmpty(UserSession.getNickname()) && this.scene == 1) {
			shouldFillRandomName = true;
		}
		if (shouldFillRandomName) {
			String username = ConfigManager.randomNickname(view == this.manIcon);
			this.setNameText(username);
		}

		String nickname = this.nameInput.getText().toString();
		this.updateSubmitEnabled(gender, nickname);
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		this.resultSubject.onNext(this.updated);
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.dismiss();
	}

}
