/*
 * Concrete coin page binding that binds one value, labelText, into labelView, using a long of
 * dirty bits guarded by the instance lock. invalidateAll sets bit 8 and schedules a rebind;
 * executeBindings takes and clears the bits in one step, then writes the label only if a matching
 * bit was set. hasPendingBindings reports whether any bit is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomImageView;

public final class CoinPageContentBinding extends CoinPageBinding {
    /**
     * Static map from layout view ids to binding indices 2 to 20, filled once at class load.
     */
    public static final SparseIntArray indexByViewId = new SparseIntArray();
    public long dirtyFlags;

    static {
        indexByViewId.put(2131362261, 2);
        indexByViewId.put(2131362239, 3);
        indexByViewId.put(2131362247, 4);
        indexByViewId.put(2131362248, 5);
        indexByViewId.put(2131362246, 6);
        indexByViewId.put(2131362240, 7);
        indexByViewId.put(2131362242, 8);
        indexByViewId.put(2131362244, 9);
        indexByViewId.put(2131362241, 10);
        indexByViewId.put(2131362243, 11);
        indexByViewId.put(2131362262, 12);
        indexByViewId.put(2131362263, 13);
        indexByViewId.put(2131362265, 14);
        indexByViewId.put(2131363082, 15);
        indexByViewId.put(2131362266, 16);
        indexByViewId.put(2131362267, 17);
        indexByViewId.put(2131362228, 18);
        indexByViewId.put(2131362269, 19);
        indexByViewId.put(2131362268, 20);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Reading and clearing inside one synchronized block means a bit set by another thread
            // afterwards survives for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The field is read outside the lock, so the label shows whatever value is present when
        // this pass runs, not the value at the time of the request.
        String text = this.labelText;
        // Mask 10 is 2 | 8. After invalidateAll, dirty is 8 and 8 & 10 = 8, so the label is pushed. With
        // dirty 0 the view keeps its old text.
        boolean hasLabel = (dirty & 10) != 0;
        if (hasLabel) {
            // This goes through the data-binding TextView adapter, which skips the write when the
            // new text equals the current one.
            TextViewBindingAdapter.setText(this.labelView, text);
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
            // Assigning instead of OR-ing replaces any pending bits with 8, which on its own
            // already satisfies the label mask.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    public CoinPageContentBinding(DataBindingComponent bindingComponent, View root, CoinCountView coinCount, View backButton,
                                  AppCompatImageView titleImage, View closeButton, AppCompatTextView titleText,
                                  View shadowView, TextView labelText, SimpleDraweeView avatarImage, CardView headerCard,
                                  FrameLayout headerContainer, RecyclerView recyclerView, ConstraintLayout mainContainer,
                                  FrameLayout bottomContainer, View pageIndicator, CustomImageView searchIcon, View clearButton) {
        super(bindingComponent, root, coinCount, backButton, titleImage, closeButton, titleText, shadowView, labelText,
                avatarImage, headerCard, headerContainer, recyclerView, mainContainer, bottomContainer, pageIndicator,
                searchIcon, clearButton);
    }
}
