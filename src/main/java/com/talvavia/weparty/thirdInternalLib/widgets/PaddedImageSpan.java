/*
 * An ImageSpan that reserves 5 px of padding around its bitmap. getSize reports a width of left
 * padding + image right edge + right padding, and sets the line's font metrics so the image and
 * its top and bottom padding fit. draw shifts the image right by the left padding and places it
 * vertically according to the alignment mode.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 可添加内边距的图片 Span，宽度为 左边距 + 图片宽度 + 右边距
 */

public final class PaddedImageSpan extends ImageSpan {
    public final int paddingLeft, paddingRight, paddingTop, paddingBottom;

    public PaddedImageSpan(BitmapDrawable d, int verticalAlignment) {
        super(d, verticalAlignment);

        paddingLeft = 5;
        paddingRight = 5;
        paddingTop = 5;
        paddingBottom = 5;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        float newX = x + paddingLeft;
        // By default the image's bottom meets the line's bottom. Baseline mode lifts it by the
        // font descent, and center mode centres it between top and bottom: with top 0, bottom 60
        // and an image 40 high, y = 30 - 20 + 0 = 10.
        int newY = bottom - b.getBounds().bottom;

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        int mVerticalAlignment = this.mVerticalAlignment;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            newY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            int transY = 0;
            transY += (bottom - top) / 2;
            transY -= b.getBounds().height() / 2;
            newY = transY + top;
        }

        canvas.translate(newX, newY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            // A negative ascent makes the line extend the image height plus the top padding above
            // the baseline. For example, a 40 px image gives ascent -45 and descent 5.
            fm.ascent = -rect.bottom - paddingTop;
            fm.descent = paddingBottom;

            fm.top = fm.ascent;
            fm.bottom = paddingBottom;
        }

        // For example, bounds with right = 40 give a span width of 5 + 40 + 5 = 50.
        return paddingLeft + rect.right + paddingRight;
    }
}
