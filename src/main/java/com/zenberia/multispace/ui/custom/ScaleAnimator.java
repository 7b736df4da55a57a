package com.zenberia.multispace.ui.custom;

import android.view.View;

import oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.oO0ooOOOO0o00;

public class ScaleAnimator extends BaseViewAnimator{

    public ScaleAnimator(){
        super();
        duration = 200;
    }

    @Override
    public void createAnimators(View view) {
        // Scales both axes together from 1 to 1.5, so the view grows to 1.5 times its size.
        animatorSet.oOO00OO0Oo0(
                oO0ooOOOO0o00.Oo00oOooOoooO(view, "scaleX", 1f, 1.5f),
                oO0ooOOOO0o00.Oo00oOooOoooO(view, "scaleY", 1f, 1.5f)
        );
    }
}
