/*
 * Hides the last-played card as content scrolls inside a CoordinatorLayout: the behavior accepts
 * vertical nested scrolls and, before the scrolling view consumes each touch step, asks a visible
 * LastPlayView to slide out.
 */
package cos.mos.jigsaw.gallery;


import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cos.mos.jigsaw.customviews.LastPlayView;

public class LastPlayBehavior extends CoordinatorLayout.Behavior {
    private static final Interpolator INTERPOLATOR = new LinearInterpolator();
    /**
     * The two-argument constructor lets the behavior be named in layout XML, where
     * CoordinatorLayout creates it by reflection.
     */
    public LastPlayBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout layout, View bottomSheet, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Only react to vertical nested scrolls
        return (nestedScrollAxes & 2) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout layout, View child, View target, int dx, int dy, int[] consumed, int type) {
        // Type 0 is ViewCompat.TYPE_TOUCH, so fling steps are ignored; only a dy above 5 pixels
        // counts.
        if (type == 0) {
            if (dy > 5 && child.getVisibility() == View.VISIBLE) {
                if (child instanceof LastPlayView) {
                    ((LastPlayView) child).slideOut();
                }
            } else if (dy < -50) {
                if (child.getVisibility() == View.GONE) {
                }
            }
        }
    }
}
