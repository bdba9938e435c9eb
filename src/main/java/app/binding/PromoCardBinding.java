/*
 * Concrete binding over DetailPanelBaseBinding that receives its views already resolved and passes
 * them to the parent constructor in the same order. It binds no expressions: the dirty flag only
 * records whether invalidateAll has asked for a pass, and executeBindings resets it without
 * touching any view. The constructor neither tags the root nor requests a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;

public final class PromoCardBinding extends DetailPanelBaseBinding {
    // Maps view ids to their slots in the bound views array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings reports nothing pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    /**
     * With nothing bound, a pass changes no view; it only clears the flag so hasPendingBindings
     * turns false.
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
            // Uses bit 2 where the other bindings here use 1. Any nonzero value makes hasPendingBindings return
            // true, so the exact bit matters only to code that tests it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Reads the long flag under the same lock the other methods write it under, so a write made on
     * another thread is seen whole.
     */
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

    /**
     * No observable field is registered, so this never reports a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Twenty-four views follow root. Nine are plain View, and several share ConstraintLayout or
     * TextView, so position alone matches each argument to its parent field.
     */
    public PromoCardBinding(DataBindingComponent component, View root, View firstView, View secondView, View thirdView,
            View fourthView, ConstraintLayout firstLayout, AppCompatTextView firstLabel, ConstraintLayout secondLayout,
            TextView firstText, View fifthView, CustomConstraintLayout firstPanel, View sixthView, View seventhView,
            AppCompatTextView secondLabel, CustomConstraintLayout secondPanel, View eighthView,
            AppCompatTextView thirdLabel, TextView secondText, CardView cardView, ConstraintLayout thirdLayout,
            CustomImageView customImage, AppCompatImageView image, ConstraintLayout fourthLayout, TextView thirdText,
            View ninthView) {
        super(component, root, firstView, secondView, thirdView, fourthView, firstLayout, firstLabel, secondLayout,
                firstText, fifthView, firstPanel, sixthView, seventhView, secondLabel, secondPanel, eighthView,
                thirdLabel, secondText, cardView, thirdLayout, customImage, image, fourthLayout, thirdText, ninthView);
    }

    static {
        // Slots 1 to 26 each appear once; no id maps to slot 0.
        sViewsWithIds.put(2131361977, 1);
        sViewsWithIds.put(2131361989, 2);
        sViewsWithIds.put(2131361978, 3);
        sViewsWithIds.put(2131362610, 4);
        sViewsWithIds.put(2131362613, 5);
        sViewsWithIds.put(2131362612, 6);
        sViewsWithIds.put(2131362608, 7);
        sViewsWithIds.put(2131362611, 8);
        sViewsWithIds.put(2131362599, 9);
        sViewsWithIds.put(2131362603, 10);
        sViewsWithIds.put(2131362602, 11);
        sViewsWithIds.put(2131362601, 12);
        sViewsWithIds.put(2131362600, 13);
        sViewsWithIds.put(2131362604, 14);
        sViewsWithIds.put(2131362313, 15);
        sViewsWithIds.put(2131362314, 16);
        sViewsWithIds.put(2131362606, 17);
        sViewsWithIds.put(2131362081, 18);
        sViewsWithIds.put(2131362080, 19);
        sViewsWithIds.put(2131362446, 20);
        sViewsWithIds.put(2131362449, 21);
        sViewsWithIds.put(2131362447, 22);
        sViewsWithIds.put(2131362920, 23);
        sViewsWithIds.put(2131362607, 24);
        sViewsWithIds.put(2131362448, 25);
        sViewsWithIds.put(2131362605, 26);
    }
}
