/*
 * Abstract data-binding holder for a caption layout. The constructor stores six child views as
 * public final fields, and the base class keeps the root view. mLabel is the only bound value;
 * CaptionBindingImpl.executeBindings copies it into titleText.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final View bottomDivider;
    /**
     * Read during the subclass's executeBindings. It reaches titleText only in a pass where flag
     * value 1 or 2 is dirty.
     */
    public String mLabel;
    public static final int DEFAULT_STATE = 0;
    public final TextView subtitleText;
    public final View topDivider;
    public final TextView titleText;
    public final View footerDivider;

    public CaptionBinding(DataBindingComponent bindingComponent, View root, View topDivider, View bottomDivider, TextView titleText, TextView subtitleText, ConstraintLayout container, View footerDivider) {
        // 0 observed fields, consistent with CaptionBindingImpl.onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.footerDivider = footerDivider;
    }
}
