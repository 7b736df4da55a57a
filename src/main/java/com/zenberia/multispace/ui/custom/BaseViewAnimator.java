package com.zenberia.multispace.ui.custom;

import android.view.View;
import android.view.animation.Interpolator;

import oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.oOoOOooO0o_2;

/**
 * Subclasses add animators in createAnimators. Each start resets the view first, then applies
 * duration, interpolator, delay and listener to the shared set.
 */
public abstract class BaseViewAnimator {

    /**
     * Created once and reused by every animate call on this instance.
     */
    protected oOoOOooO0o_2 animatorSet;

    protected long duration;

    private long startDelay;

    private Interpolator interpolator;

    private AnimationListener listener;

    private boolean listenerAttached;

    public BaseViewAnimator() {
        // Default duration is 200 ms.
        duration = 200;
        animatorSet = new oOoOOooO0o_2();
    }

    // Restores alpha, scale, rotation and translation of the view to their defaults.
    public static void reset(View view) {
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.Oo00oOooOoooO(view, 1f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.ooOOOOO0o(view, 1f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.O0ooO0O0ooo0o(view, 1f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.o0OO0OOOooo0o(view, 0f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.o0OooOoo00o(view, 0f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.oOoOOooO0o(view, 0f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.o00ooOOOo0OO(view, 0f);
        oOO00OO0Oo0.o0oOoooOoo00o.o0oOoooOoo00o.Oo00oOooOoooO_2.OOO0ooOoO0O(view, 0f);
    }

    protected void startAnimation(final View view) {
        // Resetting first means each run starts from default alpha, scale, rotation and
        // translation, not from values left by an earlier run.
        reset(view);
        createAnimators(view);
        // Duration is applied on every start. The interpolator and delay are applied only when
        // set, so a null interpolator or a delay of 0 or less is skipped.
        animatorSet.Oo00oOooOoooO(duration);
        if (interpolator != null) {
            animatorSet.Oo00oOooOoooO(interpolator);
        }
        if (startDelay > 0) {
            animatorSet.oOO00OO0Oo0(startDelay);
        }
        // The shared set keeps its listeners, so the relay is attached once. It reads the listener
        // field on each callback.
        if (listener != null && !listenerAttached) {
            listenerAttached = true;
            animatorSet.Oo00oOooOoooO(new oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2.Oo00oOooOoooO_3() {
                @Override
                public void Oo00oOooOoooO(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void o0oOoooOoo00o(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void oOO00OO0Oo0(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void oOoOOooO0o(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }

        animatorSet.Oo00oOooOoooO(view);
        animatorSet.OOooOo0Oo0oo();

    }

    public void animate(View target) {
        startAnimation(target);
    }

    /**
     * Setters return this so calls can be chained.
     */
    public BaseViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseViewAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public BaseViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseViewAnimator setAnimatorListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AnimationListener {
        void onAnimationStart(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation);

        void onAnimationEnd(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation);

        void onAnimationCancel(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation);

        void onAnimationRepeat(oOO00OO0Oo0.o0oOoooOoo00o.Oo00oOooOoooO.Oo00oOooOoooO_2 animation);
    }

    /**
     * Called after reset; implementations must add their animators to animatorSet.
     */
    public abstract void createAnimators(View view);

}
