/*
 * Turns the two booleans into visibility for four views. Each setter stores its value, sets its
 * dirty bit (expanded 1, visible 2) under the lock, notifies listeners and requests a rebind;
 * invalidateAll sets bit 4 instead. executeBindings snapshots and clears the bits and applies each
 * result only when a relevant bit is set. footerLayout follows expanded (mask 5), bottomLayout
 * follows visible (mask 6), and appBarLayout and pager follow both (mask 7).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.LastPlayView;

public final class HomeFragmentBindingImpl extends HomeFragmentBinding {

    // View id -> index in the bindings array
    public static final SparseIntArray idIndexMap;
    /**
     * Holds only bits 1, 2 and 4; the extra bits executeBindings ORs into its local copy never
     * reach this field.
     */
    public long dirtyFlags;


    @Override
    public final void setExpanded(boolean value) {
        this.expanded = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(17);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        boolean expandedValue;
        boolean visibleValue;
        int headerVisibility = 0;
        int footerVisibility;
        int bottomVisibility;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        expandedValue = this.expanded;
        visibleValue = this.visible;
        // 8 is View.GONE; headerVisibility starts at 0, View.VISIBLE.
        int hiddenVisibility = 8;
        // Bits 8 and 16 mirror expanded when bit 1 or 4 is set, and 128 and 256 mirror it on any
        // change; none of them falls inside masks 5, 6 or 7, which decide the view updates.
        if ((dirty & 7L) != 0L) {
            if ((dirty & 5L) != 0L)
                if (expandedValue)
                    dirty |= 16L;
                else
                    dirty |= 8L;

            if ((dirty & 7L) != 0L) {
                if (expandedValue)
                    dirty |= 256L;
                else
                    dirty |= 128L;
            }

            // footerLayout is gone only when expanded is false and its own or the full-refresh bit
            // is set; for example, dirty = 1 with expanded false gives 8.
            if ((dirty & 5L) != 0L && !expandedValue) {
                footerVisibility = 8;
            } else {
                footerVisibility = 0;
            }
        } else {
            footerVisibility = 0;
        }

        long visibleDirty = dirty & 6L;
        if (visibleDirty != 0L) {
            if (visibleDirty != 0L) {
                if (visibleValue)
                    dirty |= 1024L;
                else
                    dirty |= 512L;
            }

            // bottomVisibility is computed from the caller's visible value before visibleValue is
            // overwritten below; computing it after that would show bottomLayout whenever expanded
            // is true.
            if (visibleValue)
                bottomVisibility = 0;
            else
                bottomVisibility = 8;
        } else {
            bottomVisibility = 0;
        }

        if ((dirty & 128L) != 0L && (dirty & 6L) != 0L)
            if (visibleValue)
                dirty |= 1024L;
            else
                dirty |= 512L;

        // The app bar and the pager are hidden while either flag is set.
        long anyDirty = dirty & 7L;
        if (anyDirty != 0L) {
            // Folds expanded into visibleValue, so the header result is 8 when either flag is true
            // and 0 only when both are false.
            if (expandedValue)
                visibleValue = true;

            if (anyDirty != 0L)
                if (visibleValue)
                    dirty |= 64L;
                else
                    dirty |= 32L;

            headerVisibility = !visibleValue ? 0 : hiddenVisibility;
        }

        // Example: setVisible(true) with expanded false leaves dirty = 2. bottomLayout becomes
        // visible and appBarLayout and pager become gone, while footerLayout is not touched
        // because 2 & 5 is 0.
        if ((dirty & 7L) != 0L) {
            this.appBarLayout.setVisibility(headerVisibility);
            this.pager.setVisibility(headerVisibility);
        }

        if ((dirty & 6L) != 0L)
            this.bottomLayout.setVisibility(bottomVisibility);

        if ((dirty & 5L) != 0L)
            this.footerLayout.setVisibility(footerVisibility);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
            else
                return false;

        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in masks 5, 6 and 7, so the next pass updates all four views from the
            // current field values.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered and so there is nothing to react to.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setVisible(boolean value) {
        this.visible = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }


    static {
        // Ids map to slots 5 to 33; the public constructor here receives its views directly rather
        // than through this table.
        SparseIntArray idMap = new SparseIntArray();
        idIndexMap = idMap;
        idMap.put(R.id.tempMaintenanceGroup, 5);
        idIndexMap.put(R.id.checkBox, 6);
        idIndexMap.put(R.id.nameText, 7);
        idIndexMap.put(R.id.titleText, 8);
        idIndexMap.put(R.id.contentLayout, 9);
        idIndexMap.put(R.id.rootDivider, 10);
        idIndexMap.put(R.id.separatorView, 11);
        idIndexMap.put(R.id.footerLayout, 12);
        idIndexMap.put(R.id.dividerView, 13);
        idIndexMap.put(R.id.captionText, 14);
        idIndexMap.put(R.id.bottomLayout, 15);
        idIndexMap.put(R.id.topDivider, 16);
        idIndexMap.put(R.id.bottomDivider, 17);
        idIndexMap.put(R.id.arrowImage, 18);
        idIndexMap.put(R.id.logoImage, 19);
        idIndexMap.put(R.id.checkImage, 20);
        idIndexMap.put(R.id.lastPlayView, 21);
        idIndexMap.put(R.id.indicatorView, 22);
        idIndexMap.put(R.id.bannerView, 23);
        idIndexMap.put(R.id.appBarLayout, 24);
        idIndexMap.put(R.id.toolbarLayout, 25);
        idIndexMap.put(R.id.pager, 26);
        idIndexMap.put(R.id.coinCountView, 27);
        idIndexMap.put(R.id.tabLayout, 28);
        idIndexMap.put(R.id.endView, 29);
        idIndexMap.put(R.id.hintView, 30);
        idIndexMap.put(R.id.shadowView, 31);
        idIndexMap.put(R.id.spacerView, 32);
        idIndexMap.put(R.id.customTitle, 33);
    }

    public HomeFragmentBindingImpl(DataBindingComponent component, View root, CoinCountView coinCountView, Button button, AppBarLayout appBarLayout, Banner bannerView, IndicatorView indicatorView, ConstraintLayout contentLayout, ConstraintLayout bottomLayout, View topDivider, View bottomDivider, TextView titleText, LastPlayView lastPlayView, ConstraintLayout footerLayout, ImageView logoImage,
                                   View separatorView, TextView captionText, ViewPager2 pager, CustomTextView customTitle, View hintView, ConstraintLayout toolbarLayout, ImageView arrowImage, ExTabLayout tabLayout, ConstraintLayout layout, View overlayView, View shadowView, View spacerView, CustomImageView checkImage, View dividerView, View endView) {
        super(component, root, coinCountView, button, appBarLayout, bannerView, indicatorView, contentLayout, bottomLayout, topDivider, bottomDivider, titleText, lastPlayView, footerLayout, logoImage, separatorView, captionText, pager, customTitle, hintView, toolbarLayout, arrowImage, tabLayout, layout, overlayView, shadowView, spacerView, checkImage, dividerView, endView);
    }
}
