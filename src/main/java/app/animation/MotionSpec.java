package app.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * Animation specs for motion.
 */
public final class MotionSpec {

	/**
	 * Both are filled using the animator's property name as key.
	 */
	public final SimpleArrayMap timings = new SimpleArrayMap();
	public final SimpleArrayMap values = new SimpleArrayMap();

	/**
	 * Create a spec from an animator resource made of ObjectAnimators. Logs a warning and returns
	 * null when the resource cannot be loaded or holds an animator that is not an ObjectAnimator.
	 * @param context The context to load the MotionSpec.
	 * @param id The animation resource id. (i.e. an animator or an animator set)
	 * @return The MotionSpec or null when the resource id is invalid.
	 */
	@Nullable
	public static MotionSpec createFromResource(Context context, int id) {
		try {
			// An invalid id throws here. The catch also takes the IllegalArgumentException from
			// createFromAnimators, so a resource with a non-ObjectAnimator child logs and returns
			// null.
			Animator animator = AnimatorInflater.loadAnimator(context, id);
			if (animator instanceof AnimatorSet) {
				// Only immediate children are read. A nested AnimatorSet is not an ObjectAnimator,
				// so it makes the whole load fail.
				return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
			} else if (animator != null) {
				ArrayList<Animator> m = new ArrayList<>();
				m.add(animator);
				return createFromAnimators(m);
			}
		} catch (Exception e) {
			Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
		}
		// Also reached when the inflater returns no animator.
		return null;
	}

	/**
	 * Create a spec from a list of ObjectAnimators.
	 */
	public static MotionSpec createFromAnimators(ArrayList<Animator> animators) {
		MotionSpec spec = new MotionSpec();
		// An empty list gives a spec with no timings or values.
		for (int i = 0, count = animators.size(); i < count; i++) {
			Animator animator = animators.get(i);
			if (!(animator instanceof ObjectAnimator)) {
				throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
			}
			ObjectAnimator objectAnimator = (ObjectAnimator) animator;
			String name = objectAnimator.getPropertyName();
			PropertyValuesHolder[] holders = objectAnimator.getValues();
			spec.values.put(name, holders);

			String key = objectAnimator.getPropertyName();
			long startDelay = objectAnimator.getStartDelay();
			long duration = objectAnimator.getDuration();
			TimeInterpolator interpolator = objectAnimator.getInterpolator();

			// A missing or accelerate-decelerate interpolator becomes EASE_IN_OUT. Interpolators
			// of any other type are kept as they are.
			if ((interpolator instanceof AccelerateDecelerateInterpolator) || (interpolator == null)) {
				interpolator = Interpolators.EASE_IN_OUT;
			} else if (interpolator instanceof AccelerateInterpolator) {
				interpolator = Interpolators.EASE_IN;
			} else if (interpolator instanceof DecelerateInterpolator) {
				interpolator = Interpolators.EASE_OUT;
			}

			TimingData timing = new TimingData();
			// These defaults are overwritten below, so the animator's own repeat settings are what
			// is stored.
			timing.repeatCount = 0;
			timing.repeatMode = ValueAnimator.RESTART;
			timing.startDelay = startDelay;
			timing.duration = duration;
			timing.interpolator = interpolator;

			// For conserve the info in ObjectAnimator.
			timing.repeatCount = objectAnimator.getRepeatCount();
			timing.repeatMode = objectAnimator.getRepeatMode();

			spec.timings.put(key, timing);
		}
		return spec;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof MotionSpec)) {
			return false;
		}
		MotionSpec sourceSpec = (MotionSpec) o;
		// Equality uses timings only, so specs that differ only in values compare equal. hashCode
		// must stay consistent with this.
		return timings.equals(sourceSpec.timings);
	}

	@Override
	public final int hashCode() {
		return timings.hashCode();
	}

	@Override
	public final String toString() {
		// The identity hash tells apart instances that compare equal.
		return "\n" + MotionSpec.class.getName() + '{' +
				Integer.toHexString(System.identityHashCode(this)) +
				" timings: " + timings +
				'}' + "\n";
	}
}
