package com.talvavia.weparty.thirdInternalLib.pictureView;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.chat.ClickActionListener;
import binding.BindingRegistry;

/**
 * Shows one picture of the viewer whole (fit to the view): the local file when it exists, else
 * the remote url. A tap goes to viewClickListener.
 */
public class LargeImageView extends AppCompatImageView {
    public PreviewAdapter.ViewClickListener viewClickListener;

    public LargeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        BindingRegistry.bind(this, this);
        setOnClickListener(new ClickActionListener(this, 1));
    }

    public void load(IImageViewItem item) {
        Uri uri = item.isPhotoFileExistLocal() ? item.getPhotoUri() : null;
        if (uri != null) {
            Glide.with(getContext()).load(uri).into(this);
        } else {
            Glide.with(getContext()).load(item.getPhotoUrl()).into(this);
        }
    }
}
