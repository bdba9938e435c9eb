/*
 * A text view that scales to 95% on touch down and back to full size on release or cancel, leaving
 * all other touch handling to AppCompatTextView. Unlike the other pressable views, it also checks
 * isEnabled, so a disabled text view shows no press feedback. Its pressed-state methods match the
 * layout variants, but without children they only set its own pressed state.
 */
package cos.mos.jigsaw.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import u6.ImageUtils;

public class CustomTextView extends AppCompatTextView {
    public final boolean touchEnabled;

    public final ScaleAnimation pressInAnim, pressOutAnim;
    public int viewWidth, viewHeight;

    public CustomTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        this.touchEnabled = true;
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
        // The animation runs only when both touchEnabled, which is always true here, and isEnabled
        // hold; super.onTouchEvent is called either way.
        if (touchEnabled && isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // clearAnimation stops any release animation still running before the press
                    // animation starts.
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
                // Cancel restores full size just as release does; ACTION_MOVE is ignored.
                case MotionEvent.ACTION_CANCEL: {
                    clearAnimation();
                    startAnimation(pressOutAnim);

                    break;
                }
            }
        }

        // Super's result is returned unchanged, so clicks behave as in a plain text view.
        return super.onTouchEvent(event);
    }

    public void setSelfAndChildPressed(boolean pressed) {
        this.setPressed(pressed);
    }

    /**
     * Empty: a text view has no children to propagate the pressed state to.
     */
    public void setChildPressed(boolean propagateChild) { }

}
