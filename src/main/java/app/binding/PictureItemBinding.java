/*
 * Abstract base for picture card bindings. It holds 17 view references supplied in order by a
 * subclass, plus the bindable state a subclass reads during executeBindings. Subclasses implement
 * the three setters, which store a value and schedule a rebind. setPicture forwards to
 * setPictureInfo, so both names follow the same path.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

public abstract class PictureItemBinding extends ViewDataBinding {

    /**
     * Assigned 0 in the static block; as a blank final it is not a compile-time constant.
     */
    public static final int DEFAULT_INCLUDE_INDEX;

    public final View rootView;
    public final CustomCardView cardView;
    public final AppCompatImageView imageA;
    public final View dividerTop;
    public final AppCompatTextView titleText;
    public final View overlayView;
    public final ConstraintLayout infoLayout;
    public final AppCompatImageView closeIcon;
    public final View shadowView;
    public final TextView captionText;
    public final View borderView;
    public final AppCompatImageView checkIcon;
    public final SimpleDraweeView pictureView;
    public final ConstraintLayout badgeLayout;
    public final View footerView;
    public final ImageView lockIcon;
    public final View tintView;

    /**
     * Subclasses read these fields in executeBindings. Assigning them directly sets no dirty bit,
     * so the change appears only after some setter or invalidateAll triggers a pass.
     */
    public PictureInfo pictureInfo;
    /**
     * No setter is declared here for isFlagged or isSelected; PictureCardBinding reads them to
     * decide the visibility of rootLayout, iconImage and the badge.
     */
    public boolean isFlagged;
    public boolean isSelected;
    /**
     * PictureCardBinding's setFocused writes this field.
     */
    public boolean isLocked;

    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setShowBadge(boolean showBadge);
    public abstract void setPictureInfo(PictureInfo pictureInfo);

    /** setPictureInfo under the name the my-work list uses. */
    public final void setPicture(PictureInfo pictureInfo) {
        setPictureInfo(pictureInfo);
    }
    public abstract void setFocused(boolean focused);

    static {
        DEFAULT_INCLUDE_INDEX = 0;
    }

    /**
     * Arguments are stored exactly as passed. Because many share the View type, the subclass's
     * argument order must match this list exactly.
     */
    public PictureItemBinding(DataBindingComponent imp, View root, View rootView, CustomCardView cardView,
                              AppCompatImageView imageA, View dividerTop, AppCompatTextView titleText,
                              View overlayView, ConstraintLayout infoLayout, AppCompatImageView closeIcon,
                              View shadowView, TextView captionText, View borderView, AppCompatImageView checkIcon,
                              SimpleDraweeView pictureView, ConstraintLayout badgeLayout, View footerView,
                              ImageView lockIcon, View tintView) {
        // Zero observed local fields, so a subclass's onFieldChange has nothing to react to.
        super(imp, root, 0);

        this.rootView = rootView;
        this.cardView = cardView;
        this.imageA = imageA;
        this.dividerTop = dividerTop;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.infoLayout = infoLayout;
        this.closeIcon = closeIcon;
        this.shadowView = shadowView;
        this.captionText = captionText;
        this.borderView = borderView;
        this.checkIcon = checkIcon;
        this.pictureView = pictureView;
        this.badgeLayout = badgeLayout;
        this.footerView = footerView;
        this.lockIcon = lockIcon;
        this.tintView = tintView;
    }

}
