/*
 * Gives typed access to twenty-one views of a layout that contains a TabSmallSeekBar, on top of
 * the androidx ViewDataBinding base. The constructor stores each view in a final field and hands
 * the binding component and root to ViewDataBinding with no observable local fields. No bound
 * variables or setters are declared, so a concrete subclass only keeps its dirty flags and nothing
 * here ever changes a stored view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TabSmallSeekBar;

public abstract class TabSeekBarBinding extends ViewDataBinding {
    /**
     * This is a blank final assigned in the static block, so Java does not treat it as a
     * compile-time constant and callers read it at run time.
     */
    public static final int DEFAULT_VALUE;

    public final View bottomBar;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    public final ConstraintLayout footer;

    public final View headerView;

    public final TextView hintText;

    public final View leftSpacer;

    public final SimpleDraweeView avatar;

    public final View divider;

    public final CustomTextView valueText;

    public final ConstraintLayout infoLayout;

    public final CardView card;

    public final CustomConstraintLayout panel;

    public final ConstraintLayout controlLayout;

    public final View shadowView;

    public final TextView titleText;

    public final View topBar;

    public final TabSmallSeekBar seekBar;

    public final View startTab;

    public final View endTab;

    public final View rightSpacer;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments are positional. The first eight after the root are all plain View, so swapping any
     * two of them still compiles but stores the wrong view. The parameter order differs from the
     * field declaration order, so follow this signature when calling it.
     */
    public TabSeekBarBinding(final DataBindingComponent _bindingComponent, final View _root, final View headerView, final View startTab, final View endTab, final View rightSpacer, final View leftSpacer, final View topBar, final View bottomBar, final View divider, final TextView titleText, final CustomConstraintLayout panel, final CardView card, final ConstraintLayout infoLayout, final ConstraintLayout controlLayout, final CustomTextView valueText, final SimpleDraweeView avatar, final View shadowView, final TabSmallSeekBar seekBar, final AppCompatImageView icon, final AppCompatTextView label, final ConstraintLayout footer, final TextView hintText) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(_bindingComponent,_root,0);
        this.headerView=headerView;
        this.startTab=startTab;
        this.endTab=endTab;
        this.rightSpacer=rightSpacer;
        this.leftSpacer=leftSpacer;
        this.topBar=topBar;
        this.bottomBar=bottomBar;
        this.divider=divider;
        this.titleText=titleText;
        this.panel=panel;
        this.card=card;
        this.infoLayout=infoLayout;
        this.controlLayout=controlLayout;
        this.valueText=valueText;
        this.avatar=avatar;
        this.shadowView=shadowView;
        this.seekBar=seekBar;
        this.icon=icon;
        this.label=label;
        this.footer=footer;
        this.hintText=hintText;
    }
}
