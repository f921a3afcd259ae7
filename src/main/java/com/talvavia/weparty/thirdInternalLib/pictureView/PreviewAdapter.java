/*
 * Builds a fresh LargeItemView for each page from its own copy of the items, passing every page
 * the same click listener; pages are removed, not reused, when the pager drops them.
 */
package com.talvavia.weparty.thirdInternalLib.pictureView;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the picture viewer, one LargeItemView per picture; a tap on any picture goes to
 * viewClickListener.
 */
public class PreviewAdapter extends PagerAdapter {
    public interface ViewClickListener {
        void onClick2();
    }

    public final ArrayList<IImageViewItem> items = new ArrayList<>();
    public ViewClickListener viewClickListener;

    public PreviewAdapter(List<? extends IImageViewItem> items, ViewClickListener viewClickListener) {
        // Copying means later changes to the caller's list do not change getCount.
        this.items.addAll(items);
        this.viewClickListener = viewClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LargeItemView itemView = new LargeItemView(container.getContext());
        // Set before the view is added so a tap can reach the listener from the start.
        itemView.viewClickListener = viewClickListener;
        itemView.setItem(items.get(position));
        container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
