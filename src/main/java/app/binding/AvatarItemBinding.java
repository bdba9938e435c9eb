package app.binding;

import android.view.View;

import androidx.databinding.c_2;
import androidx.databinding.h_2;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base binding holding one avatar image view. It has no bindable variables of its own.
 */
public abstract class AvatarItemBinding extends h_2 {
    public static final int DEFAULT_INDEX = 0;

    public final SimpleDraweeView avatarView;

    public AvatarItemBinding(c_2 bindingComponent, View root, SimpleDraweeView avatarImage) {
        super(root, 0, bindingComponent);
        this.avatarView = avatarImage;
    }
}
