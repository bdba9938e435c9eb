/*
 * Concrete binding for SummaryBinding's views with no bound expressions. invalidateAll sets a
 * single dirty bit and requests a rebind, executeBindings only clears it, and hasPendingBindings
 * reports whether it is set. A static table maps seven view ids to slots 1 to 7.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cos.mos.jigsaw.R;

public final class SummaryBindingImpl extends SummaryBinding {
    public long dirtyFlags;
    // View id -> index in the bindings array
    public static final SparseIntArray idIndexMap;

    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;

        }

        return false;
    }

    public final void invalidateAll() {
        // Setting the bit before requestRebind means hasPendingBindings stays true until the
        // scheduled pass clears it.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered.
     */
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    static {
        SparseIntArray idMap = new SparseIntArray();
        idIndexMap = idMap;
        idMap.put(R.id.subtitleText, 1);
        idIndexMap.put(R.id.divider2, 2);
        idIndexMap.put(R.id.titleText, 3);
        idIndexMap.put(R.id.divider4, 4);
        idIndexMap.put(R.id.divider1, 5);
        idIndexMap.put(R.id.divider3, 6);
        idIndexMap.put(R.id.footerCard, 7);
    }

    public SummaryBindingImpl(DataBindingComponent component, View root, TextView titleText, View divider1, TextView subtitleText, View divider2, View divider3, View divider4, ConstraintLayout footerCard) {
        super(component, root, titleText, divider1, subtitleText, divider2, divider3, divider4, footerCard);
    }
}
