/*
 * Image view that paints a filled, anti-aliased circle centred in its bounds. Radius and fill
 * colour are read once from the CircularImageView styleable attributes; onMeasure uses the radius
 * to size the view when the parent sets no limit, and onDraw caps the circle to the measured size.
 */
package com.zenberia.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zenberia.framework.R;

public class CircularImageView extends LDImageView {

    private Paint fillPaint;

    private float radius;
    private int fillColor;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView);

        radius = a.getDimension(R.styleable.CircularImageView_radius, 0);
        // Defaults are radius 0, which disables drawing, and opaque white.
        fillColor = a.getColor(R.styleable.CircularImageView_fillColor, 0xFFFFFFFF);

        a.recycle();

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only the circle appears; a radius of zero or less
        // leaves the view blank.
        if (radius <= 0) {
            return;
        }

        int cx = getMeasuredWidth() / 2;
        int cy = getMeasuredHeight() / 2;

        // This local shadows the field and caps the circle to the smaller side: radius 20 in a
        // 30x50 view gives min(40, 30) / 2 = 15.
        float radius = Math.min(this.radius * 2, Math.min(getMeasuredWidth(), getMeasuredHeight())) / 2.0f;
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        // Only UNSPECIFIED falls back to the diameter, truncated to int (radius 12.5 gives 25);
        // EXACTLY and AT_MOST use the parent's size.
        setMeasuredDimension(
                (int) (modeW != MeasureSpec.EXACTLY && modeW != MeasureSpec.AT_MOST ? radius * 2 : sizeW),
                (int) (modeH != MeasureSpec.EXACTLY && modeH != MeasureSpec.AT_MOST ? radius * 2 : sizeH)
        );
    }
}
