/*
 * Concrete caption binding. invalidateAll sets a dirty flag and asks for a rebind. executeBindings
 * later takes and clears the flags under the object lock, then writes mLabel into titleText if a
 * relevant bit is set. No observable fields are tracked, so only dirty flags decide whether a pass
 * does any work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class CaptionBindingImpl extends CaptionBinding {
    /**
     * Maps layout view ids to binding slots 2 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 and this constructor never calls invalidateAll, so nothing is applied until a flag is set.
     */
    public long mDirtyFlags;

    public CaptionBindingImpl(DataBindingComponent bindingComponent, View root, View topDivider, View bottomDivider, TextView titleText, TextView subtitleText, ConstraintLayout container, View footerDivider) {
        super(bindingComponent, root, topDivider, bottomDivider, titleText, subtitleText, container, footerDivider);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags together under the lock keeps any flag set during this
        // pass for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String label = this.mLabel;
        // Mask 3 covers bit 1 (label) and bit 2, which invalidateAll sets for a full rebind.
        long dirtyFlags2 = dirtyFlags & 3;
        if (dirtyFlags2 != 0) {
            // A null label is handed to TextViewBindingAdapter.setText unchanged.
            TextViewBindingAdapter.setText(this.titleText, label);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, whichever bit it is.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 passes the mask in executeBindings (2 & 3 = 2), so the next rebind copies
            // mLabel into titleText.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362455, 2);
        sparseIntArray.put(2131362450, 3);
        sparseIntArray.put(2131362451, 4);
        sparseIntArray.put(2131362453, 5);
    }
}
