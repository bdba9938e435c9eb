/*
 * Holds direct references to the views of one challenge screen layout so callers can reach them
 * without lookups. Each view arrives through the constructor and is stored in a final public
 * field. ChallengeBindingImpl adds the dirty-flag bookkeeping on top of this class.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.challenge.LevelView;
import cos.mos.jigsaw.customviews.ProgressView;

public abstract class ChallengeBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CardView cardView;
    public final ConstraintLayout bottomLayout;
    public final AppCompatTextView countText;
    public final View dividerView;
    public final ConstraintLayout headerLayout;
    public final LevelView levelView;
    public final ConstraintLayout panelLayout;
    public final CardView progressCard;
    public final ProgressView progressView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView levelText;
    public final View overlayView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters are matched to fields by position alone. The two CardViews, three
     * ConstraintLayouts, four AppCompatTextViews and two plain Views share types, so swapping two
     * arguments of the same type still compiles but wires the wrong view to a field.
     */
    public ChallengeBinding(DataBindingComponent dataBindingComponent, View view, CardView cardView2, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, CardView cardView3, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView3, View view2, ProgressView progressView2, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView4, LevelView levelView2, View view3) {
        // The 0 passed to ViewDataBinding is the count of observed local fields. None are tracked,
        // which matches onFieldChange in ChallengeBindingImpl always returning false.
        super(dataBindingComponent, view, 0);
        this.cardView = cardView2;
        this.headerLayout = constraintLayout;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.progressCard = cardView3;
        this.panelLayout = constraintLayout2;
        this.countText = appCompatTextView3;
        this.dividerView = view2;
        this.progressView = progressView2;
        this.bottomLayout = constraintLayout3;
        this.levelText = appCompatTextView4;
        this.levelView = levelView2;
        this.overlayView = view3;
    }
}
