/*
 * Looks up the views of a larger header layout and hands them to SettingsBinding, binding no data
 * of its own. A 36-slot array is filled by ViewDataBinding.mapBindings using the id table.
 * Twenty-nine of those slots are cast and passed in order to the superclass, and the root in slot
 * 0 has its tag cleared. The dirty flags go through the same cycle as CoinHeaderBinding's: all
 * bits set at field initialisation, 2 after invalidateAll, zero after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TabSeekBar;

public final class HomeHeaderBinding extends SettingsBinding {

    /**
     * Maps 35 view ids to slots 1 through 35; slot 0 is reserved for the root, which gives the
     * array size of 36 used below.
     */
    public static final SparseIntArray sViewIdMap;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIdMap = sparseIntArray;
        sparseIntArray.put(2131363082, 1);
        sViewIdMap.put(2131362298, 2);
        sViewIdMap.put(2131362299, 3);
        sViewIdMap.put(2131362278, 4);
        sViewIdMap.put(2131362300, 5);
        sViewIdMap.put(2131362279, 6);
        sViewIdMap.put(2131362294, 7);
        sViewIdMap.put(2131362228, 8);
        sViewIdMap.put(2131362270, 9);
        sViewIdMap.put(2131362271, 10);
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
        sViewIdMap.put(2131362282, 22);
        sViewIdMap.put(2131362286, 23);
        sViewIdMap.put(2131362283, 24);
        sViewIdMap.put(2131362284, 25);
        sViewIdMap.put(2131362285, 26);
        sViewIdMap.put(2131362288, 27);
        sViewIdMap.put(2131362280, 28);
        sViewIdMap.put(2131362287, 29);
        sViewIdMap.put(2131362281, 30);
        sViewIdMap.put(2131362290, 31);
        sViewIdMap.put(2131362291, 32);
        sViewIdMap.put(2131362295, 33);
        sViewIdMap.put(2131362274, 34);
        sViewIdMap.put(2131362275, 35);
    }

    public HomeHeaderBinding(View root) {
        // 36 is the highest slot in sViewIdMap, 35, plus one for the root in slot 0.
        this(root, ViewDataBinding.mapBindings(null, root, 36, null, sViewIdMap));
    }

    // The bound views have to be looked up before the superclass can receive them.
    private HomeHeaderBinding(View root, Object[] bindings) {
        // Arguments are matched by position, so each cast must fit the type the superclass
        // constructor expects at that place. Reordering this list or the id table silently moves
        // views into other fields, and a type mismatch fails here with a ClassCastException.
        super(null, root,
                (CoinCountView) bindings[8],
                (TextView) bindings[19],
                (CustomConstraintLayout) bindings[9],
                (AppCompatImageView) bindings[10],
                (CardView) bindings[11],
                (CustomTextView) bindings[34],
                (View) bindings[35],
                (AppCompatImageView) bindings[14],
                (View) bindings[4],
                (View) bindings[6],
                (CustomConstraintLayout) bindings[22],
                (View) bindings[24],
                (View) bindings[25],
                (View) bindings[26],
                (View) bindings[23],
                (AppCompatTextView) bindings[29],
                (AppCompatTextView) bindings[27],
                (TextView) bindings[20],
                (TextView) bindings[31],
                (View) bindings[32],
                (View) bindings[15],
                (View) bindings[7],
                (TabSeekBar) bindings[33],
                (AppCompatImageView) bindings[13],
                (View) bindings[3],
                (View) bindings[5],
                (ConstraintLayout) bindings[16],
                (TextView) bindings[18],
                (AppCompatImageView) bindings[21]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Registers this binding as the root view's tag.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // With no variables to apply, a pass consists only of resetting the pending flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll has run since the last executeBindings.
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
            // Only being nonzero matters, because executeBindings tests no individual bits.
            mDirtyFlags = 2L;
        }
        // Defers the work; ViewDataBinding calls executeBindings later.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no observed field change needs a rebind.
        return false;
    }

}
