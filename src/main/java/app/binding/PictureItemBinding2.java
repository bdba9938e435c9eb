/*
 * Holds the thirteen views of one picture list item and the two inputs from which
 * PictureItemBindingImpl works out their state. The constructor stores the views and registers no
 * observable local fields with ViewDataBinding. No setters are declared, so writing pictureInfo or
 * showContents changes no view by itself. The subclass's invalidateAll sets the flag that makes
 * executeBindings reread both inputs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * The thirteen view fields are fixed at construction. pictureInfo and showContents are the only
 * mutable state, and PictureItemBindingImpl.executeBindings reads both.
 */
public abstract class PictureItemBinding2 extends ViewDataBinding {
    /**
     * This is a blank final set in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    public final AppCompatImageView badge;

    public final View bottomPanel;

    public final CustomCardView card;

    public final TextView countLabel;

    public final View dimmer;

    public final ImageView divider;

    public final SimpleDraweeView imgView;

    public final ConstraintLayout infoLayout;

    public final AppCompatTextView label;

    public final View maskView;

    /**
     * May be null. PictureItemBindingImpl.executeBindings then renders the item as having no progress, not
     * complete and not needing purchase.
     */
    public PictureInfo pictureInfo;

    public final View rootView;

    public final View selectView;

    public final AppCompatImageView selectView1;

    /**
     * Starts false. PictureItemBindingImpl makes label GONE while this is false and VISIBLE while
     * it is true, applied at the next rebind with bit 0x4 or 0x10 dirty.
     */
    public boolean showContents;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments are positional. selectView and selectView1 differ in type, but many other
     * parameters are plain View, so a swap among those compiles and misbinds fields.
     */
    public PictureItemBinding2(final DataBindingComponent _bindingComponent, final View _root, final View rootView, final CustomCardView card, final AppCompatImageView badge, final AppCompatTextView label, final View selectView, final TextView countLabel, final View maskView, final AppCompatImageView selectView1, final SimpleDraweeView imgView, final ConstraintLayout infoLayout, final View bottomPanel, final ImageView divider, final View dimmer) {
        // Zero local fields means the base observes nothing, consistent with the subclass's
        // onFieldChange always returning false.
        super(_bindingComponent,_root,0);
        this.rootView=rootView;
        this.card=card;
        this.badge=badge;
        this.label=label;
        this.selectView=selectView;
        this.countLabel=countLabel;
        this.maskView=maskView;
        this.selectView1=selectView1;
        this.imgView=imgView;
        this.infoLayout=infoLayout;
        this.bottomPanel=bottomPanel;
        this.divider=divider;
        this.dimmer=dimmer;
    }
}
