/*
 * Abstract binding that keeps eight typed view references, each set once in its constructor, for a
 * subclass that resolves them.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public abstract class ProfileBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    public final CustomConstraintLayout avatarLayout;
    public final SimpleDraweeView avatarImage;
    public final CardView cardView;
    public final View onlineDot;
    public final AppCompatTextView nameText;
    public final View divider;
    public final View titleView;
    public final AppCompatTextView subtitleText;

    static {
        NONE = 0;
    }

    /**
     * The three View parameters go by position to onlineDot, divider and titleView, and the two
     * text views go to nameText then subtitleText. Swapped arguments of the same type compile and
     * wire the wrong view. The final 0 means no observable fields are tracked.
     */
    public ProfileBaseBinding(DataBindingComponent c_2Var, View view, CustomConstraintLayout customConstraintLayout, SimpleDraweeView simpleDraweeView, CardView cardView, View view2, AppCompatTextView appCompatTextView, View view3, View view4, AppCompatTextView appCompatTextView2) {
        super(c_2Var, view, 0);
        this.avatarLayout = customConstraintLayout;
        this.avatarImage = simpleDraweeView;
        this.cardView = cardView;
        this.onlineDot = view2;
        this.nameText = appCompatTextView;
        this.divider = view3;
        this.titleView = view4;
        this.subtitleText = appCompatTextView2;
    }
}
