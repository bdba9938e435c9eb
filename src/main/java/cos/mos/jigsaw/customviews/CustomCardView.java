/*
 * A CardView that shrinks to 95% when pressed and returns to full size on release or cancel, using
 * two scale animations built once in the constructor. onSizeChanged keeps the current size in
 * viewWidth and viewHeight. The touch handler only adds the animation and always returns super's
 * result, so CardView keeps its own click and pressed handling. setChildPressed sets the flag that
 * makes setSelfAndChildPressed copy the pressed state onto direct children.
 */
package cos.mos.jigsaw.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import u6.ImageUtils;

public class CustomCardView extends CardView {
    public boolean propagatePressed;
    /**
     * Final and set to true in the constructor, so the press animation runs for every touch on
     * this class.
     */
    public final boolean touchEnabled;

    public final ScaleAnimation pressInAnim, pressOutAnim;

    public int viewWidth, viewHeight;

    public CustomCardView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        this.touchEnabled = true;
        this.propagatePressed = false;

        // Scales from 1 to 0.95 on press and from 0.95 back to 1 on release, both built by
        // ImageUtils.createScaleAnimation.
        pressInAnim = ImageUtils.createScaleAnimation(1, 0.95f);
        pressOutAnim = ImageUtils.createScaleAnimation(0.95f, 1);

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
                    // clearAnimation first stops a release animation still running from a quick
                    // earlier tap, so the press animation starts from its own first frame.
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
                // A cancelled gesture, such as a parent taking over a scroll, restores full size
                // just as a release does. ACTION_MOVE is not handled, so the view stays shrunk
                // while the finger moves.
                case MotionEvent.ACTION_CANCEL: {
                    clearAnimation();
                    startAnimation(pressOutAnim);

                    break;
                }
            }
        }

        // Returning super's result keeps CardView's click dispatch and pressed state independent
        // of the animation.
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
     * Despite its name, this only stores the flag that setSelfAndChildPressed reads and changes no
     * pressed state itself.
     */
    public void setChildPressed(boolean propagateChild) {
        this.propagatePressed = propagateChild;
    }

}
