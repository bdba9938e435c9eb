/*
 * Holds typed references to the views of a banner layout so screen code can reach them without
 * looking each one up. A subclass resolves the views and passes them to the constructor, which
 * stores them. It then points a second set of fields at eight of the same views and finds five
 * more on the root by id. The class adds no binding logic of its own: dirty tracking and rebinding
 * stay in the subclasses and in ViewDataBinding. The static inflate method builds a binding
 * straight from a layout resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.to.aboomy.pager2banner.IndicatorView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;

/**
 * Every view field is final and set once in the constructor, so a binding never switches to
 * another view later.
 */
public abstract class BannerLayoutBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    public final CustomConstraintLayout actionLayout;
    public final AppCompatImageView avatarImage;
    public final IndicatorView indicatorView;
    public final View bottomLine;
    public final CustomConstraintLayout bannerLayout;
    public final CustomTextView labelText;
    public final CardView cardView;
    public final SimpleDraweeView coverImage;
    public final ConstraintLayout frameContainer;
    public final AppCompatTextView infoText;
    public final View dotView;
    public final ConstraintLayout rootLayout;
    public final FrameLayout shadowView;
    public final AppCompatTextView priceText;
    public final View highlightView;
    public final ConstraintLayout coverLayout;
    public final View overlayView;
    public final View accentView;
    public final View leftLine;
    public final AppCompatImageView endImage;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView contentText;
    public final AppCompatTextView subtitleText;
    public final View colorView;
    public final View titleView;
    public final View topLine;
    public final View rightLine;
    public final ViewPager2 viewPager;

    static {
        NONE = 0;
    }

    /**
     * Arguments are matched by position only. Many share the type View or ConstraintLayout, so a
     * swapped pair compiles and wires the wrong view. HomeBannerBinding fills these from its
     * mapped views array.
     */
    public BannerLayoutBinding(DataBindingComponent component, View view, CustomConstraintLayout actionLayout,
            AppCompatImageView avatarImage, IndicatorView indicatorView, View bottomLine,
            CustomConstraintLayout bannerLayout, CustomTextView labelText, CardView cardView,
            SimpleDraweeView coverImage, ConstraintLayout frameContainer, AppCompatTextView infoText, View dotView,
            ConstraintLayout rootLayout, FrameLayout shadowView, AppCompatTextView priceText, View highlightView,
            ConstraintLayout coverLayout, View overlayView, View accentView, View leftLine,
            AppCompatImageView endImage, ConstraintLayout contentLayout, AppCompatTextView contentText,
            AppCompatTextView subtitleText, View colorView, View titleView, View topLine, View rightLine,
            ViewPager2 viewPager) {
        // The final 0 is the number of observable local fields this binding tracks, which is why
        // the subclasses have nothing to handle in onFieldChange.
        super(component, view, 0);
        this.actionLayout = actionLayout;
        this.avatarImage = avatarImage;
        this.indicatorView = indicatorView;
        this.bottomLine = bottomLine;
        this.bannerLayout = bannerLayout;
        this.labelText = labelText;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.frameContainer = frameContainer;
        this.infoText = infoText;
        this.dotView = dotView;
        this.rootLayout = rootLayout;
        this.shadowView = shadowView;
        this.priceText = priceText;
        this.highlightView = highlightView;
        this.coverLayout = coverLayout;
        this.overlayView = overlayView;
        this.accentView = accentView;
        this.leftLine = leftLine;
        this.endImage = endImage;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.subtitleText = subtitleText;
        this.colorView = colorView;
        this.titleView = titleView;
        this.topLine = topLine;
        this.rightLine = rightLine;
        this.viewPager = viewPager;
        // From here each assignment reuses a view already stored above under another name, so both
        // fields refer to the same object and a change made through either shows in both.
        this.indicator = indicatorView;
        this.lottieContainer = shadowView;
        this.iconImage = endImage;
        this.levelList = viewPager;
        this.contentPanel = coverLayout;
        this.titleText = labelText;
        this.countText = contentText;
        this.badgeText = infoText;
        // findViewById searches the tree under the root and returns null when no view has the id,
        // so these five fields are null for a layout without them. The result is cast to the
        // field's type, and a view of another type throws ClassCastException during construction.
        this.timeLeftText = view.findViewById(R.id.timeLeftText);
        this.hintView = view.findViewById(R.id.hintView);
        this.previewCard = view.findViewById(R.id.previewCard);
        this.previewImage = view.findViewById(R.id.previewImage);
        this.pieceCountText = view.findViewById(R.id.pieceCountText);
    }

    /*
     * The names the challenge screen (fragment_challenge) reads its views under: the page
     * indicator, the animation's container (shadowView), the level icon, the level pager, the
     * sliding panel, the action button's text, the challenge title and its badge; the time left,
     * the hint, and the level preview (card, picture, piece count) are found by their ids.
     */
    public final IndicatorView indicator;
    public final FrameLayout lottieContainer;
    public final AppCompatImageView iconImage;
    public final View levelList;
    public final ConstraintLayout contentPanel;
    public final TextView titleText;
    public final TextView countText;
    public final TextView badgeText;
    public final TextView timeLeftText;
    public final View hintView;
    public final View previewCard;
    public final SimpleDraweeView previewImage;
    public final TextView pieceCountText;

    /**
     * Inflates by resource id with no DataBindingComponent. The generic result is cast to this
     * class at the call, so the layout's generated binding must extend BannerLayoutBinding or the
     * call throws ClassCastException. With attachToParent true the root is added to parent; with
     * false, parent only supplies layout params.
     */
    public static BannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 2131558466 is layout/fragment_challenge (stable id).
        return DataBindingUtil.inflate(inflater, 2131558466, parent, attachToParent, null);
    }
}
