/*
 * Holds the sixteen views of an item card layout as final fields set once by the constructor,
 * including a Fresco SimpleDraweeView for the avatar. ItemCardBinding2 builds one by taking every
 * view as a constructor argument and passing it through unchanged.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class ItemCardBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final SimpleDraweeView avatarView;
    public final View backgroundView;
    public final View bottomDividerView;
    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final CustomConstraintLayout customLayout;
    public final View footerDividerView;
    public final View footerView;
    public final View headerView;
    public final CustomImageView iconView;
    public final View overlayView;
    public final ConstraintLayout rootLayout;
    public final View separatorView;
    public final CustomTextView subtitleView;
    public final AppCompatTextView titleView;
    public final AppCompatImageView badgeIconView;

    static {
        NONE = 0;
    }

    /**
     * Parameters are positional: view2 to view6 fill backgroundView, headerView, footerView,
     * separatorView and overlayView, and view7 and view8 go to footerDividerView and
     * bottomDividerView. Reordering arguments of the same type changes fields without any compile
     * error.
     */
    public ItemCardBaseBinding(DataBindingComponent component, View view, View view2, View view3, View view4, View view5, View view6, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CustomConstraintLayout customConstraintLayout, AppCompatTextView appCompatTextView, CustomTextView customTextView, CardView cardView, CustomImageView customImageView, AppCompatImageView appCompatImageView, SimpleDraweeView simpleDraweeView, View view7, View view8) {
        // The local field count of 0 leaves ViewDataBinding nothing to observe, which fits the
        // subclass answering onFieldChange with false.
        super(component, view, 0);
        this.backgroundView = view2;
        this.headerView = view3;
        this.footerView = view4;
        this.separatorView = view5;
        this.overlayView = view6;
        // The first ConstraintLayout argument becomes contentLayout and the second becomes
        // rootLayout.
        this.contentLayout = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.customLayout = customConstraintLayout;
        this.titleView = appCompatTextView;
        this.subtitleView = customTextView;
        this.cardView = cardView;
        this.iconView = customImageView;
        this.badgeIconView = appCompatImageView;
        this.avatarView = simpleDraweeView;
        this.footerDividerView = view7;
        this.bottomDividerView = view8;
    }

}
