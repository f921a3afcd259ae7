/*
 * Binds NewFriendFragment's views from the inflated layout. Each required view is found by id,
 * cast to its field type and assigned to the fragment, and the back arrow gets an
 * ArrowClickListener. Utils.findRequiredView fails when an id is missing, so the layout ids and
 * these lookups must match.
 */
package app.newfriend;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class NewFriendFragmentBinding implements Unbinder {
    public NewFriendFragmentBinding(NewFriendFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = Utils.castView(view,R.id.recycler_view,"field 'recyclerView'",RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutEmpty = Utils.castView(view,R.id.layout_empty,"field 'layoutEmpty'",ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_empty_tips, "field 'emptyText'");
        target.emptyText = Utils.castView(view,R.id.tv_empty_tips,"field 'emptyText'",TextView.class);
        // The 'onClick' text only labels the lookup for error messages; the click itself is
        // handled by ArrowClickListener.
        view = Utils.findRequiredView(source, R.id.img_arrow, "method 'onClick'");
        view.setOnClickListener(new ArrowClickListener(target));
    }

    // The binder keeps no references, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
