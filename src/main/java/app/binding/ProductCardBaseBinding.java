/*
 * Abstract binding for a card that shows an AlbumData item. It stores the card's views plus five
 * inputs, the item and four flags, which ProductCardBinding turns into view state. Callers change
 * the inputs through the abstract setters; in the concrete class these mark dirty bits and
 * schedule a rebind. Reading the fields gives the last value set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

import cos.mos.jigsaw.list.AlbumData;

public abstract class ProductCardBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    /**
     * Inputs start as null and false. Writing them directly sets no dirty bit, so
     * ProductCardBinding shows the new value only at the next pass that covers that group, for
     * example after invalidateAll.
     */
    public AlbumData mItem;
    public boolean mShowBadge;
    public boolean mShowCover;
    public boolean mShowFooter;
    public boolean mIsFavorite;
    public final View backgroundView;
    public final CustomCardView cardContainer;
    public final AppCompatImageView photoImage;
    public final View spacerView;
    public final AppCompatTextView captionText;
    public final View glowView;
    public final ConstraintLayout coverLayout;
    public final AppCompatImageView thumbImage;
    public final SimpleDraweeView coverImage;
    public final ImageView checkIcon;
    public final View leftEdge;
    public final TextView nameText;
    public final View dotView;
    public final View flagView;
    public final View shineView;
    public final View maskView;
    public final View rightEdge;
    public final View dividerView;
    public final View bottomLine;
    public final View tintView;
    public final ConstraintLayout stripView;
    public final AppCompatImageView priceIcon;
    public final View priceBackground;
    public final AppCompatTextView priceText;
    public final ConstraintLayout footerLayout;
    public final ImageView heartIcon;

    static {
        NONE = 0;
    }

    /**
     * All views are taken by position. Many share the type View, so swapped arguments compile and
     * wire the wrong view; ProductCardBinding passes its own parameters through in the same order.
     */
    public ProductCardBaseBinding(DataBindingComponent component, View view, View backgroundView, CustomCardView cardContainer,
            AppCompatImageView photoImage, View spacerView, AppCompatTextView captionText, View glowView,
            ConstraintLayout coverLayout, AppCompatImageView thumbImage, SimpleDraweeView coverImage,
            ImageView checkIcon, View leftEdge, TextView nameText, View dotView, View flagView, View shineView,
            View maskView, View rightEdge, View dividerView, View bottomLine, View tintView,
            ConstraintLayout stripView, AppCompatImageView priceIcon, View priceBackground,
            AppCompatTextView priceText, ConstraintLayout footerLayout, ImageView heartIcon) {
        super(component, view, 0);
        this.backgroundView = backgroundView;
        this.cardContainer = cardContainer;
        this.photoImage = photoImage;
        this.spacerView = spacerView;
        this.captionText = captionText;
        this.glowView = glowView;
        this.coverLayout = coverLayout;
        this.thumbImage = thumbImage;
        this.coverImage = coverImage;
        this.checkIcon = checkIcon;
        this.leftEdge = leftEdge;
        this.nameText = nameText;
        this.dotView = dotView;
        this.flagView = flagView;
        this.shineView = shineView;
        this.maskView = maskView;
        this.rightEdge = rightEdge;
        this.dividerView = dividerView;
        this.bottomLine = bottomLine;
        this.tintView = tintView;
        this.stripView = stripView;
        this.priceIcon = priceIcon;
        this.priceBackground = priceBackground;
        this.priceText = priceText;
        this.footerLayout = footerLayout;
        this.heartIcon = heartIcon;
    }

    /**
     * In the concrete binding, each setter stores its value, sets its own dirty bit and then calls
     * notifyPropertyChanged and requestRebind. The views themselves change only in executeBindings.
     */
    public abstract void setItem(AlbumData item);

    /**
     * In ProductCardBinding, true gives checkIcon one drawable and makes footerLayout visible;
     * false gives the other drawable and hides footerLayout.
     */
    public abstract void setIsFavorite(boolean isFavorite);

    /**
     * Combined with showFooter in ProductCardBinding. With both true, stripView shows and
     * heartIcon hides; with showBadge false and showFooter true, heartIcon shows and stripView
     * hides.
     */
    public abstract void setShowBadge(boolean showBadge);

    /**
     * Controls only coverLayout's visibility in ProductCardBinding: visible when true, gone when
     * false.
     */
    public abstract void setShowCover(boolean showCover);

    /**
     * When false, both stripView and heartIcon are hidden whatever showBadge is.
     */
    public abstract void setShowFooter(boolean showFooter);
}
