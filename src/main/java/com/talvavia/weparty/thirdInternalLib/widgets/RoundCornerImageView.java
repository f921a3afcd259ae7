/*
 * An ImageView that clips its drawing to a rectangle with individually sized rounded corners read
 * from styled attributes. onDraw traces the outline clockwise from the top-left, adding a
 * quarter-circle arc for each corner with a positive radius and a square corner otherwise. It
 * clips the canvas to that path and then lets ImageView draw. When the radii along any side sum to
 * more than that side's length, the image is drawn unclipped.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvavia.weparty.R;

public class RoundCornerImageView extends ImageView {
    public int topLeftRadius = 0; //左上圆角半径
    public int bottomLeftRadius = 0; //左下圆角半径
    public int topRightRadius = 0; //右上圆角半径
    public int bottomRightRadius = 0; //右下圆角半径

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, 0, 0);
        // The attributes are read by index within the styleable array, so which radius each value
        // fills depends on the attribute order there. Absent attributes default to 0, a square
        // corner.
        bottomLeftRadius = typedArray.getDimensionPixelSize(0, 0);
        topLeftRadius = typedArray.getDimensionPixelSize(1, 0);
        bottomRightRadius = typedArray.getDimensionPixelSize(2, 0);
        topRightRadius = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();
    }

    //画圆角(扇形)
    public static void drawCorner(Path path, int bx, int by, int radius, int startAngle) {
        // The arc's bounding square is 2 × radius wide from (bx, by), and the arc sweeps 90
        // degrees clockwise from startAngle. For example, radius 20 at the top-right of a 200 px
        // wide view uses x from 160 to 200 and starts at 270, pointing up.
        final int dp2 = 2 * radius;
        path.arcTo(new RectF(bx, by, bx + dp2, by + dp2), startAngle, 90);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth(), height = getHeight(); //View的宽高

        //判断圆角区域是否在View范围内，若丢失圆角则不绘制
        if (height >= topLeftRadius + bottomLeftRadius && height >= topRightRadius + bottomRightRadius &&
                width >= topLeftRadius + topRightRadius && width >= bottomLeftRadius + bottomRightRadius) {
            //按顺时针方向画圆角 (圆角为扇形)
            //由左上角开始
            Point pointStart = new Point();
            if (topLeftRadius > 0) {
                pointStart = new Point(0, topLeftRadius);
                path.moveTo(pointStart.x, pointStart.y);
                drawCorner(path, 0, 0, topLeftRadius, 180);
            } else {
                pointStart = new Point(0, 0);
                path.moveTo(pointStart.x, pointStart.y);
            }

            //右上角
            if (topRightRadius > 0) {
                path.lineTo(width - topRightRadius, 0);
                drawCorner(path, width - 2 * topRightRadius, 0, topRightRadius, 270);
            } else {
                path.lineTo(width, 0);
            }

            //右下角
            if (bottomRightRadius > 0) {
                path.lineTo(width, height - bottomRightRadius);
                drawCorner(path, width - 2 * bottomRightRadius, height - 2 * bottomRightRadius, bottomRightRadius, 0);
            } else {
                path.lineTo(width, height);
            }

            //左下角
            if (bottomLeftRadius > 0) {
                path.lineTo(bottomLeftRadius, height);
                drawCorner(path, 0, height - 2 * bottomLeftRadius, bottomLeftRadius, 90);
            } else {
                path.lineTo(0, height);
            }

            // Returns to the starting point, forming the left edge before the path is closed.
            path.lineTo(pointStart.x, pointStart.y);
            path.close();
            try {
                // Any throwable from clipping is printed, and drawing continues without the clip.
                canvas.clipPath(path); //剪裁
            } catch (Throwable e) {
                e.printStackTrace();
            }
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
