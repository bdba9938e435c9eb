/*
 * Declares the shared base for the recommendation screen's binding: a set of public final
 * references to views and included bindings, all assigned once by the constructor.
 * RecommendationBinding resolves these objects from its slot array and passes them in. It then
 * relies on the include fields being set before it links them with setContainedBinding and
 * cascades invalidateAll, hasPendingBindings and executeBindingsOn into them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;

/**
 * Holds references only. Dirty tracking, the onFieldChange routing and the binding pass all live
 * in RecommendationBinding.
 */
public abstract class ContentBinding extends ViewDataBinding {

    public static final int defaultIndex = 0;
    /**
     * The two PictureItemBaseBinding includes come from slots 4 and 5 of RecommendationBinding.
     * Its onFieldChange handles this type under local field ids 2 and 4.
     */
    public final PictureItemBaseBinding itemOne;
    public final PictureItemBaseBinding itemTwo;
    public final View divider;
    public final ConstraintLayout header;
    /**
     * The three ItemCardBinding includes come from slots 6, 7 and 8. RecommendationBinding handles
     * this type under local field ids 0, 1 and 3.
     */
    public final ItemCardBinding rowOne;
    public final ItemCardBinding rowTwo;
    public final ItemCardBinding rowThree;
    public final ConstraintLayout footer;
    public final FrameLayout container;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView subtitleText;
    public final View separatorTop;
    public final View separatorMiddle;
    public final View separatorBottom;
    public final ConstraintLayout detailsLayout;
    public final CustomTextView valueText;
    public final AppCompatTextView labelText;
    public final View spacerOne;
    public final View spacerTwo;
    public final View spacerThree;
    public final TextView countText;
    public final View spacerFour;
    public final View spacerFive;
    public final CustomConstraintLayout overlayLayout;
    public final View spacerSix;
    public final View spacerSeven;
    public final TextView statusText;
    /**
     * leftPanel, centerPanel and rightPanel are filled from slots 1, 3 and 2 respectively, not in
     * slot order. They are among the views the subclass clears tags on after construction.
     */
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout centerPanel;
    public final ConstraintLayout rightPanel;
    public final View bottomBar;

    /**
     * Each argument is stored as given, with no null check. Any null passed in stays null in the
     * final field, and later cascading calls on an include field would then fail.
     */
    public ContentBinding(DataBindingComponent component, View root, PictureItemBaseBinding itemOne, PictureItemBaseBinding itemTwo, View divider, ConstraintLayout header, ItemCardBinding rowOne, ItemCardBinding rowTwo, ItemCardBinding rowThree, ConstraintLayout footer, FrameLayout container, AppCompatTextView titleText, AppCompatImageView iconImage, AppCompatTextView subtitleText, View separatorTop, View separatorMiddle, View separatorBottom, ConstraintLayout detailsLayout, CustomTextView valueText, AppCompatTextView labelText, View spacerOne, View spacerTwo, View spacerThree, TextView countText, View spacerFour, View spacerFive, CustomConstraintLayout overlayLayout, View spacerSix, View spacerSeven, TextView statusText, ConstraintLayout leftPanel, ConstraintLayout centerPanel, ConstraintLayout rightPanel, View bottomBar) {
        // RecommendationBinding, the subclass, handles local field ids 0 to 4 in onFieldChange, five in all.
        super(component, root, 5);
        // Java runs this constructor before the rest of the subclass constructor. The include
        // fields are therefore already assigned when the subclass calls setContainedBinding and
        // invalidateAll on them.
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.divider = divider;
        this.header = header;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.footer = footer;
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.separatorTop = separatorTop;
        this.separatorMiddle = separatorMiddle;
        this.separatorBottom = separatorBottom;
        this.detailsLayout = detailsLayout;
        this.valueText = valueText;
        this.labelText = labelText;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.countText = countText;
        this.spacerFour = spacerFour;
        this.spacerFive = spacerFive;
        this.overlayLayout = overlayLayout;
        this.spacerSix = spacerSix;
        this.spacerSeven = spacerSeven;
        this.statusText = statusText;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.bottomBar = bottomBar;
    }
}
