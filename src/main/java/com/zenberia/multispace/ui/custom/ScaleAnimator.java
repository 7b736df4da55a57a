/*
 * Grows a view to one and a half times its size on both axes at once.
 */
package com.zenberia.multispace.ui.custom;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleAnimator extends BaseViewAnimator{

    public ScaleAnimator(){
        super();
        duration = 200;
    }

    @Override
    public void createAnimators(View view) {
        // Both axes run from 1 to 1.5, e.g. a view 100 px wide ends 150 px wide on screen.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f)
        );
    }
}
