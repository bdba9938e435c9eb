/*
 * Keeps typed references to the views of one inflated layout so that concrete bindings can expose
 * them as public final fields. A subclass looks the views up, casts each one and passes them in
 * order to the constructor, which stores each one once. Nothing here binds data, observes fields
 * or schedules rebinds; the subclass overrides of ViewDataBinding handle all of that.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TabSeekBar;

public abstract class BaseCoinBinding extends ViewDataBinding {

    /**
     * Assigned 0 in the static block rather than at the declaration, so as a blank final it is not
     * a compile-time constant and is not inlined into other classes.
     */
    public static final int DEFAULT_INCLUDE_INDEX;

    public final CoinCountView coinCountView;
    public final TextView coinText;
    public final CustomConstraintLayout headerLayout;
    public final AppCompatImageView iconImage;
    public final CardView cardView;
    public final CustomTextView titleView;
    public final AppCompatImageView closeIcon;
    public final View dividerTop;
    public final View dividerBottom;
    public final TextView valueText;
    public final TextView subValueText;
    public final View dividerA;
    public final View dividerB;
    public final View dividerC;
    public final TabSeekBar seekBar;
    public final AppCompatImageView bonusIcon;
    public final View spacerTop;
    public final View spacerBottom;
    public final ConstraintLayout rootLayout;
    public final TextView hintText;
    public final AppCompatImageView actionIcon;

    static {
        DEFAULT_INCLUDE_INDEX = 0;
    }

    /**
     * Each argument is stored exactly as passed, so the subclass casts must match this parameter
     * order. Several parameters share the View type, so a swapped argument compiles and simply
     * lands in the wrong field.
     */
    public BaseCoinBinding(DataBindingComponent imp, View root,
                           CoinCountView coinCountView, TextView coinText, CustomConstraintLayout headerLayout,
                           AppCompatImageView iconImage, CardView cardView, CustomTextView titleView,
                           AppCompatImageView closeIcon, View dividerTop, View dividerBottom,
                           TextView valueText, TextView subValueText,
                           View dividerA, View dividerB, View dividerC, TabSeekBar seekBar,
                           AppCompatImageView bonusIcon, View spacerTop, View spacerBottom,
                           ConstraintLayout rootLayout, TextView hintText, AppCompatImageView actionIcon) {
        // The final 0 tells ViewDataBinding that this binding observes no local fields, which is
        // why CoinHeaderBinding's onFieldChange has nothing to handle.
        super(imp, root, 0);

        this.coinCountView = coinCountView;
        this.coinText = coinText;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.titleView = titleView;
        this.closeIcon = closeIcon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.valueText = valueText;
        this.subValueText = subValueText;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.seekBar = seekBar;
        this.bonusIcon = bonusIcon;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.actionIcon = actionIcon;
    }

}
