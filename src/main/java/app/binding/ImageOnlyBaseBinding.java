/*
 * Holds the single icon view of a layout as a final field set by the constructor, with no
 * observable fields tracked by ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final AppCompatImageView iconView;

    static {
        NONE = 0;
    }

    public ImageOnlyBaseBinding(DataBindingComponent component, View view, AppCompatImageView appCompatImageView) {
        super(component, view, 0);
        this.iconView = appCompatImageView;
    }

}
