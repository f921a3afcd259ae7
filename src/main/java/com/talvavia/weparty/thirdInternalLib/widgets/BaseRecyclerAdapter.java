/*
 * A RecyclerView adapter base that holds the item list. On each bind it hands its three click
 * listeners to the ItemViewHolder before binding the item at that position, and on recycle it
 * delegates to the holder's onViewRecycled so the holder can drop its subscriptions. Every holder
 * a subclass creates must be an ItemViewHolder, because both bind and recycle cast to it.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<Data> extends RecyclerView.Adapter {

    public List<Data> items = new ArrayList<>();

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(ArrayList<Data> data) {
        if (data != null) {
            // A non-null list is adopted by reference, not copied, so replaceItems later clears
            // and refills the caller's own list.
            this.items = data;
        }
    }

    public ItemViewHolder.OnItemChildClickListener<Data> onItemChildClickListener;
    public ItemViewHolder.OnItemClickListener<Data> onItemClickListener;
    public ItemViewHolder.OnItemLongClickListener<Data> onItemLongClickListener;

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.onViewRecycled();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * The listeners are reassigned on every bind, so a listener changed on the adapter reaches a
     * row the next time that row is bound.
     */
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setOnItemClickListener(onItemClickListener);
        holder.setOnItemChildClickListener(onItemChildClickListener);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        holder.bindData(items.get(position));
    }

    public final void replaceItems(List<Data> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
