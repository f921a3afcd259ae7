package com.talvavia.weparty.thirdInternalLib.pictureView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.callbacks.CallbackAdapter;
import binding.BindingRegistry;

/**
 * One page of the picture viewer: a LargeImageView filling the page. A tap on the picture goes on
 * to viewClickListener.
 */
public class LargeItemView extends FrameLayout {
    public PreviewAdapter.ViewClickListener viewClickListener;
    public final LargeImageView imageView;

    public LargeItemView(Context context) {
        super(context);
        imageView = new LargeImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BindingRegistry.bind(this, this);
        imageView.viewClickListener = new CallbackAdapter(this, 0);
    }

    public void setItem(IImageViewItem item) {
        imageView.load(item);
    }
}
