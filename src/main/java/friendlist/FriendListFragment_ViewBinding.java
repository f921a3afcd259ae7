package friendlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.Unbinder;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CustomSearchView;

/**
 * Fills the fragment's view fields by id. castView throws with the quoted field name if a view has
 * the wrong type.
 */
public final class FriendListFragment_ViewBinding implements Unbinder {
    public FriendListFragment_ViewBinding(FriendListFragment friendListFragment, View view) {
        friendListFragment.recyclerView = (RecyclerView) Utils.castView(Utils.b("field 'recyclerView'", view, R.id.recycler_view), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        friendListFragment.layoutEmpty = (ConstraintLayout) Utils.castView(Utils.b("field 'layoutEmpty'", view, R.id.layout_empty), R.id.layout_empty, "field 'layoutEmpty'", ConstraintLayout.class);
        friendListFragment.searchView = (CustomSearchView) Utils.castView(Utils.b("field 'customSearchView'", view, R.id.csv_search), R.id.csv_search, "field 'customSearchView'", CustomSearchView.class);
        View backView = Utils.b("field 'tvBack' and method 'cancel'", view, R.id.tv_back);
        friendListFragment.tvBack = (TextView) Utils.castView(backView, R.id.tv_back, "field 'tvBack'", TextView.class);
        // Back taps go through the debounced listener into resetSearch.
        backView.setOnClickListener(new BackClickListener(friendListFragment));
        friendListFragment.tvEmptyTips = (TextView) Utils.castView(Utils.b("field 'tvEmptyTips'", view, R.id.tv_empty_tips), R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
        Utils.castView(Utils.b("field 'flFriend'", view, R.id.fl_friend), R.id.fl_friend, "field 'flFriend'", FrameLayout.class);
    }
}
