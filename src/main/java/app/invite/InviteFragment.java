/*
 * Invite screen for a game room. onAttach reads the room id from the arguments and derives
 * roomNumber from it. onViewCreated sets up the user list with dividers and a translate footer,
 * asks the presenter to load users and shows the room id. The presenter calls back through
 * showUsers and setTab. Clicks wired by InviteFragmentBinder reach handleClick, which shares an
 * invite text through the system chooser, switches between the friends (1) and recent (2) tabs, or
 * closes the screen.
 */
package app.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;
import app.config.ConfigManager;
import mvp.BasePresenter;
import app.svga.audio.AppUtils;
import app.ui.fragment.AnimatedFragment;
import app.user.UserSession;
import app.util4.DisplayUtil;
import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.config.GameInviteConfig;
import com.talvavia.weparty.model.bean.config.ShareConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.thirdInternalLib.widgets.ListDividerDecoration;
import com.talvavia.weparty.view.itemViewHolder.ViewHolderFactory;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class InviteFragment extends AnimatedFragment<InvitePresenter> implements InviteView {

    /**
     * Room id read from the "Key_GID" argument in onAttach; it stays 0 when the fragment has no
     * arguments and is exposed to the presenter through getGid.
     */
    public long gid;
    public String roomNumber;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_users;
    }

    public TextView friendsTab;
    public TextView recentTab;

    /**
     * Current tab: 1 for friends, 2 for recent, 0 until the first setTab. showUsers copies it to
     * adapter.source and uses it to pick the empty text.
     */
    public int tab;

    public TextView inviteButton;

    public TextView roomIdText;

    public RecyclerView usersList;
    public InviteFriendAdapter adapter;
    public TextView emptyText;
    public ItemViewHolder translateItem;
    public ImageView closeButton;

    /**
     * Tab text colours: the selected tab is opaque white, the other is the same white with a
     * partial alpha taken from the leading B3 byte.
     */
    public final int selectedColor = Color.WHITE, unselectedColor = Color.parseColor("#B3" +
            "FFFFFF");

    @Override
    public InvitePresenter createPresenter() {
        // The fragment passes itself as the InviteView, so the presenter drives showUsers, setTab
        // and close on it.
        return new InvitePresenterImpl(this);
    }

    @Override
    public int enterAnimationResId() {
        return 0;
    }

    @Override
    public int exitAnimationResId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, before onViewCreated uses roomNumber for the room id text;
        // without arguments gid stays 0 and roomNumber stays null.
        Bundle args = getArguments();
        if (getArguments() != null) {
            gid = args.getLong("Key_GID");
            // the room number is built from the gid's bytes, lowest byte first
            byte[] bytes = new byte[8];
            for (int i = 0; i < 8; i++) {
                bytes[i] = (byte) (gid >> (8 * i) & 0xffL);
            }
            // One character per byte, so every byte value survives.
            roomNumber = new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new InviteFriendAdapter(presenter);
        usersList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider uses color_grey_ef, is 1 unit converted by DisplayUtil.toPx in height, and
        // is inset 15 units at both ends as set below.
        ListDividerDecoration decoration = new ListDividerDecoration(getResources().getColor(R.color.color_grey_ef), DisplayUtil.toPx(1.0F)) {
            @Override
            public boolean shouldDrawDivider(int index) {
                // Skips the divider after the last position: with 5 items, indices 0 to 3 get one
                // and index 4 does not.
                return index < adapter.getItemCount() - 1;
            }
        };
        decoration.dividerPaddingEnd = (DisplayUtil.toPx(15.0F));
        decoration.dividerPaddingStart = (DisplayUtil.toPx(15.0F));
        usersList.addItemDecoration(decoration);
        usersList.setAdapter(adapter);

        // The footer holder is created only while the field is null, so the same holder is reused
        // whenever the view is created again on this fragment instance.
        if (this.translateItem == null) {
            this.translateItem = ViewHolderFactory.create(ItemViewHolder.class, this.usersList,
                    R.layout.item_translate);
        }
        SparseArrayCompat<ItemViewHolder> footers = this.adapter.footers;
        // The key is the current footer count minus 10000, so with no footers yet the translate
        // row is stored under -10000.
        footers.put(footers.size() - 10000, this.translateItem);

        // Loading starts only after the adapter is attached, so users delivered through showUsers
        // have a list to land in.
        presenter.loadData();
        roomIdText.setText(String.format(getString(R.string.invite_room_id), roomNumber));
    }


    /**
     * Single click entry for the views InviteFragmentBinder wires up; it compares the clicked view
     * by identity to choose the action.
     */
    public void handleClick(View view) {
        if (view == inviteButton) {
            String roomNumber = this.roomNumber;
            StartupConfig startupConfig = ConfigManager.InstanceHolder.INSTANCE.startupConfig;
            // A missing startup or share config is replaced by a fresh instance so the chained
            // read does not throw; sharing happens only when an invite config is found.
            ShareConfig shareConfig = (startupConfig == null ? new StartupConfig() : startupConfig).shareConfig;
            GameInviteConfig gameInviteConfig = (shareConfig == null ? new ShareConfig() : shareConfig)
                    .getGameInviteConfig();


            if (gameInviteConfig != null) {


                String url = gameInviteConfig.url;
                // Each placeholder is filled in turn: a template "...&u={uid}&r={roomNumber}" with
                // uid 42 and room number R becomes "...&u=42&r=R".
                if (url.contains("{uid}")) {
                    url = url.replace("{uid}", String.valueOf(UserSession.getUid()));
                }
                if (url.contains("{sid}")) {
                    url = url.replace("{sid}", String.valueOf(UserSession.getSid()));
                }
                if (url.contains("{roomNumber}")) {
                    url = url.replace("{roomNumber}", roomNumber);
                }

                // Builds a plain-text ACTION_SEND whose text is the configured message, a space,
                // then the filled URL, and offers it through the system chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TITLE, gameInviteConfig.title);
                intent.putExtra(Intent.EXTRA_SUBJECT, gameInviteConfig.title);
                intent.putExtra(Intent.EXTRA_TEXT, gameInviteConfig.text + " " + url);
                intent.setType("text/plain");
                Intent chooser = Intent.createChooser(intent, gameInviteConfig.title);
                // The chooser is started from the application object rather than an Activity,
                // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.app.startActivity(chooser);
            }

        } else if (view == friendsTab || view == recentTab) {
            // Friends maps to tab 1 and recent maps to tab 2.
            int targetTab = view == friendsTab ? 1 : 2;
            selectTab(targetTab);
        } else if (view == closeButton) {
            close();
        }
    }

    public void selectTab(int targetTab) {
        // Clicking the tab already shown does nothing, so the presenter is not asked to reload it.
        if (this.tab == targetTab) return;
        // The tab state changes before the presenter switches, so users it then delivers are shown
        // under the new tab value.
        setTab(targetTab);
        presenter.switchTab(targetTab);
    }

    @Override
    public void setTab(int tab) {
        this.tab = tab;
        friendsTab.setSelected(tab == 1);
        friendsTab.setTextColor(tab == 1 ? selectedColor : unselectedColor);
        recentTab.setSelected(tab == 2);
        recentTab.setTextColor(tab == 2 ? selectedColor : unselectedColor);
    }

    @Override
    public void close() {
        close2();
    }

    @Override
    public long getGid() {
        return gid;
    }

    @Override
    public void showUsers(List<StateUserModel> list) {
        // Null and empty lists both show the empty text and hide the list.
        if (list != null && list.size() > 0) {
            emptyText.setVisibility(View.GONE);
            usersList.setVisibility(View.VISIBLE);
            // The tab is copied to the adapter before the items are replaced, so rows bound during
            // the replace see the current source.
            adapter.source = tab;
            adapter.replaceItems(list);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            usersList.setVisibility(View.GONE);
            // The friends tab has its own empty message; any other tab value uses the generic
            // no-more text.
            emptyText.setText(tab == 1 ? R.string.invite_friends_empty_text :
                    R.string.fragment_friend_no_more);
        }
    }

}
