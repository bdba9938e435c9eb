/*
 * Fills the view fields of BaseCoinBinding from one concrete layout and binds no data. The static
 * table maps view ids to slots in the array that ViewDataBinding.mapBindings fills from the root.
 * The private constructor casts chosen slots into the superclass fields, clears the root's tag,
 * registers itself on the root and marks itself dirty. Because there are no variables,
 * executeBindings only clears mDirtyFlags, so the dirty flags alone decide what hasPendingBindings
 * reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TabSeekBar;

public final class CoinHeaderBinding extends BaseCoinBinding {

    /**
     * Keys are view ids and values are slot indexes in the bindings array. Slot 0 never appears
     * because mapBindings puts the root there, so the array size passed below is 27: the highest
     * index, 26, plus one.
     */
    public static final SparseIntArray sViewIdMap;
    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIdMap = sparseIntArray;
        sparseIntArray.put(2131362298, 1);
        sViewIdMap.put(2131362299, 2);
        sViewIdMap.put(2131362278, 3);
        sViewIdMap.put(2131362300, 4);
        sViewIdMap.put(2131362279, 5);
        sViewIdMap.put(2131362294, 6);
        sViewIdMap.put(2131362228, 7);
        sViewIdMap.put(2131362270, 8);
        sViewIdMap.put(2131362271, 9);
        sViewIdMap.put(2131362273, 10);
        sViewIdMap.put(2131362272, 11);
        sViewIdMap.put(2131362297, 12);
        sViewIdMap.put(2131362296, 13);
        sViewIdMap.put(2131362277, 14);
        sViewIdMap.put(2131362293, 15);
        sViewIdMap.put(2131362517, 16);
        sViewIdMap.put(2131362516, 17);
        sViewIdMap.put(2131362518, 18);
        sViewIdMap.put(2131362229, 19);
        sViewIdMap.put(2131362289, 20);
        sViewIdMap.put(2131362797, 21);
        sViewIdMap.put(2131362290, 22);
        sViewIdMap.put(2131362292, 23);
        sViewIdMap.put(2131362295, 24);
        sViewIdMap.put(2131362276, 25);
        sViewIdMap.put(2131362274, 26);
    }

    public CoinHeaderBinding(View root) {
        // The two null arguments are the binding component and the include table, since this
        // layout resolves no included layouts.
        this(root, ViewDataBinding.mapBindings(null, root, 27, null, sViewIdMap));
    }

    // The bound views have to be looked up before the superclass can receive them.
    private CoinHeaderBinding(View root, Object[] bindings) {
        // Each slot must hold the view type it is cast to here, or construction fails with a
        // ClassCastException; changing the layout means rechecking every cast.
        super(null, root,
                (CoinCountView) bindings[7],
                (TextView) bindings[19],
                (CustomConstraintLayout) bindings[8],
                (AppCompatImageView) bindings[9],
                (CardView) bindings[11],
                (CustomTextView) bindings[26],
                (AppCompatImageView) bindings[14],
                (View) bindings[3],
                (View) bindings[5],
                (TextView) bindings[20],
                (TextView) bindings[22],
                (View) bindings[23],
                (View) bindings[15],
                (View) bindings[6],
                (TabSeekBar) bindings[24],
                (AppCompatImageView) bindings[13],
                (View) bindings[2],
                (View) bindings[4],
                (ConstraintLayout) bindings[16],
                (TextView) bindings[18],
                (AppCompatImageView) bindings[21]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Stores this binding as the root view's tag so it can be found again from the view.
        setRootTag(root);
        // Forces a first pass even though nothing is bound, so hasPendingBindings is true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The write happens under the same monitor as invalidateAll's, so the reset never
        // interleaves with a concurrent invalidation.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit this class ever sets, and executeBindings tests no individual
            // bits, so any nonzero value just means a pass is pending.
            mDirtyFlags = 2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the superclass was given a count of 0), so no change can
        // require a rebind.
        return false;
    }

}
