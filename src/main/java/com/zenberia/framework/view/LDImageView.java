/*
 * Image view that, on detach from its window, unhooks its background and image drawables from
 * itself; CircularImageView builds on it.
 */
package com.zenberia.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LDImageView extends ImageView {
    public LDImageView(Context context) {
        super(context, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After the callbacks are set to null, invalidate and schedule requests from these
        // drawables no longer reach this view.
        Drawable background = getBackground();
        if (background != null) {
            background.setCallback(null);
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    public LDImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LDImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
