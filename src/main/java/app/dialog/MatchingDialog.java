/*
 * Full-screen waiting panel added as a fragment into the content container, sliding in from the
 * bottom with no exit animation. show flushes pending fragment transactions, posts a task for the
 * context, closes any panel already found, and adds a new one with the given mode. The mode
 * survives recreation through the saved state, and onStart picks the door image and join-room text
 * for modes 1 and 2, the teammate image and text for every other mode.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wejoy.weparty.R;

import app.navigation.ActivityUtils;
import app.callbacks.TaggedRunnable;
import app.threadpool.MainThreadScheduler;
import app.ui.fragment.AnimatedFragment;

public class MatchingDialog extends AnimatedFragment {
    public static final int DEFAULT_MODE = 0;
    public ImageView avatarIv;
    public int mode = 0;
    public TextView statusTv;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_matching;
    }

    @Override
    public final int enterAnimationResId() {
        return R.anim.wp_slide_in_bottom;
    }

    @Override
    public final int exitAnimationResId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.avatarIv = view.findViewById(R.id.matching_avatar_iv);
        this.statusTv = view.findViewById(R.id.matching_status_tv);
        if (savedInstanceState != null) {
            // A restored mode replaces the one set by show; when the key is absent the current
            // value is kept.
            this.mode = savedInstanceState.getInt("mode", this.mode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", this.mode);
    }

    public static void show(Context context, int mode) {
        // Pending transactions (a dialog just dismissed) run now, so the close task runs before the add.
        ActivityUtils.getFragmentManager(context).executePendingTransactions();
        MainThreadScheduler.post(new TaggedRunnable(context, 4));
        MatchingDialog matchingDialog = (MatchingDialog) ActivityUtils.findFragment(context, MatchingDialog.class.getName());
        if (matchingDialog != null) {
            try {
                // A failure while closing the old panel is printed and the new panel is still
                // added.
                matchingDialog.close2();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        MatchingDialog matchingDialog2 = new MatchingDialog();
        matchingDialog2.mode = mode;
        ActivityUtils.addFragment(context, matchingDialog2, R.id.content_container, matchingDialog2.getFragmentTag());
    }

    @Override
    public final void onStart() {
        super.onStart();
        int i = this.mode;
        // Mode 0, the default, and any value other than 1 or 2 take the teammate branch.
        if (i != 1 && i != 2) {
            this.avatarIv.setImageResource(R.drawable.ic_user_style1);
            this.statusTv.setText(R.string.waiting_for_matching_teammate);
        } else {
            this.avatarIv.setImageResource(R.drawable.ic_door);
            this.statusTv.setText(R.string.waiting_for_join_room);
        }
    }
}
