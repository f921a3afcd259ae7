/*
 * Draws the grid of report reasons as check boxes. Its two public fields choose the item layout
 * and mark the selected reason. Each holder checks its box when its own text equals
 * selectedReason, so a change to the selection shows only after the adapter rebinds through
 * notifyDataSetChanged.
 */
package app.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.widgets.BaseRecyclerAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

/**
 * 被 fragment 持有
 */
public final class ReasonAdapter extends BaseRecyclerAdapter {
    /**
     * True picks the full-screen item layout and false the in-game one; it is read for each holder
     * created, so set it before the list is attached.
     */
    public boolean outLayout = false;
    public String selectedReason = "";

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (outLayout) {
            return new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_report_rv_item, parent, false));
        } else {
            return new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_report_rv_item_ingame, parent, false));
        }
    }

    public final class ReasonViewHolder extends ItemViewHolder {
        /**
         * Filled by ReasonViewHolderBinder from the item layout; bindData relies on it being set.
         */
        public CheckBox checkBox;

        public ReasonViewHolder(View view) {
            super(view);
        }

        @Override
        public final void bindData(Object data) {
            String reason = (String) data;
            super.bindData(reason);
            this.checkBox.setText(reason);
            // Every item whose text equals the current selection is checked and all others are
            // unchecked, so a rebind clears stale marks.
            this.checkBox.setChecked(((String) this.data).equals(selectedReason));
        }
    }

}
