/*
 * Concrete binding that writes three strings, title, caption and subtitle, into their text views,
 * tracking what changed in a bit set guarded by the instance lock. Each setter stores its value,
 * ORs in its bit, notifies observers and requests a rebind. executeBindings snapshots and clears
 * the bits, then updates only the views whose mask matches, and invalidateAll sets bit 32, which
 * every mask contains.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import cos.mos.jigsaw.customviews.CustomTextView;

public final class SubtitleItemBinding extends TextItemBinding {
    public static final SparseIntArray indexByViewId = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Static map from layout view ids to binding indices 4 to 7, filled once at class load.
        indexByViewId.put(2131362237, 4);
        indexByViewId.put(2131362236, 5);
        indexByViewId.put(2131362233, 6);
        indexByViewId.put(2131362232, 7);
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Bit 16 is the subtitle's flag; OR-ing it in keeps an already pending title bit, so
            // both views update in the same pass.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String captionText = this.caption;
        String titleText = this.title;
        String subtitleText = this.subtitle;
        boolean hasTitle = false;
        boolean hasSubtitle = false;
        boolean hasCaption = false;
        // The masks are 40 = 32|8 for the title, 33 = 32|1 for the caption and 48 = 32|16 for the
        // subtitle. After setTitle alone, dirty is 8: 8 & 40 = 8 updates the title, while 8 & 33
        // and 8 & 48 are both 0, so the other two views keep their text.
        if ((dirty & 40) != 0) {
            hasTitle = true;
        }
        if ((dirty & 33) != 0) {
            hasCaption = true;
        }
        if ((dirty & 48) != 0) {
            hasSubtitle = true;
        }
        if (hasTitle) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if (hasCaption) {
            TextViewBindingAdapter.setText(this.captionView, captionText);
        }
        if (hasSubtitle) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 32 rather than OR-ing it in, so every mask in executeBindings matches.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // Bit 8 is the title's flag, and it is OR-ed in so that a pending subtitle change is
            // not dropped.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    public SubtitleItemBinding(DataBindingComponent bindingComponent, View root, TextView titleText, CustomTextView captionText,
                               View topIndicator, View bottomIndicator, ConstraintLayout contentContainer,
                               CustomTextView subtitleText, View leadingSpace, View trailingSpace) {
        super(bindingComponent, root, titleText, captionText, topIndicator, bottomIndicator, contentContainer,
                subtitleText, leadingSpace, trailingSpace);
    }
}
