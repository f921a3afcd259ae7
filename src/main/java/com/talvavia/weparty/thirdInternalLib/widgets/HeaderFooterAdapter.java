/*
 * Extends the base adapter with header and footer rows kept in sparse arrays keyed by view type,
 * laid out as headers, then data items, then footers. Position arithmetic in getItemViewType and
 * onBindViewHolder maps each row to its section. onCreateViewHolder returns the stored header or
 * footer holder for that type and otherwise asks the subclass for an item holder.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;

public abstract class HeaderFooterAdapter<Data> extends BaseRecyclerAdapter<Data> {

    /**
     * Keys are view types and must be non-zero, because 0 is the data-row type and a header or
     * footer stored under 0 would be handed out for data rows. Each stored holder instance is
     * returned as is for its type.
     */
    public final SparseArrayCompat<ItemViewHolder> headers = new SparseArrayCompat<>();
    public final SparseArrayCompat<ItemViewHolder> footers = new SparseArrayCompat<>();

    public abstract ItemViewHolder createItemViewHolder(ViewGroup parent);

    public final int getHeaderCount() {
        return headers.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            int viewType = getItemViewType(position);
            // Header and footer holders are rebound with their own stored data rather than an item
            // from the list.
            ItemViewHolder header = headers.get(viewType, null);
            header.bindData();
        } else if (position >= getHeaderCount() + super.getItemCount()) {
            int viewType = getItemViewType(position);
            ItemViewHolder footer = footers.get(viewType, null);
            footer.bindData();
        } else {
            // Subtracting the header count lets the base class index items from 0. For example,
            // with 2 headers, row 5 binds items[3].
            super.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount() + getHeaderCount() + footers.size();
    }

    // 使用 ViewType 来区分 ViewHolder，普通条目的 viewType 为 0
    @Override
    public final int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return headers.keyAt(position);
        } else if (position >= getHeaderCount() + super.getItemCount()) {
            // For example, with 2 headers and 3 items, position 6 gives 6 - 2 - 3 = 1 and returns
            // footers.keyAt(1).
            return footers.keyAt(position - getHeaderCount() - super.getItemCount());
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headers.get(viewType, null) != null) {
            return headers.get(viewType, null);
        }
        if (footers.get(viewType, null) != null) {
            return footers.get(viewType, null);
        }
        return createItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemViewHolder) holder, position);
    }
}
