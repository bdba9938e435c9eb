/*
 * Abstract binding base for a coin page layout: the constructor keeps fifteen view references,
 * plus a mutable labelText string that CoinPageContentBinding writes into labelView when it
 * executes bindings. It registers no observable fields, so label updates depend on the subclass's
 * own dirty bits.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomImageView;

public abstract class CoinPageBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;
    /**
     * A plain field, not observable: assigning it does not refresh the view by itself. The text
     * reaches labelView only on a rebind whose dirty bits match, such as the one that follows
     * invalidateAll.
     */
    public String labelText;
    public final CoinCountView coinCountView;
    public final View headerView;
    public final View footerView;
    public final AppCompatTextView amountText;
    public final View dividerView;
    public final TextView labelView;
    public final SimpleDraweeView avatarView;
    public final CardView cardView;
    public final FrameLayout contentFrame;
    public final RecyclerView listView;
    public final ConstraintLayout rootLayout;
    public final FrameLayout emptyFrame;
    public final View footerDivider;
    public final CustomImageView iconView;
    public final View closeButton;

    public CoinPageBinding(DataBindingComponent bindingComponent, View root, CoinCountView coinCount, View backButton,
                           AppCompatImageView titleImage, View closeButton, AppCompatTextView titleText,
                           View shadowView, TextView labelText, SimpleDraweeView avatarImage, CardView headerCard,
                           FrameLayout headerContainer, RecyclerView recyclerView, ConstraintLayout mainContainer,
                           FrameLayout bottomContainer, View pageIndicator, CustomImageView searchIcon, View clearButton) {
        super(bindingComponent, root, 0);
        // Views are matched by position, so parameter and field names differ: the closeButton
        // argument ends up in footerView, clearButton in closeButton, backButton in headerView and
        // titleText in amountText. Subclasses must keep this argument order.
        this.coinCountView = coinCount;
        this.headerView = backButton;
        this.footerView = closeButton;
        this.amountText = titleText;
        this.dividerView = shadowView;
        this.labelView = labelText;
        this.avatarView = avatarImage;
        this.cardView = headerCard;
        this.contentFrame = headerContainer;
        this.listView = recyclerView;
        this.rootLayout = mainContainer;
        this.emptyFrame = bottomContainer;
        this.footerDivider = pageIndicator;
        this.iconView = searchIcon;
        this.closeButton = clearButton;
    }
}
