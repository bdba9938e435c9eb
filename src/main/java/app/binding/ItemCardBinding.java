package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

/**
 * An included card binding. RecommendationBinding casts slots 6 to 8 to this type and calls invalidateAll, hasPendingBindings
 * and executeBindingsOn on each.
 */
public abstract class ItemCardBinding extends ViewDataBinding {

    public final CustomCardView card;
    /** card under the name the recommendation screen uses. */
    public final CustomCardView cardView;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final SimpleDraweeView photo;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * The fields are final and assigned only here; 0 is passed to ViewDataBinding.
     */
    public ItemCardBinding(DataBindingComponent component, View root, CustomCardView card, AppCompatTextView titleText, AppCompatImageView iconImage, SimpleDraweeView photo, View topDivider, View bottomDivider) {
        super(component, root, 0);
        this.card = card;
        this.cardView = card;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.photo = photo;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
