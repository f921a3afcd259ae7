package com.talvavia.weparty.internalLib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style on/off switch: a rounded track with a round thumb, toggled by a tap. The listener
 * hears every change made by a tap or by setChecked; setCheckedState can change the state without
 * telling it.
 */
public class IOSSwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IOSSwitchButton button, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#7754FF");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public IOSSwitchButton(Context context) {
        this(context, null);
    }

    public IOSSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(!checked, true);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state and tells the listener when it changed.
     */
    public void setChecked(boolean checked) {
        setCheckedState(checked, true);
    }

    /**
     * Sets the state; the listener hears of a change only when notify is true.
     */
    public void setCheckedState(boolean checked, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (notify && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2f, paint);
    }
}
