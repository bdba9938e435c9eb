/*
 * Holds direct references to the three views of a circular progress layout: a root container, an
 * icon image and the progress bar, each stored in a final public field from the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public abstract class ProgressBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView iconImage;
    public final CustomConstraintLayout rootLayout;
    public final CircularProgressBar progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order differs from field declaration order, for example the first view argument
     * becomes rootLayout and the last becomes progressBar.
     */
    public ProgressBinding(DataBindingComponent dataBindingComponent, View view, CustomConstraintLayout customConstraintLayout, AppCompatImageView appCompatImageView, CircularProgressBar circularProgressBar) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked for this layout.
        super(dataBindingComponent, view, 0);
        this.rootLayout = customConstraintLayout;
        this.iconImage = appCompatImageView;
        this.progressBar = circularProgressBar;
    }
}
