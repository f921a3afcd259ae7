/*
 * Saves the edited text when the save button is tapped. updateStyle 1 writes the nickname and any
 * other value writes the brief, both through UserSession.updateUserInfo with the fragment's
 * NicknamePresenter. Input is trimmed first. The view's showToast runs before the request, and the
 * matching save observer later hides loading and reports success.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;

import app.user.UserSession;
import app.util4.KeyboardHider;
import butterknife.internal.DebouncedClickListener;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;

import io.reactivex.disposables.CompositeDisposable;

public final class EditSaveClickListener extends DebouncedClickListener
{
    public final UpdateNickOrBriefFragment fragment;
    
    public EditSaveClickListener(final UpdateNickOrBriefFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        final UpdateNickOrBriefFragment updateNickOrBriefFragment = this.fragment;
        // An empty or all-space nickname is ignored with no feedback, while an empty brief passes
        // this check. For example, style 1 with "  " stops here and style 2 with "  " goes on.
        if (updateNickOrBriefFragment.updateStyle != 1 || !TextUtils.isEmpty((CharSequence)updateNickOrBriefFragment.inputView.getText().toString().trim())) {
            // Nothing is sent while the fragment has no presenter.
            if (updateNickOrBriefFragment.presenter != null) {
                KeyboardHider.hideKeyboard(updateNickOrBriefFragment.inputView);
                if (updateNickOrBriefFragment.updateStyle == 1) {
                    final NicknamePresenter nicknamePresenter = (NicknamePresenter)updateNickOrBriefFragment.presenter;
                    final String trim = updateNickOrBriefFragment.inputView.getText().toString().trim();
                    final Object callbackView = nicknamePresenter.view;
                    if (callbackView != null) {
                        ((UpdateCallback)callbackView).showToast();
                    }
                    final UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                    updateUserInfo.nickname = trim;
                    // The two branches differ only in the field set on UpdateUserInfo and the
                    // observer class; both pass the presenter's lifecycle to their observer.
                    UserSession.updateUserInfo(updateUserInfo).subscribe(new NicknameSaveObserver(nicknamePresenter, nicknamePresenter.lifecycle));
                }
                else {
                    final NicknamePresenter nicknamePresenter2 = (NicknamePresenter)updateNickOrBriefFragment.presenter;
                    String trim2;
                    // An empty brief is sent as a single space rather than an empty string, so "
                    // " becomes " ".
                    if (TextUtils.isEmpty((CharSequence)updateNickOrBriefFragment.inputView.getText().toString().trim())) {
                        trim2 = " ";
                    }
                    else {
                        trim2 = updateNickOrBriefFragment.inputView.getText().toString().trim();
                    }
                    final Object callbackView2 = nicknamePresenter2.view;
                    if (callbackView2 != null) {
                        ((UpdateCallback)callbackView2).showToast();
                    }
                    final UpdateUserInfo updateUserInfo2 = new UpdateUserInfo();
                    updateUserInfo2.brief = trim2;
                    UserSession.updateUserInfo(updateUserInfo2).subscribe(new BriefSaveObserver(nicknamePresenter2, (CompositeDisposable)nicknamePresenter2.lifecycle));
                }
            }
        }
    }
}
