/*
 * Builds one AnimatorSet that runs an alpha pair and a translationY pair together. The popup fades
 * in over 200 ms while sliding from minus rate_popup_translation to 0, holds for 1600 ms, then
 * fades out and slides back over 200 ms, so one run lasts 2000 ms. The animators are created with
 * null targets, and this constructor attaches no view to them. An AnimatorCallback with code 3
 * listens to the combined set.
 */
package app.jigsaw.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import app.britenor.AnimatorCallback;
import cos.mos.jigsaw.R;

/**
 * Fades and slides a text popup in, holds it, then fades and slides it out.
 */
public final class PopupAnimator {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public final AnimatorSet animatorSet;
    public final ArrayList listeners = new ArrayList();
    public ScreenMetrics screenMetrics;
    public TextView textView;
    public boolean isPlaying = false;

    public PopupAnimator(Activity context) {
        AnimatorSet showHide = new AnimatorSet();
        ObjectAnimator show = ObjectAnimator.ofFloat(null, "alpha", 0.0F, 1.0F);
        ObjectAnimator hide = ObjectAnimator.ofFloat(null, "alpha", 1.0F, 0.0F);
        show.setDuration(200L);
        hide.setDuration(200L);
        // The delay counts from the end of the fade-in, so the fade-out runs from 1800 ms to 2000
        // ms.
        hide.setStartDelay(1600L);
        show.setInterpolator(linearInterpolator);
        hide.setInterpolator(linearInterpolator);
        showHide.playSequentially(show, hide);

        AnimatorSet slideInOut = new AnimatorSet();
        // Negated so the popup starts above its resting position and returns there on the way out.
        float translationY = -context.getResources().getDimension(R.dimen.rate_popup_translation);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(null, "translationY", translationY, 0.0F);
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(null, "translationY", 0.0F, translationY);
        slideIn.setDuration(200L);
        slideOut.setDuration(200L);
        slideOut.setStartDelay(1600L);
        slideIn.setInterpolator(linearInterpolator);
        slideOut.setInterpolator(linearInterpolator);
        slideInOut.playSequentially(slideIn, slideOut);

        AnimatorSet combined = new AnimatorSet();
        // Playing both sequences together keeps the fade and the slide in step, because their
        // durations and delays are equal.
        combined.playTogether(showHide, slideInOut);

        animatorSet = combined;
        animatorSet.addListener(new AnimatorCallback(this, 3));
    }
}
