/*
 * Abstract binding for a photo card that holds eleven views and three bound values. setChecked and
 * setCount are left abstract for a subclass. setShowProgress and setProgress forward to them under
 * other names, and captionView refers to the same TextView as caption.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

public abstract class PhotoCardBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;

    public final AppCompatImageView iconView;

    public final SimpleDraweeView photoView;
    public final View overlay;

    public final CustomCardView cardView;
    public final TextView caption;

    public final AppCompatImageView badgeView;

    public final View frameView;
    public final TextView labelView;

    public final View divider;

    public final View startDivider;

    public final View endDivider;

    /**
     * Bound values kept for a subclass to read; this class only declares them.
     */
    public String mCaption;
    public boolean mChecked;
    public int mCount;

    public PhotoCardBinding(DataBindingComponent data, View root, AppCompatImageView iconView, SimpleDraweeView photoView, View overlay, CustomCardView cardView, TextView caption, AppCompatImageView badgeView, View frameView, TextView labelView, View divider, View startDivider, View endDivider) {
        super(data, root, 0);
        this.iconView = iconView;
        this.photoView = photoView;
        this.overlay = overlay;
        this.cardView = cardView;
        this.caption = caption;
        // Both fields are final and set from one argument, so they always refer to the same view.
        this.captionView = caption;
        this.badgeView = badgeView;
        this.frameView = frameView;
        this.labelView = labelView;
        this.divider = divider;
        this.startDivider = startDivider;
        this.endDivider = endDivider;
    }

    /**
     * setShowProgress reaches the subclass's code through this method.
     */
    public abstract void setChecked(boolean checked);

    public abstract void setCount(int count);

    /** The names the daily list uses: captionView is caption, the progress label shows while
     * checked and reads count as its percent. */
    public final TextView captionView;

    /**
     * Pure delegation: whatever the subclass's setChecked does, this does as well.
     */
    public final void setShowProgress(boolean show) {
        setChecked(show);
    }

    /**
     * Passes progress through unchanged; no range check happens here, so limits are up to
     * setCount.
     */
    public final void setProgress(int progress) {
        setCount(progress);
    }
}
