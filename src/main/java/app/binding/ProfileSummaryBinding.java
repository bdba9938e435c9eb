package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.c_2;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

/**
 * Only one dirty bit exists, and k0 clears it without touching any view. This class adds no bound
 * values of its own.
 */
public final class ProfileSummaryBinding extends ListItemBinding {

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
     * Every argument goes straight to ListItemBinding. Nothing here reads viewIndexMap.
     */
    public ProfileSummaryBinding(c_2 component, View root, View firstView, View secondView, View thirdView, CustomTextView titleText, View fourthView, CustomTextView subtitleText, View fifthView, CardView card, ConstraintLayout cardLayout, CustomImageView image, AppCompatImageView icon, ConstraintLayout contentLayout, TextView label) {
        super(component, root, firstView, secondView, thirdView, titleText, fourthView, subtitleText, fifthView, card, cardLayout, image, icon, contentLayout, label);
    }

    @Override
    public final void k0() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean o0() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void q0() {
        synchronized (this) {
            // Bit 1 makes o0 report pending work until the next k0 clears it.
            this.dirtyFlags = 1;
        }
        v0();
    }

    @Override
    public final boolean t0(int localFieldId, int fieldId, Object object) {
        // Change reports for any field are ignored and never mark this binding dirty.
        return false;
    }
}
