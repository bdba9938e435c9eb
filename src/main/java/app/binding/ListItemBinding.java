/*
 * Abstract holder for a list row. It stores thirteen views as public final fields, among them
 * dividers, a card, title, subtitle and label text, and two images. It declares no bound values
 * and no setters, and tells the base class that zero fields are observed, so nothing in this class
 * updates the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class ListItemBinding extends ViewDataBinding {
    public final View rootView;
    public final View dividerTop;
    public final ConstraintLayout contentLayout;
    public final View dividerBottom;
    public final CustomTextView titleText;
    public final View spacer;
    public final CustomTextView subtitleText;
    public final View footer;
    public final CustomImageView iconView;
    public final ConstraintLayout container;
    public final TextView labelText;
    public final AppCompatImageView actionIcon;
    public final CardView cardView;
    public static final int DEFAULT_STATE = 0;

    /**
     * Each argument is stored unchanged in the field of the same name. Parameter order differs
     * from field order, so callers must follow this list exactly.
     */
    public ListItemBinding(DataBindingComponent bindingComponent, View root, View rootView, View dividerTop, View dividerBottom, CustomTextView titleText, View spacer, CustomTextView subtitleText, View footer, CardView cardView, ConstraintLayout container, CustomImageView iconView, AppCompatImageView actionIcon, ConstraintLayout contentLayout, TextView labelText) {
        // Zero observable slots, because this binding declares nothing to watch.
        super(bindingComponent, root, 0);
        this.rootView = rootView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.footer = footer;
        this.cardView = cardView;
        this.container = container;
        this.iconView = iconView;
        this.actionIcon = actionIcon;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }
}
