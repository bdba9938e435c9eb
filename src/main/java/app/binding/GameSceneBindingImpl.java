/*
 * Supplies the pending-rebind state for the game scene binding. invalidateAll sets a dirty flag
 * and requests a rebind, executeBindings clears it and hasPendingBindings reports whether it is
 * set, each under the instance lock. Nothing is bound to variables, so clearing the flag is all a
 * rebind does. A static table pairs 18 view ids with indices 1 through 18.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public final class GameSceneBindingImpl extends GameSceneBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero means clean and 1 means invalidated. Every access in this class holds the lock on this
     * object, so a flag set on one thread is seen by another.
     */
    public long mDirtyFlags;

    public GameSceneBindingImpl(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4, View view5, View view6, View view7, View view8, SimpleDraweeView simpleDraweeView, FrameLayout frameLayout, CustomConstraintLayout customConstraintLayout, AppCompatTextView appCompatTextView, CustomTextView customTextView, ConstraintLayout constraintLayout, CustomImageView customImageView, CoinMoveView coinMoveView, AppCompatTextView appCompatTextView2, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView3) {
        super(dataBindingComponent, view, view2, view3, view4, view5, view6, view7, view8, simpleDraweeView, frameLayout, customConstraintLayout, appCompatTextView, customTextView, constraintLayout, customImageView, coinMoveView, appCompatTextView2, constraintLayout2, appCompatTextView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing without any view updates is enough here because no bindable variable
            // exists. hasPendingBindings stays false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag under the lock, then calls requestRebind after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Always false: with no observed local fields, no field id can mark this binding dirty.
        return false;
    }

    // Maps layout view ids to their binding indices.
    static {
        // The table is assigned to the static field before it is filled, so the remaining puts go
        // through sViewsWithIds. All 18 keys are distinct, so each id resolves to exactly one
        // index.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362255, 1);
        sViewsWithIds.put(2131361974, 2);
        sViewsWithIds.put(2131361981, 3);
        sViewsWithIds.put(2131361977, 4);
        sViewsWithIds.put(2131361975, 5);
        sViewsWithIds.put(2131361968, 6);
        sViewsWithIds.put(2131362256, 7);
        sViewsWithIds.put(2131362260, 8);
        sViewsWithIds.put(2131362250, 9);
        sViewsWithIds.put(2131362249, 10);
        sViewsWithIds.put(2131362258, 11);
        sViewsWithIds.put(2131362251, 12);
        sViewsWithIds.put(2131362253, 13);
        sViewsWithIds.put(2131361955, 14);
        sViewsWithIds.put(2131362252, 15);
        sViewsWithIds.put(2131361963, 16);
        sViewsWithIds.put(2131362254, 17);
        sViewsWithIds.put(2131362257, 18);
    }
}
