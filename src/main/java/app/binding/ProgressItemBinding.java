/*
 * A concrete ProgressBinding that receives its three views directly from the caller rather than
 * looking them up, and binds no data. Its dirty flags start at 0, are set to 1 by invalidateAll
 * and are cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public final class ProgressItemBinding extends ProgressBinding {

    public static final SparseIntArray sViewIdMap;
    /**
     * There is no initializer and the constructor does not call invalidateAll, so
     * hasPendingBindings reports false until invalidateAll is called.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIdMap = sparseIntArray;
        sparseIntArray.put(2131362736, 1);
        sViewIdMap.put(2131362786, 2);
        sViewIdMap.put(2131362810, 3);
    }

    public ProgressItemBinding(
        DataBindingComponent imp,
        View root,
        CustomConstraintLayout rootLayout,
        AppCompatImageView progressIcon,
        CircularProgressBar bar
    ) {
        // The views are forwarded without casts or tag changes, and setRootTag is not called here.
        super(imp, root, rootLayout, progressIcon, bar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
            // Any nonzero value marks a pending pass; executeBindings tests no individual bits.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j) {
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }

}
