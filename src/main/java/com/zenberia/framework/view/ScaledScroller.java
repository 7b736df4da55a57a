/*
 * Scroller whose explicit-duration scrolls last a multiple of the requested time, set by
 * setDurationScale; the default of 1 keeps timing unchanged.
 */
package com.zenberia.framework.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double durationScale = 1;

    public ScaledScroller(Context context) {
        super(context);
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated: 250 ms at scale 1.5 gives 375, and 333 ms at 0.5 gives 166.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
