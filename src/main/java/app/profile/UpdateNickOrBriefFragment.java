/*
 * Edits either the nickname (updateStyle 1) or the brief (any other style) on one screen, chosen
 * by the Key_Update_Style argument read in onAttach. onViewCreated shapes the input box, installs
 * the filters and loads the current value from UserSession. The text watcher then enables the save
 * button and updates the counter on every change. The NicknamePresenter is built with this
 * fragment, which implements UpdateCallback. onSaveSuccess posts UserInfoUpdateEvent so
 * MineFragment refreshes, then closes the screen.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.user.UserInfoUpdateEvent;

import app.chat.SimpleTextWatcher;
import app.chat.ToastUtil;
import mvp.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import app.dialog.LoadingDialog;
import app.navigation.ActivityUtils;
import app.text2.StringUtils;
import app.textfilter.CharBlockListFilter;
import app.textfilter.EmojiFilter;
import app.textfilter.LengthLimitFilter;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import app.util4.KeyboardHider;

/**
 * 修改用户昵称/简介
 */
public class UpdateNickOrBriefFragment extends BaseFragment implements UpdateCallback {

    public static final int DEFAULT_STYLE = 0;

    public TextView saveView;
    public EditText inputView;
    public TextView titleView;
    public TextView countView;


    /**
     * Stays at the nickname style when no arguments were set.
     */
    public int updateStyle = 1;

    /**
     * Stores the style in the arguments bundle, which survives recreation and is read back in
     * onAttach before the view exists.
     */
    public static void show(Context context, int updateStyle) {
        UpdateNickOrBriefFragment fragment = new UpdateNickOrBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Key_Update_Style", updateStyle);
        fragment.setArguments(bundle);
        ActivityUtils.showFragment(context, fragment);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_update_nick_or_brief;
    }

    @Override
    public final void close2() {
        // Hides the keyboard while the input view is still attached, then removes the fragment.
        KeyboardHider.hideKeyboard(inputView);
        ActivityUtils.removeFragment(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 内容监听
        inputView.addTextChangedListener(textWatcher);

        boolean isUpdateNick = (updateStyle == 1);
        // 单行/多行输入框尺寸调整
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.inputView.getLayoutParams();
        // The nickname gets the short single-line height; the brief gets the taller box, top-left
        // gravity and extra top padding.
        lp.height = view.getContext().getResources().getDimensionPixelSize(isUpdateNick ? R.dimen.qb_px_42 : R.dimen.qb_px_112);
        inputView.setGravity(isUpdateNick ? Gravity.CENTER_VERTICAL : (Gravity.TOP | Gravity.LEFT));
        inputView.setPadding(inputView.getPaddingLeft(),
                isUpdateNick ? inputView.getPaddingTop() : view.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_13),
                inputView.getPaddingRight(), inputView.getPaddingBottom());
        inputView.setLayoutParams(lp);

        if (isUpdateNick) {
            // 字符过滤
            LengthLimitFilter lengthLimitFilter = new LengthLimitFilter();
            // The limit 15 matches maxLen in updateCounter and the watcher's nickname check.
            lengthLimitFilter.maxLength = 15;
            this.inputView.setFilters(new InputFilter[]{
                    new EmojiFilter(),// emoji符号
                    new CharBlockListFilter("[`~!#%^*()+-=|{}':;',\\.<>/?—|‘’]".toCharArray()),// 屏蔽特殊字符
                    lengthLimitFilter// 最大字长限制
            });
            inputView.setSingleLine();
            inputView.setMaxLines(1);
        } else {
            // 写简介场景，过滤换行等控制字符并限制长度
            LengthLimitFilter lengthLimitFilter = new LengthLimitFilter();
            lengthLimitFilter.maxLength = 60;
            this.inputView.setFilters(new InputFilter[]{
                    new CharBlockListFilter(new char[]{'\f', '\n', '\r', '\t'}),
                    lengthLimitFilter
            });
        }

        titleView.setText(getString(isUpdateNick ? R.string.update_nick : R.string.update_intro));
        inputView.setHint(getString(isUpdateNick ? R.string.please_input_nick : R.string.please_input_intro));

        String currentValue = isUpdateNick ? UserSession.getNickname() : UserSession.getBrief();
        inputView.setText(currentValue);
        inputView.setOnFocusChangeListener(new FocusClearListener());

        updateCounter(inputView.getText().toString());
    }

    public final void updateCounter(String inputText) {
        // The counter shows StringUtils.displayWidth of the text, not its char count, against 15
        // for the nickname and 60 for the brief.
        int currentLen = StringUtils.displayWidth(inputText);
        int maxLen = updateStyle == 1 ? 15 : 60;
        countView.setText(String.format(getString(R.string.edit_length), currentLen, maxLen));
    }

    // 输入变化监听 set button is Hightlight
    public final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String inputText = s.toString();
            int currentLen = StringUtils.displayWidth(inputText);

            // Emptiness is tested after trimming, so a nickname of only spaces cannot be saved.
            boolean isEmpty = TextUtils.isEmpty(inputText.trim());
            boolean canHightight = false; // 按钮是否高亮

            boolean isUpdateNick = updateStyle == 1;
            if (isUpdateNick) {
                // 昵称修改场景
                String currentNickname = UserSession.getNickname();
                // The nickname must be non-empty, differ from the current one (which may be null)
                // and fit within width 15.
                canHightight = !isEmpty && !inputText.equals(currentNickname) && currentLen <= 15;
            } else {
                // 简介修改场景
                String currentBrief = UserSession.getBrief();
                // Unlike the nickname, an empty brief is allowed, so the brief can be cleared as
                // long as the result differs from the saved one.
                canHightight = !currentBrief.equals(inputText) && currentLen <= 60;
            }

            // The button colour follows its enabled state: dark grey when a save is possible,
            // light grey otherwise.
            final int savedBtnTextColor = canHightight ? R.color.color_grey_4a : R.color.color_999999;
            saveView.setEnabled(canHightight);
            saveView.setTextColor(ContextCompat.getColor(getContext(), savedBtnTextColor));

            updateCounter(inputText);
        }
    };

    @Override
    public final void showToast() {
        // 显示转圈
        LoadingDialog.show(getContext(), 3000L);
    }

    @Override
    public final void hideLoading() {
        // 隐藏转圈
        LoadingDialog.dismissLoading();
    }

    @Override
    public final void onSaveSuccess() {
        // Confirms the save and notifies MineFragment.onUserInfoUpdateEvent to redraw the header
        // before close2 removes this screen.
        ToastUtil.showToastRes(R.string.saved);
        // 发送更新事件
        EventBus.getDefault().post(new UserInfoUpdateEvent());

        close2();
    }

    @Override
    public final BasePresenter createPresenter() {
        // BaseFragment.onCreateView calls this after view binding, so the presenter already exists
        // when onViewCreated runs.
        return new NicknamePresenter(this);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments updateStyle keeps its default of 1, and a missing key also yields 1.
        if (getArguments() != null) {
            updateStyle = getArguments().getInt("Key_Update_Style", 1);
        }
    }
}
