package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.c_2;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The only state of this binding is mDirtyFlags, which is read and written under the instance
 * lock.
 */
public final class SplashBindingImpl extends AvatarItemBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public SplashBindingImpl(c_2 dataBindingComponent, View view, SimpleDraweeView simpleDraweeView) {
        super(dataBindingComponent, view, simpleDraweeView);
    }

    /**
     * Clears the dirty flag.
     */
    @Override
    public final void k0() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * True while mDirtyFlags is non-zero.
     */
    @Override
    public final boolean o0() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag under the lock, then calls v0 after the lock is released.
     */
    @Override
    public final void q0() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        v0();
    }

    /**
     * Always returns false, whatever the arguments.
     */
    @Override
    public final boolean t0(int i, int i2, Object obj) {
        return false;
    }

    // Maps layout view ids to their binding indices.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362741, 1);
    }
}
