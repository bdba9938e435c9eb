/*
 * Keeps final references to the views of one inflated layout: several divider views, a FrameLayout
 * container, an overlay, four LottieAnimationView and TextView pairs, and the root
 * ConstraintLayout. A subclass passes in the views it has already located, and the constructor
 * only stores them, so callers reach each view through a field instead of searching the hierarchy.
 * No data is bound here: the class declares no variables and observes nothing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationGridBinding extends ViewDataBinding {

    public final View bottomDivider;
    public final FrameLayout container;
    public final View overlayView;
    public final LottieAnimationView loadingAnim;
    public final TextView loadingText;
    public final View emptyDivider;
    public final LottieAnimationView successAnim;
    public final TextView successText;
    public final View successDivider;
    public final LottieAnimationView errorAnim;
    public final TextView errorText;
    public final View errorDivider;
    public final LottieAnimationView retryAnim;
    public final TextView retryText;
    public final ConstraintLayout rootLayout;

    public static final int DEFAULT_ID;

    public int lastState;

    static {
        DEFAULT_ID = 0;
    }

    public AnimationGridBinding(DataBindingComponent component, View root, View topDivider, View leftDivider, View rightDivider, View bottomDivider, FrameLayout container, View overlayView, LottieAnimationView loadingAnim, TextView loadingText, View emptyDivider, ImageView image, LottieAnimationView successAnim, TextView successText, View successDivider, LottieAnimationView errorAnim,
                                TextView errorText, View errorDivider, LottieAnimationView retryAnim, TextView retryText, ConstraintLayout rootLayout) {
        // The 0 is the count of observable local fields, so this binding registers no listeners
        // and never receives field-change callbacks on its own behalf.
        super(component, root, 0);
        this.topDivider = topDivider;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.bottomDivider = bottomDivider;
        this.container = container;
        this.overlayView = overlayView;
        this.loadingAnim = loadingAnim;
        this.loadingText = loadingText;
        this.emptyDivider = emptyDivider;
        this.successAnim = successAnim;
        this.successText = successText;
        this.successDivider = successDivider;
        this.errorAnim = errorAnim;
        this.errorText = errorText;
        this.errorDivider = errorDivider;
        this.retryAnim = retryAnim;
        this.retryText = retryText;
        this.rootLayout = rootLayout;
    }

    /**
     * These fields are declared after the constructor but are still assigned by it. Like every
     * view field here they are final, so each must be assigned exactly once in the constructor.
     */
    public final View topDivider;
    public final View leftDivider;
    public final View rightDivider;
}
