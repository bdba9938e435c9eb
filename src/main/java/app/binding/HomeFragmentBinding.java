/*
 * Abstract binding for a screen with an app bar, banner, tab layout, pager and several bars,
 * holding final references to their views plus two boolean inputs, expanded and visible.
 * Subclasses implement the two abstract setters; setTopVisible and setBottomVisible are fixed
 * aliases that forward to them, so callers may use either name. The constructor stores each view
 * it receives and also stores coinCountView and lastPlayView a second time, under the shorter
 * names countView and lastPlay.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.LastPlayView;

public abstract class HomeFragmentBinding extends ViewDataBinding {

    public static final int ROOT_VIEW_ID;

    /**
     * Read by the subclass's rebind pass. Assigning these fields directly skips the dirty bit and
     * rebind request that the setters in HomeFragmentBindingImpl add, so the views do not update.
     */
    public boolean expanded;

    public boolean visible;

    public abstract void setExpanded(boolean expanded);

    public abstract void setVisible(boolean visible);

    /** The names the gallery's observers use: lastPlay and countView are lastPlayView and
     * coinCountView, the top bar (footerLayout) follows expanded and the bottom bar visible. */
    public final LastPlayView lastPlay;
    public final CoinCountView countView;

    /**
     * This only forwards the call, so its effect, including which views change, is whatever the
     * subclass's setExpanded does.
     */
    public final void setTopVisible(boolean visible) {
        setExpanded(visible);
    }

    /**
     * This forwards to setVisible in the same way, so the subclass decides which views it affects.
     */
    public final void setBottomVisible(boolean visible) {
        setVisible(visible);
    }

    static {
        ROOT_VIEW_ID = 0;
    }

    public HomeFragmentBinding(DataBindingComponent component, View root, CoinCountView coinCountView, Button button, AppBarLayout appBarLayout, Banner bannerView, IndicatorView indicatorView, ConstraintLayout contentLayout, ConstraintLayout bottomLayout, View topDivider, View bottomDivider, TextView titleText, LastPlayView lastPlayView, ConstraintLayout footerLayout, ImageView logoImage, View separatorView, TextView captionText, ViewPager2 pager, CustomTextView customTitle, View hintView, ConstraintLayout toolbarLayout,
                               ImageView arrowImage, ExTabLayout tabLayout, ConstraintLayout layout, View overlayView, View shadowView, View spacerView, CustomImageView checkImage, View dividerView, View endView) {
        // Zero observable local fields; the two booleans are plain fields, so changes reach the
        // views only through the setters.
        super(component, root, 0);
        this.coinCountView = coinCountView;
        // countView and coinCountView always point at the same view, as do lastPlay and
        // lastPlayView, because each pair is final and set from one argument.
        this.countView = coinCountView;
        this.appBarLayout = appBarLayout;
        this.bannerView = bannerView;
        this.indicatorView = indicatorView;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.lastPlayView = lastPlayView;
        this.lastPlay = lastPlayView;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.separatorView = separatorView;
        this.captionText = captionText;
        this.pager = pager;
        this.customTitle = customTitle;
        this.hintView = hintView;
        this.toolbarLayout = toolbarLayout;
        this.arrowImage = arrowImage;
        this.tabLayout = tabLayout;
        this.overlayView = overlayView;
        this.shadowView = shadowView;
        this.spacerView = spacerView;
        this.checkImage = checkImage;
        this.dividerView = dividerView;
        this.endView = endView;
    }

    /**
     * Like the other view fields, these are final, so the constructor above must assign each
     * exactly once.
     */
    public final AppBarLayout appBarLayout;
    public final Banner bannerView;
    public final View bottomDivider;
    public final ConstraintLayout bottomLayout;
    public final TextView captionText;
    public final CustomImageView checkImage;
    public final ConstraintLayout contentLayout;
    public final CoinCountView coinCountView;
    public final View dividerView;
    public final View endView;
    public final ConstraintLayout footerLayout;
    public final View hintView;
    public final IndicatorView indicatorView;
    public final LastPlayView lastPlayView;
    public final ImageView logoImage;
    public final View overlayView;
    public final ViewPager2 pager;
    public final View separatorView;
    public final View shadowView;
    public final View spacerView;
    public final TextView titleText;
    public final View topDivider;
    public final CustomTextView customTitle;
    public final ConstraintLayout toolbarLayout;
    public final ImageView arrowImage;
    public final ExTabLayout tabLayout;
}
