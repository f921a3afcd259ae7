/*
 * Fills the fragment's view fields from the inflated layout by id. Each lookup fails when its id
 * is missing, and each cast fails on the wrong view type. These fields must be set before
 * onViewCreated reads them. The back button gets a BackClickListener, which calls resetSearch.
 */
package friendlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CustomSearchView;

public final class FriendListFragment_ViewBinding implements Unbinder {
    public FriendListFragment_ViewBinding(FriendListFragment friendListFragment, View view) {
        friendListFragment.recyclerView = (RecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        friendListFragment.layoutEmpty = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, R.id.layout_empty, "field 'layoutEmpty'"), R.id.layout_empty, "field 'layoutEmpty'", ConstraintLayout.class);
        friendListFragment.searchView = (CustomSearchView) Utils.castView(Utils.findRequiredView(view, R.id.csv_search, "field 'customSearchView'"), R.id.csv_search, "field 'customSearchView'", CustomSearchView.class);
        // One view serves as both the tvBack field and the click target, so a single lookup feeds
        // both.
        View backView = Utils.findRequiredView(view, R.id.tv_back, "field 'tvBack' and method 'cancel'");
        friendListFragment.tvBack = (TextView) Utils.castView(backView, R.id.tv_back, "field 'tvBack'", TextView.class);
        backView.setOnClickListener(new BackClickListener(friendListFragment));
        friendListFragment.tvEmptyTips = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'"), R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
        // fl_friend is looked up and cast only so that the layout is required to contain it; the
        // result isn't stored.
        Utils.castView(Utils.findRequiredView(view, R.id.fl_friend, "field 'flFriend'"), R.id.fl_friend, "field 'flFriend'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
