/*
 * Binds a layout holding a NestedScrollView, seven SwitchMaterial switches, a Button and many
 * labels and plain views. The public constructor has ViewDataBinding.mapBindings walk the root
 * view into a seventy-slot array, placing each view whose id is in viewIdMap at its mapped slot.
 * The private constructor then casts those slots into the SettingsBaseBinding constructor. Nothing
 * is bound to values: invalidateAll sets dirtyFlags to 1 and requests a rebind, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import cos.mos.jigsaw.customviews.CustomImageView;

public final class ProfileSettingsBinding extends SettingsBaseBinding {

    /**
     * The table is static and filled once in the static block, so every instance shares the same
     * id-to-slot map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before the
     * constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ProfileSettingsBinding(View view) {
        // 70 is the slot count: slot 0 receives the root layout and the ids in viewIdMap fill
        // slots 1 to 69.
        this(view, ViewDataBinding.mapBindings(null, view, 70, null, viewIdMap));
    }

    // Receives the views that mapBindings found for the ids in viewIdMap.
    private ProfileSettingsBinding(View view, Object[] views) {
        // Each cast must match the view found at that slot, or construction throws
        // ClassCastException. For example, views[69] is cast to Button and passed first, views[5]
        // to CustomImageView third, and views[7] to the only NestedScrollView. Arguments follow
        // the base constructor's parameter order, not the slot numbers.
        super(null, view, (Button) views[69], (TextView) views[68], (CustomImageView) views[5],
                (ConstraintLayout) views[62], (SwitchMaterial) views[64], (View) views[47],
                (ConstraintLayout) views[48], (View) views[49], (View) views[50], (View) views[51],
                (AppCompatTextView) views[52], (ConstraintLayout) views[59], (SwitchMaterial) views[61],
                (ConstraintLayout) views[23], (View) views[27], (View) views[24], (View) views[25], (View) views[26],
                (SwitchMaterial) views[29], (AppCompatTextView) views[28], (ConstraintLayout) views[65],
                (SwitchMaterial) views[67], (NestedScrollView) views[7], (View) views[38],
                (AppCompatTextView) views[45], (View) views[44], (View) views[39], (View) views[40], (View) views[41],
                (SwitchMaterial) views[43], (AppCompatTextView) views[42], (ConstraintLayout) views[37],
                (ConstraintLayout) views[53], (View) views[57], (View) views[54], (View) views[55], (View) views[56],
                (AppCompatTextView) views[58], (View) views[10], (ConstraintLayout) views[9], (View) views[11],
                (View) views[12], (View) views[13], (SwitchMaterial) views[15], (AppCompatTextView) views[14],
                (ConstraintLayout) views[30], (View) views[34], (View) views[31], (View) views[32], (View) views[33],
                (AppCompatTextView) views[35], (AppCompatTextView) views[6], (View) views[2], (View) views[4],
                (View) views[3], (ConstraintLayout) views[16], (View) views[20], (View) views[17], (View) views[18],
                (View) views[19], (SwitchMaterial) views[22], (AppCompatTextView) views[21], (View) views[8],
                (View) views[36], (View) views[46]);
        ((ConstraintLayout) views[0]).setTag(null);
        // Links the root view to this binding, after the root's tag from mapBindings has been
        // cleared on the line above.
        this.setRootTag(view);
        // Replaces the initial -1 with 1, so hasPendingBindings stays true until executeBindings runs.
        this.invalidateAll();
    }

    /**
     * Only zeroes the flags under the lock and writes to no view, since no values are bound here.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings write them with.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is written inside the lock and requestRebind is called outside it, so the lock is
     * held only for the write.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Returns false for every field id, so no field change leads to a rebind.
     */
    @Override
    public final boolean onFieldChange(int n10, Object object, int n11) {
        return false;
    }

    static {
        // Keys are ids and values are slots in the array from mapBindings. Every value from 1 to 69 appears
        // exactly once, and slot 0 is left out.
        viewIdMap.put(2131363082, 1);
        // As a traced example, the view with this id lands in slot 2, and the private constructor
        // passes views[2] on as a plain View.
        viewIdMap.put(2131362575, 2);
        viewIdMap.put(2131362577, 3);
        viewIdMap.put(2131362576, 4);
        viewIdMap.put(2131362522, 5);
        viewIdMap.put(2131362574, 6);
        viewIdMap.put(2131362545, 7);
        viewIdMap.put(2131362834, 8);
        viewIdMap.put(2131362562, 9);
        viewIdMap.put(2131362561, 10);
        viewIdMap.put(2131362563, 11);
        viewIdMap.put(2131362564, 12);
        viewIdMap.put(2131362565, 13);
        viewIdMap.put(2131362567, 14);
        viewIdMap.put(2131362566, 15);
        viewIdMap.put(2131362578, 16);
        viewIdMap.put(2131362580, 17);
        viewIdMap.put(2131362581, 18);
        viewIdMap.put(2131362582, 19);
        viewIdMap.put(2131362579, 20);
        viewIdMap.put(2131362584, 21);
        viewIdMap.put(2131362583, 22);
        viewIdMap.put(2131362535, 23);
        viewIdMap.put(2131362537, 24);
        viewIdMap.put(2131362538, 25);
        viewIdMap.put(2131362539, 26);
        viewIdMap.put(2131362536, 27);
        viewIdMap.put(2131362541, 28);
        viewIdMap.put(2131362540, 29);
        viewIdMap.put(2131362568, 30);
        viewIdMap.put(2131362570, 31);
        viewIdMap.put(2131362571, 32);
        viewIdMap.put(2131362572, 33);
        viewIdMap.put(2131362569, 34);
        viewIdMap.put(2131362573, 35);
        viewIdMap.put(2131362835, 36);
        viewIdMap.put(2131362554, 37);
        viewIdMap.put(2131362546, 38);
        viewIdMap.put(2131362549, 39);
        viewIdMap.put(2131362550, 40);
        viewIdMap.put(2131362551, 41);
        viewIdMap.put(2131362553, 42);
        viewIdMap.put(2131362552, 43);
        viewIdMap.put(2131362548, 44);
        viewIdMap.put(2131362547, 45);
        viewIdMap.put(2131362836, 46);
        viewIdMap.put(2131362526, 47);
        viewIdMap.put(2131362527, 48);
        viewIdMap.put(2131362528, 49);
        viewIdMap.put(2131362529, 50);
        viewIdMap.put(2131362530, 51);
        viewIdMap.put(2131362531, 52);
        viewIdMap.put(2131362555, 53);
        viewIdMap.put(2131362557, 54);
        viewIdMap.put(2131362558, 55);
        viewIdMap.put(2131362559, 56);
        viewIdMap.put(2131362556, 57);
        viewIdMap.put(2131362560, 58);
        viewIdMap.put(2131362532, 59);
        viewIdMap.put(2131362534, 60);
        viewIdMap.put(2131362533, 61);
        viewIdMap.put(2131362523, 62);
        viewIdMap.put(2131362525, 63);
        viewIdMap.put(2131362524, 64);
        viewIdMap.put(2131362542, 65);
        viewIdMap.put(2131362544, 66);
        viewIdMap.put(2131362543, 67);
        viewIdMap.put(2131362521, 68);
        // Slot 69 is the highest index of the 70-slot array, so the count passed to mapBindings
        // has to grow with any new entry.
        viewIdMap.put(2131362520, 69);
    }

}
