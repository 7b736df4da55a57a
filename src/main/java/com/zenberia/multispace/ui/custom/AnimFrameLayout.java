/*
 * Frame layout that treats a touch landing outside its second child as a request to dismiss. On
 * touch down it reads that child's hit rectangle into a reused Rect and, if the touch is outside
 * it, claims the gesture. On up or cancel it tests the end point against the same rectangle and
 * calls the registered DismissListener. Other touches go to the normal FrameLayout handling.
 */
package com.zenberia.multispace.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class AnimFrameLayout extends FrameLayout {

    private View contentView;

    private DismissListener dismissListener;

    private Rect hitRect;

    private boolean dismissPending;

    public AnimFrameLayout(Context context) {
        super(context);
        initRect();
    }

    private void initRect() {
        hitRect = new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // A touch that starts and ends outside the second child notifies the dismiss listener.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Needs at least two children; the rectangle is re-read on every touch down, so it
                // follows layout changes.
                contentView = getChildAt(1);
                contentView.getHitRect(hitRect);
                if (!isTouchInside((int) event.getX(), (int) event.getY())) {
                    dismissPending = true;
                    // Returning true claims the gesture, so the matching up or cancel event
                    // reaches this view.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dismissPending) {
                    // The end point is tested against the rectangle captured at touch down.
                    if (!isTouchInside((int) event.getX(), (int) event.getY())) {
                        if (dismissListener != null) {
                            dismissListener.dismiss();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void dismiss();
    }

    private boolean isTouchInside(int x, int y) {
        return hitRect.contains(x, y);
    }

    public AnimFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRect();
    }

    public AnimFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRect();
    }
}
