/*
 * Wraps an icon view that has already been found: the constructor takes it directly instead of
 * calling mapBindings. Nothing is bound, so executeBindings only clears the flag that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

public final class ImageOnlyBinding extends ImageOnlyBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, and the constructor never calls invalidateAll, so hasPendingBindings returns false until invalidateAll is called.
     */
    public long dirtyFlags;

    /**
     * The caller supplies both the root and the icon view, so this constructor neither clears tags
     * nor calls setRootTag.
     */
    public ImageOnlyBinding(DataBindingComponent component, View view, AppCompatImageView appCompatImageView) {
        super(component, view, appCompatImageView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Only 0 counts as clean; any other value, such as the 1 from invalidateAll, reports pending
     * work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n10, Object object, int n11) {
        return false;
    }

    static {
        viewIdMap.put(2131363014, 1);
    }

}
