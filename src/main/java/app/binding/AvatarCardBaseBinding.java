package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

public abstract class AvatarCardBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final SimpleDraweeView avatarView;
    public final View bottomDividerView;
    public final CustomCardView cardView;
    public final View dividerView;
    public final ImageView leftIconView;
    public final ImageView rightIconView;
    public final View topDividerView;
    /**
     * This field is not final and is not set here. AvatarVisibilityBinding reads it in executeBindings, but
     * changing it alone marks nothing dirty, so invalidateAll must follow for the icons to update.
     */
    public boolean visible;

    static {
        NONE = 0;
    }

    public AvatarCardBaseBinding(DataBindingComponent component, View view, SimpleDraweeView simpleDraweeView, ImageView imageView, ImageView imageView2, View view2, CustomCardView customCardView, View view3, View view4) {
        super(component, view, 0);
        this.avatarView = simpleDraweeView;
        this.leftIconView = imageView;
        this.rightIconView = imageView2;
        this.dividerView = view2;
        this.cardView = customCardView;
        this.topDividerView = view3;
        this.bottomDividerView = view4;
    }
}
