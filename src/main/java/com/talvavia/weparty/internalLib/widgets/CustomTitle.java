/*
 * Title bar built from an inflated layout with a back button, a title, a confirm-tips text and a
 * bottom view. The constructor reads the title, the tips text, color and visibility, and the
 * bottom view's visibility from layout attributes, applies them through the public setters, and
 * attaches click listeners to the back button and the tips text. All setters act on child-view
 * fields that the constructor's binding call must have filled, so they can be used only after
 * construction.
 */
package com.talvavia.weparty.internalLib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.ClickActionListener;
import app.chat.ViewClickListener;
import binding.BindingRegistry;

import com.wejoy.weparty.R;

public class CustomTitle extends ConstraintLayout {
    public static final int UNSET_VALUE = 0;

    public ImageView    backButton;
    public TextView     titleView;
    public TextView     confirmTipsView;
    public View         bottomView;
    public BackListener backListener;

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackListener(BackListener l) {
        this.backListener = l;
    }

    public void setConfirmTips(String text) {
        confirmTipsView.setText(text);
    }

    public void setTipsVisible(boolean isVisible) {
        // Hidden views use GONE, so they take up no space in the layout.
        confirmTipsView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTipsColor(int color) {
        confirmTipsView.setTextColor(color);
    }

    public void setBottomViewVisible(boolean isVisible) {
        bottomView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, com.talvavia.weparty.R.styleable.CustomTitle);
        // Attributes are read by position. If absent, the tips stay hidden, the bottom view stays
        // visible, and the tips color falls back to a color resource.
        String title            = attributes.getString(4);
        String tipsText         = attributes.getString(1);
        boolean tipsVisible     = attributes.getBoolean(3, false);
        boolean bottomVisible   = attributes.getBoolean(0, true);
        int tipsColor = attributes.getColor(2, getResources().getColor(R.color.color_grey_4a));
        attributes.recycle();

        inflate(getContext(), R.layout.layout_title, this);
        // The setters and listener setup below dereference the child-view fields, which this class
        // assigns only through this binding.
        BindingRegistry.bind(this, this);

        setTitle(title);
        setConfirmTips(tipsText);
        setTipsVisible(tipsVisible);
        setTipsColor(tipsColor);
        setBottomViewVisible(bottomVisible);

        // Both click handlers are built with this view and 0; what they do is decided by those
        // listener classes.
        backButton.setOnClickListener(new ViewClickListener(this, 0));

        confirmTipsView.setOnClickListener(new ClickActionListener(this, 0));
    }

    public interface BackListener {
    }
}
