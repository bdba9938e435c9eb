/*
 * Abstract binding for an icon-and-text row. It keeps five child views and four bound values, and
 * declares three setters. ImageLabelBindingImpl implements each setter to store the value, mark it
 * dirty and request a rebind. The bound fields are read only in executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLabelBinding extends ViewDataBinding {
    public final View bottomDivider;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final View topDivider;
    public String mTitle;
    public int mLabelStyle;
    /**
     * executeBindings chooses between two icon images from this flag.
     */
    public boolean mSelected;
    public int mIconRes;
    public final TextView titleView;
    public static final int DEFAULT_STATE = 0;

    public ImageLabelBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, TextView titleView, TextView subtitleView, View topDivider, View bottomDivider) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Implementations flag only the title for rebinding, so the icon and subtitle are left as they
     * are.
     */
    public abstract void setTitle(String title);

    public abstract void setLabelStyle(int labelStyle);

    public abstract void setIconRes(int iconRes);
}
