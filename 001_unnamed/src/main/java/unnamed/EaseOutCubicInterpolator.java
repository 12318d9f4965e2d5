/*
 * Ease-out cubic curve f(t) = (t − 1)³ + 1: 0 gives 0, 1 gives 1, and 0.5 gives 0.875, so motion
 * starts fast and slows near the end.
 */
package unnamed;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		float value = (float) (input - 1.0);
		return (float) (value * value * value + 1.0);
	}

}
