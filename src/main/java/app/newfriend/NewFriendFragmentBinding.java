package app.newfriend;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.h_2;

import com.wejoy.weparty.R;

public final class NewFriendFragmentBinding implements v0.b_2 {
    /**
     * Each id must exist in fragment_new_friend with the matching view type. Lookups carry the
     * field name for error messages. img_arrow gets a click handler that navigates back.
     */
    public NewFriendFragmentBinding(NewFriendFragment target, View source) {
        View view = h_2.b("field 'recyclerView'", source, R.id.recycler_view);
        target.recyclerView = h_2.a(view,R.id.recycler_view,"field 'recyclerView'",RecyclerView.class);
        view = h_2.b("field 'layoutEmpty'", source, R.id.layout_empty);
        target.layoutEmpty = h_2.a(view,R.id.layout_empty,"field 'layoutEmpty'",ConstraintLayout.class);
        view = h_2.b("field 'emptyText'", source, R.id.tv_empty_tips);
        target.emptyText = h_2.a(view,R.id.tv_empty_tips,"field 'emptyText'",TextView.class);
        view = h_2.b("method 'onClick'", source, R.id.img_arrow);
        view.setOnClickListener(new ArrowClickListener(target));
    }
}
