/*
 * Holds three views and a title string for a title layout. The constructor stores the views, and
 * the abstract setTitle leaves it to a subclass to apply a new title.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public abstract class TitleBinding extends ViewDataBinding {
    public final CustomConstraintLayout container;

    /**
     * Starts as null. Assigning it directly skips setTitle, so no rebind follows.
     */
    public String title;

    public final TextView subtitleText;

    public final View rootView;

    public TitleBinding(final DataBindingComponent _bindingComponent, final View _root,
            final View rootView, final TextView subtitleText,
            final CustomConstraintLayout container) {
        super(_bindingComponent,_root,0);
        this.rootView=rootView;
        this.subtitleText=subtitleText;
        this.container=container;
    }

    public abstract void setTitle(final String title) ;
}
