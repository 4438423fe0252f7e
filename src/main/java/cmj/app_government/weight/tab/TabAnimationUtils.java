/*
 * Package-private helpers for tab animations: shared interpolator instances, linear interpolation
 * between two values, and a no-op animation listener. The interpolators are static finals, so they
 * are created once and reused by every caller.
 */
package cmj.app_government.weight.tab;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Utils class for animations.
 */
class TabAnimationUtils {

    static final Interpolator linearInterpolator = new LinearInterpolator();
    static final Interpolator fastOutLinearIn = new android.support.v4.view.animation.FastOutLinearInInterpolator();
    static final Interpolator fastOutSlowIn = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    static final Interpolator linearOutSlowIn = new android.support.v4.view.animation.LinearOutSlowInInterpolator();
    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Rounds only the scaled difference. For example, lerpInt(10, 20, 0.25f) gives 10 + round(2.5)
     * = 13. A fraction outside 0 to 1 extrapolates past the end values.
     */
    static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    /**
     * For example, lerpFloat(0f, 8f, 0.5f) = 4.
     */
    static float lerpFloat(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * All three callbacks are empty, so a subclass overrides only the ones it needs.
     */
    static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
