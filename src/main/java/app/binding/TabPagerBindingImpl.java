/*
 * Concrete binding for the tabbed title bar that turns two LiveData values into view state.
 * setUiState registers its LiveData in observed slot 0. Value changes then come back through
 * onFieldChange, which sets a dirty bit and returns true so the base class schedules a rebind.
 * executeBindings snapshots the flags, uses the ui-state Boolean to swap which title-bar views are
 * visible, and uses the selected-count Integer to fill the count text and enable the title. Each
 * half runs only when its own bit or the full-rebind bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public final class TabPagerBindingImpl extends TabPagerBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is ui state, bit 2 is selected count and bit 4 is full rebind. The -1 is overwritten
     * by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1;

    public TabPagerBindingImpl(View root) {
        // 16 slots: slot 0 is the root ConstraintLayout, slots 7 to 15 come from sViewsWithIds,
        // and slots 1 to 6 come from the layout's binding tags.
        this(root, ViewDataBinding.mapBindings(null, root, 16, null, sViewsWithIds));
    }

    private TabPagerBindingImpl(View root, Object[] bindings) {
        super(null, root, (CustomTextView) bindings[6], (CustomImageView) bindings[2], (AppCompatImageView) bindings[3], (View) bindings[11], (View) bindings[10], (View) bindings[13], (View) bindings[14], (View) bindings[12], (TextView) bindings[4], (CustomImageView) bindings[5], (ExTabLayout) bindings[1], (View) bindings[8], (View) bindings[9], (ViewPager2) bindings[15]);
        // Tags are cleared on every view that executeBindings writes to, and on the root.
        this.titleBarTitle.setTag(null);
        this.titleBarIcon.setTag(null);
        this.titleBarArrow.setTag(null);
        this.titleBarCount.setTag(null);
        this.titleBarBadge.setTag(null);
        this.tabLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-rebind bit 4, which both masks in executeBindings contain,
        // so the first pass fills every bound view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both references are read once per pass. A null LiveData is treated below the same way as
        // a null value.
        androidx.lifecycle.LiveData showCheckmark = this.mUiState;
        androidx.lifecycle.LiveData selectedCount = this.mSelectedCount;
        // Mask 5 is ui state (1) plus full rebind (4).
        long dirtyFlags2 = dirtyFlags & 5;
        Integer selectedCountValue = null;
        String titleBarCountRes = null;
        boolean hasSelection = false;
        int checkmarkShownVisibility;
        int checkmarkHiddenVisibility;
        if (dirtyFlags2 != 0) {
            Boolean showCheckmarkValue = showCheckmark != null ? (Boolean) showCheckmark.getValue() : null;
            // A null LiveData or a null value counts as false.
            boolean boolShowCheckmark = showCheckmarkValue != null ? showCheckmarkValue.booleanValue() : false;
            if (dirtyFlags2 != 0) {
                // The extra bits 8, 16, 32 and 64 lie outside masks 5 and 6, so they change no
                // test made later in this pass.
                dirtyFlags = boolShowCheckmark ? dirtyFlags | 64 | 16 : dirtyFlags | 32 | 8;
            }
            // 0 and 8 are View.VISIBLE and View.GONE. The two values are opposite whenever they
            // are applied: title, arrow and count show exactly when icon, badge and tabs are gone.
            checkmarkShownVisibility = boolShowCheckmark ? 0 : 8;
            checkmarkHiddenVisibility = boolShowCheckmark ? 8 : 0;
        } else {
            // These are placeholders for definite assignment. The apply block further down runs
            // under the same mask, so they never reach a view.
            checkmarkShownVisibility = 0;
            checkmarkHiddenVisibility = 0;
        }
        // Mask 6 is selected count (2) plus full rebind (4). A count change alone leaves flags at
        // 2, and 2 & 5 = 0, so visibility is left as it is.
        long dirtyFlags3 = dirtyFlags & 6;
        if (dirtyFlags3 != 0) {
            if (selectedCount != null) {
                selectedCountValue = (Integer) selectedCount.getValue();
            }
            // The Integer goes in as the format argument as it is, null included.
            titleBarCountRes = this.titleBarCount.getResources().getString(2131951888, selectedCountValue);
            // Null counts as 0: a count of 3 enables titleBarTitle, while 0 or null disables it.
            hasSelection = (selectedCountValue != null ? selectedCountValue.intValue() : 0) != 0;
        }
        if (dirtyFlags3 != 0) {
            this.titleBarTitle.setEnabled(hasSelection);
            TextViewBindingAdapter.setText(this.titleBarCount, titleBarCountRes);
        }
        if ((dirtyFlags & 5) != 0) {
            this.titleBarTitle.setVisibility(checkmarkShownVisibility);
            this.titleBarIcon.setVisibility(checkmarkHiddenVisibility);
            this.titleBarArrow.setVisibility(checkmarkShownVisibility);
            this.titleBarCount.setVisibility(checkmarkShownVisibility);
            this.titleBarBadge.setVisibility(checkmarkHiddenVisibility);
            this.tabLayout.setVisibility(checkmarkHiddenVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits with the full-rebind bit, which lies
            // inside both masks.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed slot: 0 is the ui state registered by setUiState, and 1 is
        // the selected count.
        switch (localFieldId) {
            case 0:
                return onStateChanged(fieldId);
            case 1:
                // A LiveData update arrives with fieldId 0, and any other id is ignored.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    // Returning true tells the base class to schedule a rebind.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override // app.binding.TabPagerBinding
    public final void setUiState(androidx.lifecycle.LiveData uiState) {
        // Slot 0 here must match case 0 in onFieldChange.
        updateLiveDataRegistration(0, uiState);
        // Changes from the registered LiveData arrive only once a lifecycle owner is set on the
        // binding.
        this.mUiState = uiState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    /**
     * Same handling as slot 1 but for bit 1: only fieldId 0 marks the ui state dirty.
     */
    public final boolean onStateChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    static {
        // Nine layout ids mapped to slots 7 to 15.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363082, 7);
        sparseIntArray.put(2131362442, 8);
        sparseIntArray.put(2131362443, 9);
        sparseIntArray.put(2131362435, 10);
        sparseIntArray.put(2131362434, 11);
        sparseIntArray.put(2131362438, 12);
        sparseIntArray.put(2131362436, 13);
        sparseIntArray.put(2131362437, 14);
        sparseIntArray.put(2131362444, 15);
    }
}
