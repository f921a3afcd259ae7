/*
 * An ItemDecoration that draws a solid divider after each child for which shouldDrawDivider
 * returns true, and reserves matching space through getItemOffsets. The line is a GradientDrawable
 * whose intrinsic height is its thickness. In vertical orientation it spans the list width minus
 * padding and the start and end insets; in horizontal orientation it spans the height.
 * shouldDrawDivider must be overridden, because both offsets and drawing consult it for each
 * position.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public final GradientDrawable divider;
    public int orientation; // 0 horizontal 1 vertical
    /**
     * Pixel insets added to the list's padding at the line's two ends: left and right for vertical
     * lists, top and bottom for horizontal ones.
     */
    public int dividerPaddingStart, dividerPaddingEnd;
    public boolean drawFirstDivider = false; // 为 true 时在第一个子项上方也绘制分割线

    // 返回 true 则表示需要绘制分割线，由子类实现
    public boolean shouldDrawDivider(int adapterPosition) {
        throw null;
    }

    // size 可设置为 1 以实现单像素线条的效果
    public ListDividerDecoration(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Width 0 and height size make getIntrinsicHeight return the thickness used by both
        // offsets and drawing. For example, size 1 gives a 1 px line in a 1 px gap.
        drawable.setSize(0, size);
        this.divider = drawable;

        // Defaults to vertical. Set orientation before layout, because getItemOffsets reads it as
        // well as onDraw.
        orientation = RecyclerView.VERTICAL;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (!shouldDrawDivider(itemPosition)) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // The thickness is the drawable's height (its width is 0), as drawHorizontal uses.
            outRect.set(0, 0, divider.getIntrinsicHeight(), 0);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // For example, a 1080 px wide list with no padding and insets of 48 and 0 draws its lines
        // from x=48 to x=1080.
        int left = parent.getPaddingLeft() + dividerPaddingStart;
        int right = parent.getWidth() - parent.getPaddingRight() - dividerPaddingEnd;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The position comes from the layout params and can be RecyclerView.NO_POSITION (-1)
            // for a view being removed; shouldDrawDivider receives that value as is.
            int adapterPosition = params.getViewAdapterPosition();
            if (shouldDrawDivider(adapterPosition)) {
                // Only the first attached child gets the extra top line. After scrolling, that
                // child need not be adapter position 0.
                if (i == 0 && drawFirstDivider) {

                    final int top = child.getTop();
                    final int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

                // The line sits below the bottom margin, in the gap that getItemOffsets reserved.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop() + dividerPaddingStart;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - dividerPaddingEnd;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // In horizontal mode a line follows each child for which shouldDrawDivider returns
            // true.
            if (!shouldDrawDivider(params.getViewAdapterPosition())) {
                continue;
            }
            // The line starts after the child's right margin and is as wide as the drawable's
            // height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
