/*
 * Abstract binding base for a card layout that keeps eleven view references, fixed at
 * construction, for subclasses to extend. It passes 0 observable fields to ViewDataBinding, so
 * subclasses drive rebinding through their own dirty flags.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public abstract class CardItemBinding3 extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final View container;
    public final CardView cardView;
    public final View overlayView;
    public final CustomConstraintLayout itemLayout;
    public final View topDivider;
    public final View bottomDivider;
    public final View ribbonView;
    public final AppCompatTextView labelView;
    public final View badgeView;
    public final View coverView;
    public final SimpleDraweeView imageView;

    public CardItemBinding3(DataBindingComponent bindingComponent, View root, View container, CardView cardView,
                            View badgeOverlay, CustomConstraintLayout cardContainer, View titleOverlay,
                            View bodyOverlay, View footerOverlay, AppCompatTextView discountText,
                            View promotionLabel, View topOverlay, SimpleDraweeView productImage) {
        // Arguments are stored by position, not by name: badgeOverlay goes to overlayView,
        // titleOverlay to topDivider, bodyOverlay to bottomDivider, footerOverlay to ribbonView
        // and topOverlay to coverView. A subclass must pass its views in exactly this order.
        super(bindingComponent, root, 0);
        this.container = container;
        this.cardView = cardView;
        this.overlayView = badgeOverlay;
        this.itemLayout = cardContainer;
        this.topDivider = titleOverlay;
        this.bottomDivider = bodyOverlay;
        this.ribbonView = footerOverlay;
        this.labelView = discountText;
        this.badgeView = promotionLabel;
        this.coverView = topOverlay;
        this.imageView = productImage;
    }
}
