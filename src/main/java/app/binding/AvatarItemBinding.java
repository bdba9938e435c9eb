/*
 * Abstract data-binding base for a layout whose only bound view is a Fresco image, kept in
 * avatarView; passing 0 upward means no observable fields are tracked.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AvatarItemBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final SimpleDraweeView avatarView;

    public AvatarItemBinding(DataBindingComponent bindingComponent, View root, SimpleDraweeView avatarImage) {
        super(bindingComponent, root, 0);
        this.avatarView = avatarImage;
    }
}
