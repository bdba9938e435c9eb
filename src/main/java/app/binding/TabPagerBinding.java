/*
 * Abstract binding for a tabbed pager screen whose title-bar views switch between two sets. It
 * stores fourteen views as final fields, plus pager as a second name for the ViewPager2. It also
 * holds two LiveData values that TabPagerBindingImpl observes and reads in executeBindings. Only
 * the ui-state LiveData has a setter, and the subclass implements it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class TabPagerBinding extends androidx.databinding.ViewDataBinding {
    public final CustomTextView titleBarTitle;
    public final CustomImageView titleBarIcon;
    public final AppCompatImageView titleBarArrow;
    public final View dividerTopTop;
    public final View dividerTopBottom;
    public final View dividerTopStart;
    public final View dividerTopEnd;
    public final View dividerBottom;
    public final TextView titleBarCount;
    public final CustomImageView titleBarBadge;
    /**
     * executeBindings hides this tab strip, together with titleBarIcon and titleBarBadge, whenever
     * the ui state is true.
     */
    public final ExTabLayout tabLayout;
    public final View indicatorContent;
    public final View summary;
    public final ViewPager2 viewPager;
    /** viewPager under the name the my-work screen uses. */
    public final ViewPager2 pager;
    /**
     * Read by TabPagerBindingImpl.executeBindings: mUiState is observed slot 0 (dirty bit 1) and mSelectedCount
     * is slot 1 (dirty bit 2).
     */
    public androidx.lifecycle.LiveData mSelectedCount;
    public androidx.lifecycle.LiveData mUiState;
    public static final int NO_FLAG = 0;

    /**
     * Parameter order is the order in which TabPagerBindingImpl passes views from its slots, so
     * the two must change together.
     */
    public TabPagerBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, CustomTextView titleBarTitle, CustomImageView titleBarIcon, AppCompatImageView titleBarArrow, View dividerTopTop, View dividerTopBottom, View dividerTopStart, View dividerTopEnd, View dividerBottom, TextView titleBarCount, CustomImageView titleBarBadge, ExTabLayout tabLayout, View indicatorContent, View summary, ViewPager2 viewPager) {
        // 2 matches the two localFieldId cases, 0 and 1, handled in TabPagerBindingImpl.onFieldChange.
        super(dataBindingComponent, root, 2);
        this.titleBarTitle = titleBarTitle;
        this.titleBarIcon = titleBarIcon;
        this.titleBarArrow = titleBarArrow;
        this.dividerTopTop = dividerTopTop;
        this.dividerTopBottom = dividerTopBottom;
        this.dividerTopStart = dividerTopStart;
        this.dividerTopEnd = dividerTopEnd;
        this.dividerBottom = dividerBottom;
        this.titleBarCount = titleBarCount;
        this.titleBarBadge = titleBarBadge;
        this.tabLayout = tabLayout;
        this.indicatorContent = indicatorContent;
        this.summary = summary;
        this.viewPager = viewPager;
        // Assigned from the same argument as viewPager, so both final fields always refer to one
        // object.
        this.pager = viewPager;
    }

    /**
     * The implementation registers the LiveData in observed slot 0 before storing it, so later
     * value changes mark the binding dirty.
     */
    public abstract void setUiState(androidx.lifecycle.LiveData uiState);
}
