/*
 * Inflates a layout with a tap target, a root layer and a CoinCountView, and wires a ClickHandler
 * to the tap target. The constructor loads three view animations once so they can be reused. Only
 * the fade-out animation gets a listener, a VisibilityAnimationListener bound to this view, so
 * fade-out is the only one whose start and end events reach a listener.
 */
package cos.mos.jigsaw.customviews;

import app.britenor.ClickHandler;
import app.britenor.VisibilityAnimationListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jigsaw.core.AnimState;

import cos.mos.jigsaw.R;

public class CoinRaiseView extends ConstraintLayout {
    public static final int INITIAL_STATE = 0;

    public final View tapTarget;
    public final FrameLayout rootLayer;
    public final CoinCountView countView;

    /**
     * Each view loads its own instances, so starting one again restarts that view's own animation
     * and no state is shared between views.
     */
    public final Animation slideInAnim, fadeInAnim, fadeOutAnim;

    /**
     * Public and never assigned here; it stays null until other code sets it.
     */
    public AnimState raiseListener;

    public CoinRaiseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_coin_raise_view, this);

        tapTarget = findViewById(R.id.tap_target);
        rootLayer = findViewById(R.id.root_layer);
        countView = findViewById(R.id.count_view);

        tapTarget.setOnClickListener(new ClickHandler(1));

        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_to_left);
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_0_to_1);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_1_to_0);

        fadeOutAnim.setAnimationListener(new VisibilityAnimationListener(this, 0));
    }

    /**
     * Only forwards to super; unlike the sibling views, this one records no size.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

}
