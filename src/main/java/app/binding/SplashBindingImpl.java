/*
 * Adds dirty-flag tracking to a binding whose superclass receives a single SimpleDraweeView.
 * invalidateAll marks it dirty and requests a rebind, executeBindings only clears the flag because
 * nothing is bound, and hasPendingBindings reports the flag. One view id is mapped to index 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SplashBindingImpl extends AvatarItemBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0 when no rebind is pending and 1 after invalidateAll. Every access in this class holds this
     * object's lock.
     */
    public long mDirtyFlags;

    public SplashBindingImpl(DataBindingComponent dataBindingComponent, View view, SimpleDraweeView simpleDraweeView) {
        super(dataBindingComponent, view, simpleDraweeView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        return false;
    }

    // Maps layout view ids to their binding indices.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362741, 1);
    }
}
