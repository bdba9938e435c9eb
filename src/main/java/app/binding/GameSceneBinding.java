/*
 * Keeps direct references to the views of the game scene layout, from plain background and divider
 * views to the image, coin and score widgets, so game code can reach them without lookups. Every
 * view arrives through the constructor and is stored in a final public field. GameSceneBindingImpl
 * adds the dirty-flag handling.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class GameSceneBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final View backgroundView;
    public final View bottomView;
    public final View borderView;
    public final CoinMoveView coinView;
    public final ConstraintLayout contentLayout;
    public final View dividerView;
    public final ConstraintLayout footerLayout;
    public final FrameLayout frameLayout;
    public final AppCompatTextView hintText;
    public final CustomImageView iconImage;
    public final SimpleDraweeView imageView;
    public final View highlightView;
    public final View overlayView;
    public final CustomConstraintLayout rootLayout;
    public final View shadowView;
    public final AppCompatTextView scoreText;
    public final CustomTextView subtitleText;
    public final AppCompatTextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments bind to fields purely by position. The seven plain Views view2 through view8 and
     * the three AppCompatTextViews share types, so reordering them compiles silently but attaches
     * the wrong view. For example, swapping view2 and view3 would exchange backgroundView and
     * overlayView.
     */
    public GameSceneBinding(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4, View view5, View view6, View view7, View view8, SimpleDraweeView simpleDraweeView, FrameLayout frameLayout2, CustomConstraintLayout customConstraintLayout, AppCompatTextView appCompatTextView, CustomTextView customTextView, ConstraintLayout constraintLayout, CustomImageView customImageView, CoinMoveView coinMoveView, AppCompatTextView appCompatTextView2, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView3) {
        // Passing 0 registers no observable local fields, so no field change can trigger a rebind
        // of this layout.
        super(dataBindingComponent, view, 0);
        this.backgroundView = view2;
        this.overlayView = view3;
        this.shadowView = view4;
        this.dividerView = view5;
        this.highlightView = view6;
        this.borderView = view7;
        this.bottomView = view8;
        this.imageView = simpleDraweeView;
        this.frameLayout = frameLayout2;
        this.rootLayout = customConstraintLayout;
        this.titleText = appCompatTextView;
        this.subtitleText = customTextView;
        this.contentLayout = constraintLayout;
        this.iconImage = customImageView;
        this.coinView = coinMoveView;
        this.scoreText = appCompatTextView2;
        this.footerLayout = constraintLayout2;
        this.hintText = appCompatTextView3;
    }
}
