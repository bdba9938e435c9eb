/*
 * Holds final references to the views of one layout, so code using the binding reaches them by
 * field. These include dividers, a SimpleDraweeView image, a frame container, a CustomTextView, a
 * level TextView, two badge views and an AppCompatTextView label. The constructor receives views a
 * subclass has already found and stores each one; nothing is bound or observed here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class AvatarBinding extends ViewDataBinding {
    /**
     * Each view field keeps the view passed in the matching constructor argument and, being final,
     * cannot be replaced after construction.
     */
    public final View dividerTop;
    public final View dividerLeft;
    public final View dividerRight;
    public final SimpleDraweeView avatarImage;
    public final FrameLayout frameContainer;
    public final View frameDivider;
    public final CustomTextView nameView;
    public final ConstraintLayout avatarLayout;
    public final TextView levelText;
    public final ConstraintLayout statusLayout;
    public final View badgeTop;
    public final View badgeBottom;
    public final AppCompatTextView labelText;

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public AvatarBinding(DataBindingComponent component, View root, View dividerTop, View dividerLeft, View dividerRight, SimpleDraweeView avatarImage, FrameLayout frameContainer, View frameDivider, CustomTextView nameView, ConstraintLayout avatarLayout,
                         TextView levelText, ConstraintLayout statusLayout, View badgeTop, View badgeBottom, AppCompatTextView labelText) {
        // Zero observable local fields, so no listener is ever registered on this binding's
        // behalf.
        super(component, root, 0);
        this.dividerTop = dividerTop;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.avatarImage = avatarImage;
        this.frameContainer = frameContainer;
        this.frameDivider = frameDivider;
        this.nameView = nameView;
        this.avatarLayout = avatarLayout;
        this.levelText = levelText;
        this.statusLayout = statusLayout;
        this.badgeTop = badgeTop;
        this.badgeBottom = badgeBottom;
        this.labelText = labelText;
    }
}
