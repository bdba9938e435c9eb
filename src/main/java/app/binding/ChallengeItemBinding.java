/*
 * Binds a challenge card's caption, badge and label from three inputs: mChecked sets the label's
 * visibility, mCount fills the label's formatted text and sets the badge's visibility, and
 * mCaption is written only on a full refresh. Each setter stores its value, marks a dirty bit
 * under the object lock and requests a rebind. executeBindings later takes a snapshot of the bits,
 * clears them and writes only the views those bits cover.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds one challenge item. dirtyFlags records which inputs changed: bit 1 comes from setChecked,
 * bit 2 from setCount and bit 8 from invalidateAll. executeBindings writes only the views whose mask overlaps those bits.
 */
public final class ChallengeItemBinding extends PhotoCardBinding {

    /**
     * Maps layout view ids to slots 4 to 12 of the bindings array. Slots 0 to 3 are not listed, so
     * mapBindings finds them through the tags the layout gives those views.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.button_right, 4);
        sparseIntArray.put(R.id.count_left, 5);
        sparseIntArray.put(R.id.bg_church_left, 6);
        sparseIntArray.put(R.id.bg_church_right, 7);
        sparseIntArray.put(R.id.button_layout, 8);
        sparseIntArray.put(R.id.badge_separator, 9);
        sparseIntArray.put(R.id.badge, 10);
        sparseIntArray.put(R.id.current_count, 11);
        sparseIntArray.put(R.id.badge_container, 12);
    }

    public long dirtyFlags;

    public ChallengeItemBinding(View root) {
        // 13 is the array size: the highest slot index, 12, plus one.
        this(root, mapBindings(null, root, 13, null, viewIndexMap));
    }

    private ChallengeItemBinding(View root, Object[] bindings) {
        // Slot 8 (button_layout) is not passed to the superclass. Every other slot from 1 to 12
        // is, in an order that does not follow the slot numbers, so any change to viewIndexMap
        // must be matched here.
        super(null, root, (AppCompatImageView) bindings[10], (SimpleDraweeView) bindings[9], (View) bindings[6], (CustomCardView) bindings[7], (TextView) bindings[3], (AppCompatImageView) bindings[2], (View) bindings[4], (TextView) bindings[1], (View) bindings[5], (View) bindings[12], (View) bindings[11]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[8];
        // The tags that let mapBindings find these views are cleared once the views are held in
        // fields.
        this.caption.setTag(null);
        this.badgeView.setTag(null);
        this.labelView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 set above with 8. Bit 8 lies in all three masks in executeBindings (9, 10 and 12),
        // so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public final void setChecked(boolean value) {
        // The value is stored before the dirty bit is raised. This way, the pass that
        // requestRebind schedules reads the new mChecked and not the old one.
        this.mChecked = value;
        // executeBindings reads and clears dirtyFlags under this same lock. A bit raised from
        // another thread therefore lands either before the snapshot or after the clear, and is
        // never lost between the two.
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void setCount(int value) {
        // Follows the same order as setChecked: store the value, raise bit 2, then request the
        // rebind.
        this.mCount = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        int badgeVisibility;
        String labelString;
        long flags;
        int labelVisibility;
        synchronized (this) {
            // Taking the snapshot and clearing in one locked step means any setter that runs after
            // this point raises its bit again and gets its own later pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean checked = this.mChecked;
        int count = this.mCount;
        String caption = this.mCaption;
        // Example: after setChecked(true) alone, flags is 1. 1 & 9 is 1, so the label becomes
        // VISIBLE. 1 & 10 and 1 & 12 are both 0, so the label text, the badge and the caption stay
        // as they are.
        long LABEL_BAR = flags & (long) 9;
        if (LABEL_BAR != 0L) {
            if (LABEL_BAR != 0L) {
                if (checked) {
                    flags |= 128L;
                } else {
                    flags |= 64L;
                }
            }

            int VISIBLE = checked ? View.VISIBLE : View.GONE;
            labelVisibility = VISIBLE;
        } else {
            labelVisibility = 0;
        }

        long VISIBILITY = flags & (long) 10;
        if (VISIBILITY != 0) {
            // The count is passed as the format argument of the string resource. The resulting
            // text goes to labelView, the same view whose visibility follows mChecked.
            labelString = this.labelView.getResources().getString(2131951867, count);
            // the badge is only shown once the count reaches 100
            int BADGE = count == 100 ? View.VISIBLE : View.GONE;
            if (VISIBILITY != 0) {
                if (BADGE == View.VISIBLE) {
                    flags |= 32L;
                } else {
                    flags |= 16L;
                }
            }

            badgeVisibility = BADGE;
        } else {
            labelString = null;
            badgeVisibility = 0;
        }

        // Mask 12 is bits 4 and 8. Of these, this class raises only bit 8, from invalidateAll.
        if ((flags & (long) 12) != 0L) {
            // A new mCaption therefore only appears on screen after invalidateAll. setChecked and
            // setCount alone never rewrite the caption.
            TextViewBindingAdapter.setText(this.caption, caption);
        }

        if ((flags & (long) 10) != 0L) {
            this.badgeView.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.labelView, labelString);
        }

        if ((flags & (long) 9) != 0L) {
            this.labelView.setVisibility(labelVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means any bit from 1, 2 or 8 is still waiting for executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bit 1 or 2. Nothing is lost, because
            // bit 8 alone passes all three masks in executeBindings.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so only the setters and invalidateAll mark this binding dirty.
        return false;
    }
}
