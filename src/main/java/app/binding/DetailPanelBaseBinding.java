/*
 * Holds the twenty-four views of a detail panel layout as final fields, set once by the
 * constructor from views a subclass looks up. The parameters are positional and mostly typed only
 * as View, ConstraintLayout or TextView. The order of the arguments alone therefore decides which
 * view lands in which field, and swapping two arguments of the same type still compiles but fills
 * the wrong fields.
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

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;

public abstract class DetailPanelBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final View topView;
    public final View leftView;
    public final View rightView;
    public final View bottomView;
    public final ConstraintLayout headerLayout;
    public final AppCompatTextView valueView;
    public final ConstraintLayout contentLayout;
    public final TextView nameView;
    public final View dividerView;
    public final CustomConstraintLayout infoLayout;
    public final View firstDividerView;
    public final View secondDividerView;
    public final AppCompatTextView subtitleView;
    public final CustomConstraintLayout footerLayout;
    public final View statsDividerView;
    public final AppCompatTextView captionView;
    public final TextView titleView;
    public final CardView cardView;
    public final ConstraintLayout badgeLayout;
    public final CustomImageView imageView;
    public final AppCompatImageView iconView;
    public final ConstraintLayout statsLayout;
    public final TextView badgeTextView;
    public final View footerDividerView;

    static {
        NONE = 0;
    }

    /**
     * Arguments after view fill the fields in their declaration order: view2 becomes topView,
     * view5 becomes bottomView, textView becomes nameView and view10 becomes footerDividerView.
     */
    public DetailPanelBaseBinding(DataBindingComponent component, View view, View view2, View view3, View view4, View view5, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout2, TextView textView, View view6, CustomConstraintLayout customConstraintLayout, View view7, View view8, AppCompatTextView appCompatTextView2, CustomConstraintLayout customConstraintLayout2, View view9, AppCompatTextView appCompatTextView3, TextView textView2, CardView cardView, ConstraintLayout constraintLayout3, CustomImageView customImageView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout4, TextView textView3, View view10) {
        // Passing 0 as the local field count means ViewDataBinding registers no observable fields
        // for this layout.
        super(component, view, 0);
        this.topView = view2;
        this.leftView = view3;
        this.rightView = view4;
        this.bottomView = view5;
        this.headerLayout = constraintLayout;
        this.valueView = appCompatTextView;
        this.contentLayout = constraintLayout2;
        this.nameView = textView;
        this.dividerView = view6;
        this.infoLayout = customConstraintLayout;
        this.firstDividerView = view7;
        this.secondDividerView = view8;
        this.subtitleView = appCompatTextView2;
        this.footerLayout = customConstraintLayout2;
        this.statsDividerView = view9;
        this.captionView = appCompatTextView3;
        this.titleView = textView2;
        // The cardView parameter shadows the field of the same name, so the this qualifier is what
        // makes the line assign the field instead of assigning the parameter to itself.
        this.cardView = cardView;
        this.badgeLayout = constraintLayout3;
        this.imageView = customImageView;
        this.iconView = appCompatImageView;
        this.statsLayout = constraintLayout4;
        this.badgeTextView = textView3;
        this.footerDividerView = view10;
    }

}
