/*
 * A ConstraintLayout that shrinks to 95% on touch down and returns to full size on release or
 * cancel, with two scale animations built in the constructor. Unlike the card and image variants,
 * touchEnabled is mutable, so owners such as CoinCountView can switch the animation off at
 * runtime. Touches always reach super.onTouchEvent, so clicks work whether or not the animation
 * runs. setChildPressed arms setSelfAndChildPressed to copy the pressed state onto direct
 * children.
 */
package cos.mos.jigsaw.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import u6.ImageUtils;

public class CustomConstraintLayout extends ConstraintLayout {
    /**
     * touchEnabled starts true and is flipped by CoinCountView.setCanTouch; propagatePressed
     * starts false and is changed only through setChildPressed.
     */
    public boolean touchEnabled, propagatePressed;

    public ScaleAnimation pressInAnim, pressOutAnim;
    public int viewWidth, viewHeight;

    public CustomConstraintLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        this.touchEnabled = true;
        this.propagatePressed = false;

        this.pressInAnim = ImageUtils.createScaleAnimation(1, 0.95f);
        this.pressOutAnim = ImageUtils.createScaleAnimation(0.95f, 1);

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // clearAnimation first stops a release animation still running, so the press
                    // animation starts from scale 1 rather than joining one in progress.
                    clearAnimation();
                    startAnimation(pressInAnim);

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // bounds check only; no extra action on release
                    if (event.getX() < 0
                            || event.getX() > viewWidth
                            || event.getY() < 0
                            || event.getY() >= viewHeight) {

                    }

                    clearAnimation();
                    startAnimation(pressOutAnim);

                    break;
                }
                // Cancel restores full size just as release does; ACTION_MOVE is ignored, so the
                // view stays at 0.95 while the finger moves.
                case MotionEvent.ACTION_CANCEL: {
                    clearAnimation();
                    startAnimation(pressOutAnim);

                    break;
                }
            }
        }

        // Reached whether touchEnabled is true or false, so disabling touch only removes the
        // animation and does not block clicks.
        return super.onTouchEvent(event);
    }

    /**
     * Only direct children are marked; this loop visits no deeper descendants.
     */
    public void setSelfAndChildPressed(boolean pressed) {
        this.setPressed(pressed);

        if (propagatePressed) {
            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChildAt(i).setPressed(pressed);
            }
        }
    }

    /**
     * Only stores the flag that setSelfAndChildPressed reads; no pressed state changes here.
     */
    public void setChildPressed(boolean propagateChild) {
        this.propagatePressed = propagateChild;
    }

}
