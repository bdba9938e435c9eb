/*
 * Concrete binding over a layout whose views CoinPanelBaseBinding holds. The constructor maps 12
 * slots from the view tree, casts them to the types the base constructor expects, attaches itself
 * to the root and requests a first rebind. No expressions are bound, so the dirty flag only
 * records whether a pass is due, and executeBindings just resets it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public final class CoinPanelBinding extends CoinPanelBaseBinding {
    // Maps view ids to their slots in the bound views array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports pending work until executeBindings first clears it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Nothing is bound here, so a pass changes no view and only makes hasPendingBindings false
     * again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public CoinPanelBinding(View view) {
        // Passing 12 gives slots 0 to 11. sViewsWithIds uses 1 to 11, and slot 0 holds the root,
        // which the constructor passes as the ConstraintLayout argument.
        this(view, ViewDataBinding.mapBindings(null, view, 12, null, sViewsWithIds));
    }

    private CoinPanelBinding(View view, Object[] views) {
        // Each cast must match the type of the view found at that slot; a mismatch throws
        // ClassCastException while the binding is being built.
        super(null, view, (View) views[4], (View) views[5], (ConstraintLayout) views[0], (RecyclerView) views[11], (AppCompatTextView) views[10], (View) views[8],
                (View) views[9], (View) views[2], (CoinCountView) views[3], (CustomConstraintLayout) views[6],
                (AppCompatImageView) views[7]);
        this.contentLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from that view later.
        setRootTag(view);
        // Because of this call, hasPendingBindings is already true when construction ends.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(2131362180, 1);
        sViewsWithIds.put(2131362186, 2);
        sViewsWithIds.put(2131362228, 3);
        sViewsWithIds.put(2131362175, 4);
        sViewsWithIds.put(2131362176, 5);
        sViewsWithIds.put(2131362270, 6);
        sViewsWithIds.put(2131362271, 7);
        sViewsWithIds.put(2131362183, 8);
        sViewsWithIds.put(2131362184, 9);
        sViewsWithIds.put(2131362182, 10);
        sViewsWithIds.put(2131362179, 11);
    }
}
