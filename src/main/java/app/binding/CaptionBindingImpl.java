package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import adapters.TextAdapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.c_2;

/**
 * Binds mLabel to titleText; the other views are only held.
 */
public final class CaptionBindingImpl extends CaptionBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 and this constructor never calls q0, so nothing is applied until a flag is set.
     */
    public long mDirtyFlags;

    public CaptionBindingImpl(c_2 bindingComponent, View root, View topDivider, View bottomDivider, TextView titleText, TextView subtitleText, ConstraintLayout container, View footerDivider) {
        super(bindingComponent, root, topDivider, bottomDivider, titleText, subtitleText, container, footerDivider);
    }

    @Override // androidx.databinding.h_2
    public final void k0() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String label = this.mLabel;
        // Mask 3 covers bit 1 (label) and bit 2, which q0 sets for a full rebind.
        long dirtyFlags2 = dirtyFlags & 3;
        if (dirtyFlags2 != 0) {
            // A null label is handed to TextAdapters.setText unchanged.
            TextAdapters.setText(this.titleText, label);
        }
    }

    @Override // androidx.databinding.h_2
    public final boolean o0() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.h_2
    public final void q0() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        v0();
    }

    @Override // androidx.databinding.h_2
    public final boolean t0(int localFieldId, int fieldId, Object object) {
        return false;
    }

    static {
        // Slots 2 to 5 are views with no binding expressions.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362455, 2);
        sparseIntArray.put(2131362450, 3);
        sparseIntArray.put(2131362451, 4);
        sparseIntArray.put(2131362453, 5);
    }
}
