/*
 * Gives settings screen code direct references to the views of its layout, including a coin
 * counter, a tab seek bar, several text and image views and many plain views. All 29 views are
 * handed to the constructor and stored in final public fields. Apart from them, the class holds
 * only a constant.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TabSeekBar;

public abstract class SettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView endText;
    public final View glowView;
    public final AppCompatImageView arrowImage;
    public final CardView cardView;
    public final CoinCountView coinCountView;
    public final View dividerView;
    public final View handleView;
    public final View bottomView;
    public final View lineView;
    public final TextView hintText;
    public final AppCompatImageView iconImage;
    public final TextView labelText;
    public final View leftView;
    public final AppCompatTextView maxText;
    public final View markerView;
    public final AppCompatTextView minText;
    public final View thumbView;
    public final View tickView;
    public final View topView;
    public final AppCompatImageView closeImage;
    public final TextView startText;
    public final CustomConstraintLayout panelLayout;
    public final AppCompatImageView playImage;
    public final ConstraintLayout rootLayout;
    public final CustomConstraintLayout sliderLayout;
    public final TabSeekBar seekBar;
    public final CustomTextView valueText;
    public final View trackView;
    public final View rightView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Fields are filled strictly by argument position. Twelve plain Views (view2 to view13), four
     * TextViews, four AppCompatImageViews, two AppCompatTextViews and two CustomConstraintLayouts
     * share types, so any swap among them compiles but stores the wrong view. For example, view5
     * becomes thumbView and view6 becomes trackView, so exchanging those two arguments would swap
     * the two fields.
     */
    public SettingsBinding(DataBindingComponent dataBindingComponent, View view, CoinCountView coinCountView2, TextView textView, CustomConstraintLayout customConstraintLayout, AppCompatImageView appCompatImageView, CardView cardView2, CustomTextView customTextView, View view2, AppCompatImageView appCompatImageView2, View view3, View view4, CustomConstraintLayout customConstraintLayout2, View view5, View view6, View view7, View view8, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView2, TextView textView3, View view9, View view10, View view11, TabSeekBar tabSeekBar, AppCompatImageView appCompatImageView3, View view12, View view13, ConstraintLayout constraintLayout, TextView textView4, AppCompatImageView appCompatImageView4) {
        // Zero observable local fields are registered, so data binding never reports field changes
        // for this layout.
        super(dataBindingComponent, view, 0);
        this.coinCountView = coinCountView2;
        this.labelText = textView;
        this.panelLayout = customConstraintLayout;
        this.iconImage = appCompatImageView;
        this.cardView = cardView2;
        this.valueText = customTextView;
        this.dividerView = view2;
        this.arrowImage = appCompatImageView2;
        this.topView = view3;
        this.bottomView = view4;
        this.sliderLayout = customConstraintLayout2;
        this.thumbView = view5;
        this.trackView = view6;
        this.tickView = view7;
        this.glowView = view8;
        this.minText = appCompatTextView;
        this.maxText = appCompatTextView2;
        this.startText = textView2;
        this.endText = textView3;
        this.leftView = view9;
        this.rightView = view10;
        this.handleView = view11;
        this.seekBar = tabSeekBar;
        this.playImage = appCompatImageView3;
        this.markerView = view12;
        this.lineView = view13;
        this.rootLayout = constraintLayout;
        this.hintText = textView4;
        this.closeImage = appCompatImageView4;
    }
}
