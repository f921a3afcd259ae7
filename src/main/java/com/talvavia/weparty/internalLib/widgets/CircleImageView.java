/*
 * Draws the view's image clipped to a circle, with an optional solid fill behind it and an
 * optional stroked border on top. The image is turned into a bitmap by loadBitmapFromDrawable and
 * wrapped in a clamped BitmapShader by updateShader. updateShader also works out the image and
 * border circles from the view size and padding, and scales and centers the shader so the bitmap
 * covers the image circle. onDraw paints only from these cached paints, rects and radii. Every
 * setter that changes the image, padding, border width or overlay calls updateShader again. Only
 * CENTER_CROP scaling is accepted.
 */
package com.talvavia.weparty.internalLib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talvavia.weparty.R;

/**
 * 圆形头像
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * The only scale type this view accepts; setScaleType rejects anything else and getScaleType
     * always returns it.
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * imageRect bounds the image circle; borderRect is the full padded square the border stroke
     * sits in. Both are rebuilt by updateShader and read by onDraw.
     */
    public final RectF  imageRect  = new RectF();
    public final RectF  borderRect = new RectF();
    /**
     * Maps bitmap pixels into view coordinates for the shader: a uniform scale, then a translation
     * into imageRect.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final Paint         imagePaint  = new Paint();
    public final Paint         borderPaint = new Paint();
    public final Paint         fillPaint   = new Paint();

    public Bitmap      bitmap;
    public BitmapShader shader;

    public int bitmapWidth;
    public int bitmapHeight;

    public float circleRadius;
    public float borderRadius;

    public int     borderColor = Color.BLACK;
    public int     borderWidth = 0;
    /**
     * When above zero, updateShader replaces borderWidth with this fraction of the view width on
     * every pass; for example 0.05 on a 200 px wide view gives 10.
     */
    public float   borderPercent = 0;  // 边框与视图的比例

    public int     fillColor   = Color.TRANSPARENT;

    public ColorFilter colorFilter; // 颜色过滤器

    public boolean borderOverlay;
    /**
     * When true the bitmap is dropped and onDraw falls back to plain ImageView drawing.
     */
    public boolean disableCircularTransformation; // 禁用默认圆环
    /**
     * setupDone stays false until the constructor ends. Any updateShader call before that only
     * sets pendingSetup, so the work is done once at the end of the constructor.
     */
    public boolean setupDone;
    public boolean pendingSetup;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Attributes are read by position in the styleable array. Each has a default (no border,
        // black, no overlay, transparent fill) for when it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
        borderPercent = typedArray.getFloat(2, 0);
        borderWidth = typedArray.getDimensionPixelSize(3, 0);
        borderColor = typedArray.getColor(0, Color.BLACK);
        borderOverlay = typedArray.getBoolean(1, false);
        fillColor = typedArray.getColor(4, Color.TRANSPARENT);
        typedArray.recycle();

        // Goes to the superclass directly, because this class's setScaleType only validates and
        // stores nothing.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        setupDone = true;

        // Runs the geometry update deferred from calls made while the superclass constructor was
        // still running.
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    /**
     * 从图片资源，view的drawable中取出bitmap
     */
    public final void loadBitmapFromDrawable() {
        // The disabled case skips extraction, and updateShader then only invalidates, because it
        // has no bitmap.
        if (disableCircularTransformation) {
            bitmap = null;     // 禁用默认圆环 可自定义
        } else {
            Drawable drawable = getDrawable();  // 通过ImageView.getDrawable()获取
            if (drawable == null) {
                bitmap = null;
            } else if (drawable instanceof BitmapDrawable){
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            } else {
                // Drawables that are not bitmap-backed are rendered into a new ARGB_8888 bitmap at
                // their intrinsic size. A ColorDrawable gets a 2x2 bitmap instead, since a flat
                // color has no intrinsic size. Bitmap.createBitmap throws for a zero or negative
                // size, which lands in the catch and leaves no bitmap.
                try {
                    Bitmap bitmap = (drawable instanceof ColorDrawable) ? Bitmap.createBitmap(2,2, BITMAP_CONFIG) :
                            Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    // The local bitmap shadows the field, so the field is assigned explicitly
                    // here.
                    this.bitmap = bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
            }
        }
        updateShader();
    }

    /**
     * 更新circle所在的矩形区域..
     */
    public final void updateShader() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }
        // Returns only when both sides are zero. A view with just one zero side continues and gets
        // a zero diameter.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // With no bitmap there is nothing to shade, but invalidate still runs so that onDraw
        // clears the old image.
        if (bitmap == null) {
            invalidate();
            return;
        }

        if (Float.compare(borderPercent, 0) > 0)
            borderWidth = (int)(borderPercent * getWidth());

        // Built fresh on each pass, so a newly loaded bitmap takes effect. CLAMP repeats the edge
        // pixels if the scaled bitmap falls short of the circle.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // The circle is the largest square that fits in the padded area, centered on the longer
        // axis. For example, 120x100 with no padding gives diameter 100, dx 10 and dy 0.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int diameter = Math.min(width, height);

        float dx = getPaddingLeft() + (width - diameter) / 2f;
        float dy = getPaddingTop() + (height - diameter) / 2f;

        RectF circle = new RectF(dx, dy, dx + diameter, dy + diameter);
        borderRect.set(circle);
        // The stroke is centered on its path, so taking half the width off the radius keeps the
        // outer edge of the stroke on the square's edge. For example, diameter 100 and border 4
        // give radius 48, and the stroke then covers radii 46 to 50.
        borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);
        imageRect.set(borderRect);

        // Without overlay, the image is shrunk inside the border. The inset is one pixel less than
        // the width, so the image overlaps the stroke by a pixel. For example, 100 with border 4
        // is inset by 3 per side, giving 94 and radius 47 against the stroke's inner edge at 46.
        if (!borderOverlay && borderWidth > 0) {
            imageRect.inset(borderWidth - 1f, borderWidth - 1f);
        }

        this.circleRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

        // imagePaint is null only while the superclass constructor runs, before field
        // initializers; this pass runs later, so the check is only defensive.
        if (imagePaint != null) {
            imagePaint.setColorFilter(colorFilter);
        }

        float dx1 = 0;
        float dy1 = 0;

        shaderMatrix.set(null);
        float scale;
        // Center-crop by cross-multiplying the aspect ratios: the side that would fall short is
        // scaled to fit exactly, and the other side is centered and overflows. For example, a
        // 200x100 bitmap in a 100x100 rect takes the first branch: scale 1, dx1 -50.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx1 = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy1 = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels, then shifted by imageRect's corner into view
        // coordinates.
        shaderMatrix.postTranslate((int) (dx1 + 0.5f) + imageRect.left, (int) (dy1 + 0.5f) + imageRect.top);

        shader.setLocalMatrix(shaderMatrix);
        invalidate();
    }

    /*=================================================================
    // Overrides
    ================================================================*/

    @Override
    public void setColorFilter(ColorFilter colorFilter) { // 设置颜色过滤器
        // Updates only the paint. It does not rebuild the shader or the geometry.
        if (colorFilter == this.colorFilter)
            return;

        this.colorFilter = colorFilter;
        if (null != imagePaint)
            imagePaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        // Nothing is drawn until updateShader has a bitmap and a size to work with.
        if (bitmap == null) {
            return;
        }

        // Draw Circle.
        if (fillColor != Color.TRANSPARENT)
            canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), circleRadius, fillPaint);

        // Layer order is fill, then image, then border, so the border stroke covers the image
        // edge.
        canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), circleRadius, imagePaint);
        if (borderWidth > 0) {
            canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry depends on the view size, so it is recomputed after every layout size change.
        updateShader();
    }

    /**
     * CircleImageView是严格圆环不需要这些
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // False is accepted and ignored; true always throws.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /***
     * 只支持CENTER_CROP
     * @param type Scale Type。
     */
    @Override
    public void setScaleType(ScaleType type) { // 只支持CENTER_CROP
        if (type != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", type));
        }
    }

    /***
     * @return The current ScaleType will always return ScaleType.CENTER_CROP.
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        // Padding shrinks the area the circle fits in, so both padding setters recompute the
        // geometry.
        updateShader();
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateShader();
    }

    /*=================================================================
    // Setter/Getter
    ================================================================*/

    /***
     * Overlay边框
     * @param borderOverlay 是否Overlay边框
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay)
            return;

        this.borderOverlay = borderOverlay;
        // Overlay changes the inset of imageRect, so the geometry must be rebuilt, not just
        // redrawn.
        updateShader();
    }

    public void setBorderPercent(float percent) {
        if (borderPercent == percent) {
            return;
        }
        borderPercent = percent;
        // A new percent takes effect only through updateShader, which converts it to borderWidth.
        updateShader();
    }

    public float getBorderPercent() {
        return borderPercent;
    }

    /***
     * 禁用默认绘制
     * @param disableCircularTransformation true 禁用默认绘制.
     */
    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // Re-extracts, so re-enabling restores the bitmap from the current drawable.
        loadBitmapFromDrawable();
    }

    /***
     * 边框颜色..
     * @return 边框颜色.
     * Return the color drawn to represent the border.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /***
     * 边框颜色.
     * @param borderColor The color to draw as the border.
     * Set the color to be drawn as the border of the shape.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor)
            return;

        this.borderColor = borderColor;
        // A color change needs no geometry, so only the paint is updated and the view redrawn.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /***
     * 设置边框颜色资源
     */
    @Deprecated
    public void setBorderColorResource(int borderColorRes) {
        // Resources.getColor(int) ignores the theme; the result goes through the normal setter and
        // its equality check.
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    /***
     * 边框宽度.
     * @return The width in pixels of the border surrounding the shape.
     * Return the width in pixels of the border surrounding the shape.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /***
     * 边框宽度..
     * @param borderWidth The width in pixels of the border
     * <p>设置图案边框宽度(0 去除边框).
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width affects both radii and the image inset, so a full update is required. A
        // positive borderPercent overwrites this value on that same pass.
        updateShader();
    }

    /***
     * 填充颜色
     * @return The color drawn as the background of this shape.
     * Return the color drawn as the background of this shape.The default
     * return value is {@link Color#TRANSPARENT}.
     */
    @Deprecated
    public int getFillColor() {
        return fillColor;
    }

    /***
     * 设置填充颜色资源
     */
    @Deprecated
    public void setFillColorResource(int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    /***
     * 填充颜色
     * @param fillColor 填充颜色.
     * Set the color drawn to represent the background of this shape. By default
     * this color (beneath the drawable) is transparent.
     */
    @Deprecated
    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        // The fill is drawn only when this color is not fully transparent, as checked in onDraw.
        fillPaint.setColor(this.fillColor);
        invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter lets ImageView store the new drawable first, then rebuilds the bitmap
        // and shader from getDrawable().
        loadBitmapFromDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        loadBitmapFromDrawable();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        loadBitmapFromDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        loadBitmapFromDrawable();
    }
}
