/*
 * Wires the confirm dialog's views to its fragment. The constructor looks up the tips text view
 * and four clickable views in the inflated layout, and gives each clickable view its own debounced
 * click listener. The back button and the outer container remove the fragment. The confirm button
 * calls the fragment's presenter, if one is set, and then removes the fragment. The inner
 * container's listener only touches the fragment and takes no action. The binder writes the
 * fragment's tipsView field directly, so the fragment must exist before binding.
 */
package app.dialog2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.DebouncedClickListener;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

import app.navigation.ActivityUtils;
import app.resource.ConfirmPresenter;

public final class ConfirmDialogBinder implements Unbinder {

    public static final class OutsideClickListener extends DebouncingOnClickListener {
        public final ConfirmDialogFragment fragment;

        @Override
        public final void doClick(View view) {
            // Dereferencing the fragment throws NullPointerException when it is null, before any
            // removal is attempted.
            this.fragment.getClass();
            ActivityUtils.removeFragment(this.fragment);
        }

        public OutsideClickListener(ConfirmDialogFragment fragment) {
            super();
            this.fragment = fragment;
        }
    }

    public static final class InsideClickListener extends DebouncingOnClickListener {
        public final ConfirmDialogFragment fragment;

        public InsideClickListener(ConfirmDialogFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            // Only dereferences the fragment, so a click on the inner container neither dismisses
            // the dialog nor confirms.
            this.fragment.getClass();
        }
    }

    public static final class BackClickListener extends DebouncingOnClickListener {
        public final ConfirmDialogFragment fragment;

        @Override
        public final void doClick(View view) {
            this.fragment.getClass();
            ActivityUtils.removeFragment(this.fragment);
        }

        public BackClickListener(ConfirmDialogFragment fragment) {
            super();
            this.fragment = fragment;
        }
    }

    public static final class ConfirmClickListener extends DebouncedClickListener {
        public final ConfirmDialogFragment fragment;

        @Override
        public final void doClick(View view) {
            // presenter3 is optional; when it is null the dialog still closes without confirming
            // anything.
            ConfirmPresenter presenter3 = this.fragment.presenter3;
            if (presenter3 != null) {
                presenter3.onConfirm();
            }
            // Removal runs only after onConfirm returns, so the callback can still read the
            // fragment's fields.
            ActivityUtils.removeFragment(this.fragment);
        }

        public ConfirmClickListener(ConfirmDialogFragment fragment) {
            super();
            this.fragment = fragment;
        }
    }

    /**
     * Each findRequiredView call throws if its id is absent from view; the descriptive string
     * names the field and method in that error message.
     */
    public ConfirmDialogBinder(ConfirmDialogFragment fragment, View view) {
        fragment.tipsView = Utils.castView(Utils.findRequiredView(view, R.id.tv_confirm_dialog_tips, "field 'tvConfirmTips'"), R.id.tv_confirm_dialog_tips, "field 'tvConfirmTips'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.iv_confirm_dialog_back, "field 'ivConfirmDialogBack' and method 'pressBack'");
        view2.setOnClickListener(new BackClickListener(fragment));
        view2 = Utils.findRequiredView(view, R.id.iv_confirm_dialog_yes, "field 'ivConfirmDialogYes' and method 'pressConfirm'");
        view2.setOnClickListener(new ConfirmClickListener(fragment));
        view2 = Utils.findRequiredView(view, R.id.cl_confirm_out, "field 'clConfirmOut' and method 'pressBack'");
        // The outer container must really be a ConstraintLayout, or the cast fails here before any
        // listener is attached.
        view2 = Utils.castView(view2, R.id.cl_confirm_out, "field 'clConfirmOut'", ConstraintLayout.class);
        view2.setOnClickListener(new OutsideClickListener(fragment));
        view2 = Utils.findRequiredView(view, R.id.cl_confirm_inside, "field 'clConfirmInside' and method 'pressNothing'");
        view2 = Utils.castView(view2, R.id.cl_confirm_inside, "field 'clConfirmInside'", ConstraintLayout.class);
        view2.setOnClickListener(new InsideClickListener(fragment));
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
