/*
 * Abstract binding base for a three-text item: it holds title, subtitle and caption strings and
 * eight view references, and declares setters for subtitle and title that subclasses implement to
 * mark their views dirty. No observable fields are registered, so views refresh through those
 * setters or a full invalidation, not through field observation.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class TextItemBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;
    public String subtitle;
    /**
     * Caption has no setter, and assigning this public field does not schedule a rebind on its
     * own.
     */
    public String caption;
    public String title;

    public final TextView titleView;
    public final CustomTextView captionView;
    public final View leadingView;
    public final View trailingView;
    public final ConstraintLayout rootLayout;
    public final CustomTextView subtitleView;
    public final View startSpacer;
    public final View endSpacer;

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);

    public TextItemBinding(DataBindingComponent bindingComponent, View root, TextView titleText, CustomTextView captionText,
                           View topIndicator, View bottomIndicator, ConstraintLayout contentContainer,
                           CustomTextView subtitleText, View leadingSpace, View trailingSpace) {
        super(bindingComponent, root, 0);
        titleView = titleText;
        captionView = captionText;
        leadingView = topIndicator;
        trailingView = bottomIndicator;
        rootLayout = contentContainer;
        subtitleView = subtitleText;
        startSpacer = leadingSpace;
        endSpacer = trailingSpace;
    }
}
