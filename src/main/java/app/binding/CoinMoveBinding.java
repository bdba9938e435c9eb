/*
 * Gives callers typed, direct access to the seventeen views of one layout on top of the androidx
 * ViewDataBinding base. The constructor receives every view, hands the binding component and root
 * to ViewDataBinding, and stores each view in a final field that nothing here changes afterward.
 * There are no bound variables or setters, so a concrete subclass only has to track its dirty
 * flags.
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

public abstract class CoinMoveBinding extends ViewDataBinding {
    /**
     * This is a blank final assigned in the static block, so it is not a compile-time constant and
     * other classes read it at run time rather than inlining the value.
     */
    public static final int DEFAULT_VALUE;

    public final View bottomPanel;

    public final View centerPanel;

    public final AppCompatTextView countText;

    public final CoinMoveView coinMoveView;

    public final CustomImageView coinImage;

    public final ConstraintLayout coinLayout;

    public final FrameLayout frameContainer;

    public final View footerView;

    public final CustomConstraintLayout gameLayout;

    public final AppCompatTextView hintText;

    public final View headerView;

    public final View leftPanel;

    public final SimpleDraweeView pictureView;

    public final View rightPanel;

    public final ConstraintLayout scoreLayout;

    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments are matched by position, and many share the type View or AppCompatTextView, so
     * swapping two of them in a caller still compiles but stores the wrong view. The parameter
     * order differs from the field declaration order, so follow this signature, not the field
     * list.
     */
    public CoinMoveBinding(final DataBindingComponent _bindingComponent, final View _root, final View headerView, final View footerView, final View leftPanel, final View rightPanel, final View centerPanel, final View bottomPanel, final SimpleDraweeView pictureView, final FrameLayout frameContainer, final CustomConstraintLayout gameLayout, final AppCompatTextView titleText, final ConstraintLayout coinLayout, final CustomImageView coinImage, final CoinMoveView coinMoveView, final AppCompatTextView timeText, final ConstraintLayout scoreLayout, final AppCompatTextView hintText, final AppCompatTextView countText) {
        // The last argument tells ViewDataBinding there are 0 observable local fields to watch,
        // which is why a subclass can answer false from onFieldChange.
        super(_bindingComponent,_root,0);
        this.headerView=headerView;
        this.footerView=footerView;
        this.leftPanel=leftPanel;
        this.rightPanel=rightPanel;
        this.centerPanel=centerPanel;
        this.bottomPanel=bottomPanel;
        this.pictureView=pictureView;
        this.frameContainer=frameContainer;
        this.gameLayout=gameLayout;
        this.titleText=titleText;
        this.coinLayout=coinLayout;
        this.coinImage=coinImage;
        this.coinMoveView=coinMoveView;
        this.timeText=timeText;
        this.scoreLayout=scoreLayout;
        this.hintText=hintText;
        this.countText=countText;
    }
}
