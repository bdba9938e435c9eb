package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.c_2;

public final class ImageOnlyBinding extends ImageOnlyBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, and the constructor never calls q0, so o0 returns false until q0 is called.
     */
    public long dirtyFlags;

    public ImageOnlyBinding(c_2 component, View view, AppCompatImageView appCompatImageView) {
        super(component, view, appCompatImageView);
    }

    @Override
    public final void k0() {
        synchronized (this) {
            // Only clears the flags; iconView is not touched.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean o0() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void q0() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.v0();
    }

    @Override
    public final boolean t0(int n10, int n11, Object object) {
        return false;
    }

    static {
        // The single id maps to slot 1.
        viewIdMap.put(2131363014, 1);
    }

}
