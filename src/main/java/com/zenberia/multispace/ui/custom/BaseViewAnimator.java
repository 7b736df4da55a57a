/*
 * Base for view animations that share one AnimatorSet per instance. Subclasses fill the set in
 * createAnimators. startAnimation resets the view, lets the subclass build, applies duration,
 * interpolator and delay, attaches the listener relay once, then targets and starts the set. The
 * fluent setters only store values, so they take effect on the next animate call.
 */
package com.zenberia.multispace.ui.custom;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseViewAnimator {

    protected AnimatorSet animatorSet;

    protected long duration;

    private long startDelay;

    private Interpolator interpolator;

    private AnimationListener listener;

    /**
     * Set once the relay has been added, so later starts skip adding another.
     */
    private boolean listenerAttached;

    public BaseViewAnimator() {
        // The default duration is 200 milliseconds until setDuration changes it.
        duration = 200;
        animatorSet = new AnimatorSet();
    }

    // Restores alpha, scale, rotation and translation of the view to their defaults.
    public static void reset(View view) {
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setRotationX(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setTranslationX(view, 0f);
        ViewHelper.setTranslationY(view, 0f);
    }

    protected void startAnimation(final View view) {
        // Resetting first clears transforms left by an earlier run before the subclass builds its
        // animators.
        reset(view);
        createAnimators(view);
        animatorSet.setDuration(duration);
        // A null interpolator leaves the set's current interpolator in place.
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // Only a positive delay is set; with zero, the set keeps whatever delay it already has.
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        // The shared set keeps its listeners, so the relay is attached once. It reads the listener
        // field on each callback.
        if (listener != null && !listenerAttached) {
            // The listener must be set before the first animate call for the relay to be attached.
            listenerAttached = true;
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }

        // The target is set after createAnimators, so it reaches the animators just added to the
        // set.
        animatorSet.setTarget(view);
        animatorSet.start();

    }

    public void animate(View target) {
        startAnimation(target);
    }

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
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    /**
     * Called on each start with the target view; implementations add their animators to
     * animatorSet.
     */
    public abstract void createAnimators(View view);

}
