/*
 * Adds the state data binding uses to decide whether a rebind is pending for the challenge layout.
 * No variables are bound, so a rebind only clears the flag. invalidateAll marks the binding dirty
 * and asks for a rebind, executeBindings resets the flag and hasPendingBindings reports it, each
 * under the instance lock. A static table maps 14 view ids to indices 1 through 14.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cos.mos.jigsaw.challenge.LevelView;
import cos.mos.jigsaw.customviews.ProgressView;

public final class ChallengeBindingImpl extends ChallengeBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0 means nothing is pending, and invalidateAll is the only code here that sets it, to 1.
     * Every access in this class holds the lock on this object.
     */
    public long mDirtyFlags;

    public ChallengeBindingImpl(DataBindingComponent dataBindingComponent, View view, CardView cardView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, CardView cardView2, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView3, View view2, ProgressView progressView, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView4, LevelView levelView, View view3) {
        super(dataBindingComponent, view, cardView, constraintLayout, appCompatTextView, appCompatTextView2, cardView2, constraintLayout2, appCompatTextView3, view2, progressView, constraintLayout3, appCompatTextView4, levelView, view3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole rebind. After this,
            // hasPendingBindings returns false until the next invalidateAll.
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
        // Returning false tells the framework that no observed field change needs a rebind. With
        // zero local fields registered, there is nothing to react to.
        return false;
    }

    // Maps layout view ids to their binding indices.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362771, 1);
        sViewsWithIds.put(2131362772, 2);
        sViewsWithIds.put(2131362838, 3);
        sViewsWithIds.put(2131362785, 4);
        sViewsWithIds.put(2131362782, 5);
        sViewsWithIds.put(2131362781, 6);
        sViewsWithIds.put(2131362783, 7);
        sViewsWithIds.put(2131362773, 8);
        sViewsWithIds.put(2131362774, 9);
        sViewsWithIds.put(2131362775, 10);
        sViewsWithIds.put(2131362778, 11);
        sViewsWithIds.put(2131362780, 12);
        sViewsWithIds.put(2131362777, 13);
        sViewsWithIds.put(2131362779, 14);
    }
}
