/*
 * Shows the report screen for one target user: a grid of reasons, a free-text description and a
 * submit button. The binder, the click listeners and ReportDialogCallback all write into its
 * public fields. On view creation it asks the presenter for the reasons and the nickname, builds
 * the adapter and restores the target's draft from a static map keyed by target id. Edits go into
 * the static current draft, which onDestroyView saves back under targetUid. targetUid, rid and
 * startTime must already be set when the view is created.
 */
package app.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.FocusChangeListener;
import app.chat.SimpleTextWatcher;
import app.chat.ToastUtil;
import app.textfilter.CharBlockListFilter;
import app.textfilter.EmojiFilter;
import app.textfilter.LengthLimitFilter;
import app.text2.StringUtils;
import app.ui.fragment.BaseFragment;
import app.navigation.ActivityUtils;
import config.AppConfig;
import mvp.BasePresenter;

public class ReportFragment extends BaseFragment implements ReportView {
    // 举报原因列表的绘画的控制
    public ReasonAdapter adapter;
    // 点击举报时由 fragment 显示的列表数据
    public final ArrayList<String> reasons = new ArrayList<>();
    /**
     * Fixed when the fragment is constructed. It picks the layout, the grid width of 2 or 3
     * columns, the item layout, and whether readiness is shown by enabling the button or by
     * swapping its background.
     */
    public final boolean useOutLayout = !AppConfig.inGame;
    // 举报原因的列表
    public RecyclerView reasonList;
    // 目标用户
    public TextView targetUserText;
    // 父布局
    public ConstraintLayout reportAllLayout;
    // 提交按钮
    public View submitButton;
    // 描述字数的显示
    public TextView descCountText;
    // 举报的描述
    public EditText descEdit;
    //  被举报人 id
    public long targetUid;
    // 被房间举报的 id
    public long rid;
    public long startTime;
    //举报原因(用于上传到服务器）
    public String reason;
    //举报描述(用于上传到服务器）
    public String desc;
    /**
     * Sent unchanged as report_type; nothing in this code changes it from 1.
     */
    public int reportType = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ReportPresenter) presenter).loadReasons(targetUid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), useOutLayout ? 2 : 3);
        reasonList.setLayoutManager(gridLayoutManager);
        adapter = new ReasonAdapter();
        adapter.outLayout = useOutLayout;
        // loadReasons in ReportPresenterImpl calls showReasons synchronously, so reasons is
        // already filled when it is handed over here.
        adapter.replaceItems(reasons);
        // Each instance builds its own callback, which holds this fragment for reason clicks.
        adapter.onItemClickListener = new ReportDialogCallback(this);
        reasonList.setAdapter(adapter);
        // end 举报原因

        //begin 报告内容，从草稿中恢复
        ReportFragment.draft = drafts.get(targetUid) != null ? drafts.get(targetUid) : new ReportDraft();
        // The watcher is attached only at the end, so restoring the text here does not run it; the
        // count is restored separately from the draft.
        descEdit.setText(draft.descText);  // 恢复描述
        descCountText.setText(draft.countText);  // 恢复字数
        adapter.selectedReason = draft.reasonText; // 恢复原因
        this.adapter.notifyDataSetChanged();
        // Restores the selection because the submit listener does nothing while reason is blank.
        reason = draft.reasonText;
        if (draft.reasonValid) {
            if (useOutLayout) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setBackgroundResource(R.drawable.ic_report_submit);
            }
        }

        // Input passes an emoji filter, a block list of form-feed, newline, carriage-return and
        // tab, and then a 200 length limit, the same 200 shown in the counter.
        LengthLimitFilter lengthFilter = new LengthLimitFilter();
        lengthFilter.maxLength = 200;
        descEdit.setFilters(new InputFilter[]{
                new EmojiFilter(),
                new CharBlockListFilter(new char[]{'\f', '\n', '\r', '\t'}),
                lengthFilter,
        });
        descEdit.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        descEdit.addTextChangedListener(descriptionWatcher);
        // end 报告内容
    }

//-------------------------------------------override-------------------------------------------------------

    @Override
    public final int getLayoutId() {
        // Layout choice must agree with the binder's ids, because every one of them is required.
        return useOutLayout ? R.layout.fragment_report_out : R.layout.fragment_report;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ReportPresenterImpl(this);
    }

//-------------------------------------------implements for ReportView-------------------------------------------------------

    @Override
    public final void showReasons(List<String> reasonList) {
        // Replaces the list contents instead of appending, so a repeated load does not duplicate
        // reasons.
        reasons.clear();
        reasons.addAll(reasonList);
    }

    @Override
    public final void showTargetUser(String targetUser) {
        // The nickname is inserted into the report_user format string.
        targetUserText.setText(getResources().getString(R.string.report_user, targetUser));
    }

    @Override
    public final void dismiss() {
        ActivityUtils.removeFragment(this);
    }

    @Override
    public final void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    //-------------------------------------------fragment level-------------------------------------------------------
    public static final HashMap<Long, ReportDraft> drafts = new HashMap<>();  // map(被举报用户id, 举报的草稿)
    /**
     * A single static slot, so only one report screen's edits are tracked at a time.
     */
    public static ReportDraft draft = new ReportDraft();  // 当前草稿

    @Override
    public final void onDestroyView() { // 保存草稿，下次恢复
        // Saves the current object, including a blank one installed by cancel, close or confirm,
        // which clears that target's saved edits.
        drafts.put(targetUid, draft);
        super.onDestroyView();
    }

    public final SimpleTextWatcher descriptionWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            // The counter uses StringUtils.displayWidth of the text and the fixed cap of 200,
            // formatted with the edit_length string.
            String descCount = String.format(ReportFragment.this.getString(R.string.edit_length), StringUtils.displayWidth(s.toString()), 200);
            ReportFragment.draft.descText = s.toString(); // descText 赋值
            ReportFragment.draft.countText = descCount;  // countText
            descCountText.setText(descCount);
        }
    };
}
