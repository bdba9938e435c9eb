/*
 * Binds a layout with a RecyclerView, a TextView, a CustomImageView and plain views. mapBindings
 * fills an eight-slot array from the root view, and the private constructor casts the slots into
 * the RecyclerBaseBinding constructor. No values are bound, so the dirty flag is set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CustomImageView;

public final class RecyclerTopBarBinding extends RecyclerBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public RecyclerTopBarBinding(View view) {
        // Eight slots: the root ConstraintLayout at 0 and the seven mapped ids at 1 to 7.
        this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewIdMap));
    }

    // Receives the views that mapBindings found for the ids in viewIdMap.
    private RecyclerTopBarBinding(View view, Object[] views) {
        // The order is the base constructor's, not the slot order: views[5] comes first as the
        // CustomImageView and views[7] fourth as the RecyclerView.
        super(null, view, (CustomImageView) views[5], (View) views[4], (View) views[3], (RecyclerView) views[7],
                (TextView) views[6], (View) views[2]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.setRootTag(view);
        // Replaces the initial -1 with 1, so hasPendingBindings reports pending work until executeBindings zeroes it.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n10, Object object, int n11) {
        return false;
    }

    static {
        // Each id maps to a distinct slot from 1 to 7, matching the array size of 8.
        viewIdMap.put(2131363082, 1);
        viewIdMap.put(2131362173, 2);
        viewIdMap.put(2131362170, 3);
        viewIdMap.put(2131362169, 4);
        viewIdMap.put(2131362165, 5);
        viewIdMap.put(2131362172, 6);
        viewIdMap.put(2131362171, 7);
    }

}
