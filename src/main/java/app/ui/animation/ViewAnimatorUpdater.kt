/*
 * Forwards each animator update into one target view or drawable, chosen by kind. The target's
 * cast must match kind, or the update throws ClassCastException. Kinds 0 to 6 each name a type,
 * and any other kind scrolls an ExTabLayout horizontally to the animated Int.
 */
package app.ui.animation

import android.animation.ValueAnimator
import app.core.ShadowOpBuffer
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.warm.tablayout.ExTabLayout

class ViewAnimatorUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (kind) {
            0 -> (target as ToggleViewHolder).view.setAlpha(anim.getAnimatedValue() as Float)
            // The !! throws if the animated value is null.
            1 -> (target as TextInputLayout).collapsingTextHelper.setExpansionFraction((anim.getAnimatedValue() as Float?)!!)
            2 -> {
                val pb = target as CircularProgressBar
                val `val` = anim.getAnimatedValue()
                // Values that are not Float are ignored, so this kind does nothing for Int
                // animators.
                val value = if ((`val` !is Float)) null else `val` as Number
                if (value != null) {
                    val progressPercent = value.toFloat()
                    if (pb.indeterminateMode) {
                        CircularProgressBar.b(pb, progressPercent)
                    } else {
                        pb.setProgress(progressPercent)
                    }
                    if (pb.indeterminateMode) {
                        // A value of 25 gives a sweep of 90. The sweep is negated when
                        // CircularProgressBar.e(pb.y) is false, then passed on as 270 plus the
                        // sweep.
                        var sweepAngle = 360f * progressPercent / 100f
                        if (!CircularProgressBar.e(pb.y)) {
                            sweepAngle = -sweepAngle
                        }
                        CircularProgressBar.c(pb, 270f + sweepAngle)
                    }
                }
            }
            3 -> {
                val checker = target as drawable.AnimatedDrawable
                val foregroundDrawable = checker.layer
                // This kind ignores anim and reads its progress from the target's own animator.
                if (foregroundDrawable != null) {
                    foregroundDrawable.setProgress(checker.animator.absoluteValue())
                }
            }
            4 -> (target as ShadowOpBuffer).applyAnimatedValue(anim.getAnimatedValue() as Float)
            5 -> (target as CollapsingToolbarLayout).setScrimAlpha(anim.getAnimatedValue() as Int)
            6 -> {
                val progress = anim.getAnimatedValue() as Float
                val bottomSheetBehavior = target as BottomSheetBehavior<*>
                val bottomSheet = bottomSheetBehavior.materialShapeDrawable
                if (bottomSheet != null) {
                    val shapeAppearance = bottomSheet.state
                    // Only a changed fraction marks the drawable dirty and invalidates it, so
                    // repeated equal values cause no invalidation.
                    if (shapeAppearance.fraction != progress) {
                        shapeAppearance.fraction = progress
                        bottomSheet.dirty = true
                        bottomSheet.invalidateSelf()
                    }
                }
            }
            else -> (target as ExTabLayout).scrollTo(anim.getAnimatedValue() as Int, 0)
        }
    }
}
