/*
 * Binds a coin list layout with no bound values. The public constructor has
 * ViewDataBinding.mapBindings walk the root view into a seven-slot array, placing each view whose
 * id is in viewIdMap at its mapped slot. The private constructor then casts those slots into the
 * base fields. invalidateAll sets dirtyFlags to 1 and asks for a rebind, executeBindings only
 * clears it, and hasPendingBindings reads it under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomImageView;

public final class CoinListBinding extends CoinListBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public CoinListBinding(View view) {
        // 7 is the array size: slot 0 holds the root and the ids in viewIdMap fill slots 1 to 6.
        this(view, ViewDataBinding.mapBindings(null, view, 7, null, viewIdMap));
    }

    // Receives the views that mapBindings found for the ids in viewIdMap.
    private CoinListBinding(View view, Object[] views) {
        // Slot 0 is the root, so listLayout is the same view that setRootTag registers two lines
        // below.
        super(null, view, (ConstraintLayout) views[0], (RecyclerView) views[6], (View) views[2],
                (CustomImageView) views[5], (View) views[4], (CoinCountView) views[3]);
        this.listLayout.setTag(null);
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
        viewIdMap.put(2131362185, 1);
        viewIdMap.put(2131362186, 2);
        viewIdMap.put(2131362228, 3);
        viewIdMap.put(2131362188, 4);
        viewIdMap.put(2131362187, 5);
        viewIdMap.put(2131362181, 6);
    }

}
