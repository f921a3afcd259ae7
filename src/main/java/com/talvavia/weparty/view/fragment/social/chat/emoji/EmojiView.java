/*
 * Shows a grid of emoji images with a delete button. init inflates the layout, attaches a click
 * listener to the delete image, and fills an EmojiAdapter with the emojis that EmojiCache holds at
 * construction time. The adapter's getView binds each cell to its emoji. It does so by creating a
 * click listener from the adapter, the emoji and its position, and by loading the image from
 * EmojiCache by the emoji's name. The outer listener field is set from outside through
 * setEmojiListener.
 */
package com.talvavia.weparty.view.fragment.social.chat.emoji;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import app.callbacks.CallbackAdapter;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.emoji.EmojiModel;

import app.chat.ClickActionListener;

import app.emoji.EmojiCache;

import java.util.ArrayList;

import emoji.view.EmojiClickListener;

/**
 * 说明: 表情栏
 */

public class EmojiView extends FrameLayout {
    public GridView emojiGrid;
    public EmojiListener emojiListener;
    public EmojiAdapter adapter;

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated into this view first, because the grid and the delete image are
     * looked up inside it and findViewById would return null before that.
     */
    private void init() {
        inflate(getContext(), R.layout.view_emoji, this);
        emojiGrid = (GridView) findViewById(R.id.emoji_gv);

        ImageView deleteIv = (ImageView) findViewById(R.id.delete_img);
        deleteIv.setOnClickListener(new ClickActionListener(this, 5));

        adapter = new EmojiAdapter(getContext());
        adapter.listener = new CallbackAdapter(this, 15);
        emojiGrid.setAdapter(adapter);

        // The cache's list is copied into the adapter once, so emojis added to the cache later
        // appear only if the adapter's list is refilled. An empty cache gives an empty grid.
        ArrayList emojis = EmojiCache.emojis;
        adapter.emojis.clear();
        adapter.emojis.addAll(emojis);
        adapter.notifyDataSetChanged();
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    public interface EmojiListener {
    }

    public static final class EmojiAdapter extends BaseAdapter {
        public final Context context;

        public final ArrayList emojis;

        public EmojiSelectListener listener;

        public EmojiAdapter(Context context) {
            super();
            this.context = context;
            this.emojis = new ArrayList();
        }

        @Override
        public final int getCount() {
            return emojis.size();
        }

        @Override
        public final Object getItem(int position) {
            // A position outside 0..getCount()-1 throws from ArrayList.get.
            return (EmojiModel) this.emojis.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        /**
         * When the grid supplies a recycled cell, it is reused and its holder is read from the
         * view tag set at first inflation, so findViewById runs once per cell.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View rootView;
            EmojiViewHolder emojiViewHolder;
            Context context = this.context;
            if (convertView == null) {
                rootView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
                emojiViewHolder = new EmojiViewHolder(rootView);
                rootView.setTag(emojiViewHolder);
            } else {
                rootView = convertView;
                emojiViewHolder = (EmojiViewHolder) convertView.getTag();
            }
            EmojiModel emoji = (EmojiModel) this.emojis.get(position);
            ImageView emojiImg = emojiViewHolder.emojiImg;
            // A new listener is set on every bind because recycled cells move between positions.
            // Keeping the old one would report the emoji the cell showed before.
            EmojiClickListener clickListener = new EmojiClickListener(this, emoji, position);
            emojiImg.setOnClickListener(clickListener);
            BitmapDrawable drawable = EmojiCache.loadDrawable(context, emoji.name);
            emojiViewHolder.emojiImg.setImageDrawable(drawable);
            return rootView;
        }

        public interface EmojiSelectListener {
        }

        public static final class EmojiViewHolder {
            public final ImageView emojiImg;

            public EmojiViewHolder(View v) {
                super();
                this.emojiImg = (ImageView) v.findViewById(R.id.emoji_img);
            }

        }

    }
}
