/*
 * Shared static interpolators reused by animation code, plus a lerp helper that passes its bounds
 * to MathHelper.interpolate in the order max, min, value, min.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolation.Easing;
import app.util.MathHelper;

public abstract class Interpolators {

	/**
	 * One static instance serves every caller, so no interpolator is allocated per animation.
	 */
	public static final LinearInterpolator LINEAR = new LinearInterpolator();
	public static final Easing EASE_IN_OUT = new Easing(1);
	public static final Easing EASE_IN = new Easing(0);
	public static final Easing EASE_OUT = new Easing(2);
	public static final DecelerateInterpolator DECELERATE = new DecelerateInterpolator();

	public static float lerp(float min, float max, float value) {
		return MathHelper.interpolate(max, min, value, min);
	}
}
