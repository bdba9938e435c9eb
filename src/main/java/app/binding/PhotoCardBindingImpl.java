/*
 * Binds one card's view tree: it finds the eleven id-tagged child views once, then on each rebind
 * copies day into the caption, shows or hides the frame and label by the checked flag, and writes
 * the count as a percentage. Setters only store the value, set a dirty bit and ask for a rebind.
 * executeBindings later clears the bits and reapplies every view from the stored values, so no
 * view is touched inside a setter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomCardView;

/**
 * The binding of daily_picture, one day's card of the daily list: day (property 5) is the day of
 * the month in the caption; checked shows the progress frame, whose label shows count percent.
 */
public final class PhotoCardBindingImpl extends PhotoCardBinding {
    /**
     * Maps each child view id to its slot in the array mapBindings fills; slot 0 is the root, so
     * the constructor's casts of slots 1 to 11 must match these numbers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public String day;
    /**
     * -1 starts with every bit set, so the binding counts as pending until its first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.daily_icon, 1);
        sViewsWithIds.put(R.id.daily_photo, 2);
        sViewsWithIds.put(R.id.daily_overlay, 3);
        sViewsWithIds.put(R.id.daily_card, 4);
        sViewsWithIds.put(R.id.daily_caption, 5);
        sViewsWithIds.put(R.id.daily_badge, 6);
        sViewsWithIds.put(R.id.daily_frame, 7);
        sViewsWithIds.put(R.id.daily_label, 8);
        sViewsWithIds.put(R.id.daily_divider, 9);
        sViewsWithIds.put(R.id.daily_start_divider, 10);
        sViewsWithIds.put(R.id.daily_end_divider, 11);
    }

    public PhotoCardBindingImpl(View root) {
        // 12 is the array size: the root plus the eleven tagged views.
        this(root, ViewDataBinding.mapBindings(null, root, 12, null, sViewsWithIds));
    }

    private PhotoCardBindingImpl(View root, Object[] bindings) {
        super(null, root, (AppCompatImageView) bindings[1], (SimpleDraweeView) bindings[2], (View) bindings[3],
                (CustomCardView) bindings[4], (TextView) bindings[5], (AppCompatImageView) bindings[6],
                (View) bindings[7], (TextView) bindings[8], (View) bindings[9], (View) bindings[10],
                (View) bindings[11]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setChecked(boolean checked) {
        mChecked = checked;
        synchronized (this) {
            // Bit 1 marks checked and bit 2 count; executeBindings reapplies every view anyway, so
            // the bits only let hasPendingBindings report waiting work.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void setCount(int count) {
        mCount = count;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        caption.setText(day);
        frameView.setVisibility(mChecked ? View.VISIBLE : View.GONE);
        labelView.setVisibility(mChecked ? View.VISIBLE : View.GONE);
        // A count of 42 shows "42%"; the text is written even while the label is hidden.
        labelView.setText(mCount + "%");
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the next executeBindings.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
