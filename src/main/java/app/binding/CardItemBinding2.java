/*
 * Abstract holder that keeps fourteen views of a card layout as public final fields; the cover and
 * avatar slots use Fresco's SimpleDraweeView. The constructor copies each argument into its field
 * and tells the base class that zero fields are observed. Callers reach the views through these
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomTextView;

/**
 * Holds references to the card views only. It declares no bound variables, so
 * CardItemBindingImpl.executeBindings has nothing to apply.
 */
public abstract class CardItemBinding2 extends ViewDataBinding {
    public final FrameLayout container;
    public final SimpleDraweeView coverImage;
    public final CardView cardView;
    public final ConstraintLayout cardLayout;
    public final AppCompatTextView nameText;
    public final View leftBar;
    public final View rightBar;
    public final SimpleDraweeView avatarImage;
    public final View bottomBar;
    public final AppCompatTextView titleText;
    public final View topBar;
    public final View overlay;
    public final ConstraintLayout contentLayout;
    public final CustomTextView descText;
    public static final int DEFAULT_STATE = 0;

    /**
     * Parameter order differs from field declaration order. CardItemBindingImpl forwards its views
     * in this same order, so a reorder here must be mirrored there.
     */
    public CardItemBinding2(DataBindingComponent bindingComponent, View root, FrameLayout container, ConstraintLayout cardLayout, AppCompatTextView titleText, ConstraintLayout contentLayout, SimpleDraweeView coverImage, CardView cardView, CustomTextView descText, SimpleDraweeView avatarImage, AppCompatTextView nameText, View topBar, View bottomBar, View leftBar, View rightBar, View overlay) {
        // Zero observable slots, which matches the subclass's onFieldChange returning false for
        // every change.
        super(bindingComponent, root, 0);
        this.container = container;
        this.cardLayout = cardLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.cardView = cardView;
        this.descText = descText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.leftBar = leftBar;
        this.rightBar = rightBar;
        // overlay is the last of the fourteen assignments; every field here is final and set
        // exactly once.
        this.overlay = overlay;
    }
}
