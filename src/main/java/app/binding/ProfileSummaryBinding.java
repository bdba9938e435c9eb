/*
 * Binds the account summary item through ListItemBinding. The constructor forwards
 * already-resolved views to the superclass, and a static map pairs view ids with slots 1 to 12: a
 * header image, two header containers, a summary value and two rows of analytic progress views.
 * The binding cycle here only keeps pending state: invalidateAll sets a bit and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

/**
 * Only one dirty bit exists, and executeBindings clears it without touching any view. This class adds no bound
 * values of its own.
 */
public final class ProfileSummaryBinding extends ListItemBinding {

    /**
     * Covers slots 1 to 12 only. Slot 0 is not listed here.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.bg_iv_header, 1);
        sparseIntArray.put(R.id.container_account_header1, 2);
        sparseIntArray.put(R.id.container_account_header2, 3);
        sparseIntArray.put(R.id.tv_summary_type_value, 4);
        sparseIntArray.put(R.id.tv_analytic_progress1_value, 5);
        sparseIntArray.put(R.id.pb_analytic_progress1, 6);
        sparseIntArray.put(R.id.pb_analytic_progress1_value, 7);
        sparseIntArray.put(R.id.tv_analytic_progress2_value, 8);
        sparseIntArray.put(R.id.pb_analytic_progress2, 9);
        sparseIntArray.put(R.id.pb_analytic_progress2_value, 10);
        sparseIntArray.put(R.id.tv_analytic_progress1, 11);
        sparseIntArray.put(R.id.tv_analytic_progress2, 12);
    }

    public long dirtyFlags;

    /**
     * Unlike the other bindings, this constructor calls neither setRootTag nor invalidateAll.
     * dirtyFlags therefore starts at 0, and hasPendingBindings returns false until invalidateAll
     * is called.
     */
    public ProfileSummaryBinding(DataBindingComponent component, View root, View firstView, View secondView, View thirdView, CustomTextView titleText, View fourthView, CustomTextView subtitleText, View fifthView, CardView card, ConstraintLayout cardLayout, CustomImageView image, AppCompatImageView icon, ConstraintLayout contentLayout, TextView label) {
        super(component, root, firstView, secondView, thirdView, titleText, fourthView, subtitleText, fifthView, card, cardLayout, image, icon, contentLayout, label);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write
            // dirtyFlags.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 makes hasPendingBindings report pending work until the next executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change can mark this binding dirty. Only
        // invalidateAll can.
        return false;
    }
}
