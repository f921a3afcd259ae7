/*
 * Shows a confirm dialog as a fragment. It picks one of two layouts, fixed at construction from
 * AppConfig.inlineDialogs, and displays tips with the chosen gravity. tips, gravity and presenter3
 * must be set before onViewCreated, and tipsView must already be bound, as ConfirmDialogBinder
 * does.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wejoy.weparty.R;

import app.chat.ClickActionListener;
import config.AppConfig;
import app.ui.fragment.BaseFragment;
import app.resource.ConfirmPresenter;

public class ConfirmDialogFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;

    public int gravity;

    public String tips;

    public ConfirmPresenter presenter3;

    public final boolean showOutside;

    public TextView tipsView;

    public ConfirmDialogFragment() {
        // 17 is Android's Gravity.CENTER, so tips are centred unless a caller changes gravity.
        gravity = 17;
        showOutside = !AppConfig.inlineDialogs;
    }

    @Override
    public final int getLayoutId() {
        if (showOutside) return R.layout.dialog_fragment_confirm_out;
        else return R.layout.dialog_fragment_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (showOutside) {
            // Only the outside layout is given a close icon listener here.
            ImageView imageview = view.findViewById(R.id.iv_confirm_close);
            imageview.setOnClickListener(new ClickActionListener(this, 3));
        }

        tipsView.setText(tips);
        tipsView.setGravity(gravity);
    }
}
