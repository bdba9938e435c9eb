package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.c_2;
import androidx.databinding.h_2;

/**
 * Base for a caption row. Only mLabel is bound, into titleText, by CaptionBindingImpl.
 */
public abstract class CaptionBinding extends h_2 {
    public final ConstraintLayout container;
    public final View bottomDivider;
    public String mLabel;
    public static final int DEFAULT_STATE = 0;
    public final TextView subtitleText;
    public final View topDivider;
    public final TextView titleText;
    public final View footerDivider;

    public CaptionBinding(c_2 bindingComponent, View root, View topDivider, View bottomDivider, TextView titleText, TextView subtitleText, ConstraintLayout container, View footerDivider) {
        // 0 observed fields, consistent with CaptionBindingImpl.t0 always returning false.
        super(root, 0, bindingComponent);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.footerDivider = footerDivider;
    }
}
