/*
 * Abstract binding holding eleven typed view references for a pager layout with a page indicator;
 * BannerPagerBinding resolves the views and passes them in.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.IndicatorView;

import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class PagerBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    public final CustomTextView descriptionText;
    public final IndicatorView indicator;
    public final AppCompatTextView countText;
    public final View topBar;
    public final View bottomBar;
    public final View leftDivider;
    public final View rightDivider;
    public final View highlightView;
    public final ViewPager2 viewPager;

    static {
        NONE = 0;
    }

    /**
     * The five trailing View parameters go by position to topBar, bottomBar, leftDivider,
     * rightDivider and highlightView. All share one type, so a reordered call still compiles;
     * BannerPagerBinding passes slots 3, 1, 4, 5 and 2 for them.
     */
    public PagerBaseBinding(DataBindingComponent c_2Var, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, CustomTextView customTextView, IndicatorView indicatorView, AppCompatTextView appCompatTextView2, View view2, View view3, View view4, View view5, View view6, ViewPager2 viewPager2) {
        // The 0 means no observable local fields are tracked.
        super(c_2Var, view, 0);
        this.rootLayout = constraintLayout;
        this.titleText = appCompatTextView;
        this.descriptionText = customTextView;
        this.indicator = indicatorView;
        this.countText = appCompatTextView2;
        this.topBar = view2;
        this.bottomBar = view3;
        this.leftDivider = view4;
        this.rightDivider = view5;
        this.highlightView = view6;
        this.viewPager = viewPager2;
    }
}
