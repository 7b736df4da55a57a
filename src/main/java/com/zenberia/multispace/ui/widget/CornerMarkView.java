/*
 * Draws a filled strip along the anti-diagonal of a square at the view's top-left, on the side of
 * its bottom-right corner, with a text label rotated into place by the canvas. Settings come from
 * XML attributes and are copied into two paints at construction. The fluent setters later change
 * the paints or the text and request a redraw. onSizeChanged sets the radius from the smaller
 * side. onDraw uses that radius to build the strip path and to place the text after translating to
 * the centre and rotating.
 */
package com.zenberia.multispace.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenberia.multispace.R;

public class CornerMarkView extends View {

    private Path path;
    private Paint cornerPaint;

    /**
     * The defaults are converted from 40 dp and 14 sp. Field initializers run after View's
     * constructor, so getResources() is usable here, and readAttributes may replace these values.
     */
    private int cornerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
            , 40, getResources().getDisplayMetrics());
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
            , 14, getResources().getDisplayMetrics());

    private int textColor = 0xFFFFFFFF;
    private int cornerColor = 0xFFFF0000;


    private String text = "";

    private int radius;

    private TextPaint textPaint;


    /**
     * Each step turns the text a further 90°; the values 1 and 2 also get a 180° flip in onDraw.
     */
    private int orientation;
    /**
     * -1 means no margin was given and selects the centred placement in onDraw; any value of 0 or
     * more selects the margin branches, which may overwrite it.
     */
    private int textMargin = -1;

    public CornerMarkView(Context context) {
        this(context, null);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CornerMarkView, 0, 0);
        // Only attributes actually present are visited, so absent ones keep the field defaults;
        // with null attrs the loop does not run.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            // 按样式属性的下标读取
            int attr = a.getIndex(i);

            if (attr == R.styleable.CornerMarkView_cmv_orientation) {
                orientation = a.getInt(attr, 0);
            } else if (attr == R.styleable.CornerMarkView_cmv_size) {
                cornerSize = a.getDimensionPixelSize(attr, cornerSize);
            } else if (attr == R.styleable.CornerMarkView_cmv_textSize) {
                textSize = a.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.CornerMarkView_cmv_textColor) {
                textColor = a.getColor(attr, textColor);
            } else if (attr == R.styleable.CornerMarkView_cmv_text) {
                text = a.getString(attr);
            } else if (attr == R.styleable.CornerMarkView_cmv_bgColor) {
                cornerColor = a.getColor(attr, cornerColor);
            } else if (attr == R.styleable.CornerMarkView_cmv_margin) {
                textMargin = a.getDimensionPixelSize(attr, this.textMargin);
            }
        }
        // Returns the pooled array, so it must come after the last read.
        a.recycle();
    }

    /**
     * 设置文字颜色资源
     */
    public CornerMarkView setTextColorRes(int res) {
        textColor = getResources().getColor(res);
        textPaint.setColor(textColor);
        invalidate();
        return this;
    }

    /**
     * 设置文字资源
     */
    public CornerMarkView setTextRes(int res) {
        text = getResources().getString(res);
        invalidate();
        return this;
    }

    /**
     * 设置角颜色资源。如果你要设置自定义颜色，请使用setCornerColor()
     */
    public CornerMarkView setCornerColorRes(int res) {
        cornerColor = getResources().getColor(res);
        cornerPaint.setColor(cornerColor);
        invalidate();
        return this;
    }


    /**
     * 设置角的颜色，参见setCornerColorRes()
     */
    public CornerMarkView setCornerColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * 设置文字的颜色。
     * 如果你要使用资源id，请参见setTextColorRes()
     */
    public CornerMarkView setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * 设置要显示的文字。
     * 如果使用资源ID，参见setTextRes()
     */
    public CornerMarkView setText(String text) {
        // The text width is measured again in every onDraw, so a redraw is enough and no layout
        // pass is requested.
        this.text = text;
        invalidate();
        return this;
    }

    /**
     * Attributes are read before the paints are built because initPaints copies the colours and
     * text size from the fields.
     */
    public CornerMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        path = new Path();

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(cornerColor);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(0, 0);
        // The clamp writes back into the field, so it persists into later draws even if the view
        // grows.
        if (cornerSize > radius) {
            cornerSize = radius;
        }

        path.reset();
        // The strip lies between the lines x+y=2r and x+y=2r+cornerSize. With r=40 and
        // cornerSize=40 its corners are (0,80), (40,80), (80,40) and (80,0).
        path.moveTo(0, radius * 2);
        path.lineTo(cornerSize, radius * 2);
        path.lineTo(radius * 2, cornerSize);
        path.lineTo(radius * 2, 0);
        path.close();

        canvas.drawPath(path, cornerPaint);


        // Moves the origin to the centre, which lies on the strip's inner edge, and then turns the
        // axes by 90° per orientation step plus 45°.
        canvas.translate(radius, radius);
        canvas.rotate(90 * orientation);

        canvas.rotate(45);

        // Perpendicular width of the strip: cornerSize 40 gives 28.
        int triangleTwoSideLength = (int) (Math.sqrt(2) / 2d * cornerSize);


        // The ascent is negative, so with an ascent of -20 and a descent of 5 this gives 15.
        int textHeight = (int) - (textPaint.ascent() + textPaint.descent());
        // The cast binds to the negated width before the division, so a width of 61 gives -61/2 =
        // -30, centring the text on the origin.
        int textWidth = (int) - textPaint.measureText(text) / 2;
        int textOffsetX = textWidth;
        int textOffsetY;


        if (textMargin >= 0) {
            // 方向1和2的文字会被翻转180度绘制
            if (orientation != 1 && orientation != 2) {
                // Keeps the baseline at least a descent away from the edge, then at most (28-15)/2
                // = 6 from it.
                if (textMargin < textPaint.descent()) {
                    //会把文字画到图形外面。
                    textMargin = (int) textPaint.descent();
                }
                //如果直接指定了边距，并且不是对着底边的（在安卓中top指上面，顶部对着窗体顶部）
                if (textMargin > (triangleTwoSideLength - textHeight) / 2) {
                    //防止超出三角形，这是一个比较中规中矩的解决方式
                    textMargin = (triangleTwoSideLength - textHeight) / 2;
                }
                textOffsetY = -textMargin;
            } else {
                float triangleHeight = triangleTwoSideLength;
                // With a margin of 4: 28 - (4+20) = 4, which is below the free space halved (13/2
                // = 6), so the baseline goes to -6.
                float marginOffset = triangleHeight - (textMargin - textPaint.ascent());
                int freeSpace = triangleTwoSideLength - textHeight;
                textOffsetY = marginOffset < freeSpace / 2 ? -freeSpace / 2
                        : (int) -(triangleHeight - (textMargin - textPaint.ascent()));
            }
        }
        else {
            // Without a margin, cornerSize 40 and height 15 give (int)(-28.28+15)/2 = -13/2 = -6.
            if (cornerSize > radius) {
                cornerSize = radius;
            }

            //文字占位就是不会显示出文字的投影。
            textOffsetY = (int) (-Math.sqrt(2) / 2d * cornerSize + textHeight) / 2;
        }

        if (orientation == 1 || orientation == 2) {
            //旋转180度。
            //移动到文字占位的部分。（因为默认不显示）
            canvas.translate(0, (float) (-Math.sqrt(2) / 2d * cornerSize));
            // After shifting by the strip width, both axes are mirrored so the text reads upright
            // for orientations 1 and 2.
            canvas.scale(-1, -1);
        }

        canvas.drawText(text, textOffsetX, textOffsetY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 120x80 view gives 40, so drawing stays inside the top-left 80x80 square.
        radius = Math.min(w, h) / 2;
    }


}
