/*
 * Concrete binding for a card layout that hands all its views to the base class and binds no data,
 * so its dirty flag only records whether a rebind was requested. invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it; together these
 * three calls make up the whole binding cycle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public final class CardImageItemBinding extends CardItemBinding3 {
    /**
     * Static map from layout view ids to binding indices 1 to 12, filled once when the class
     * loads.
     */
    public static final SparseIntArray indexByViewId = new SparseIntArray();
    public long dirtyFlags;

    static {
        indexByViewId.put(2131362730, 1);
        indexByViewId.put(2131362731, 2);
        indexByViewId.put(2131362724, 3);
        indexByViewId.put(2131362728, 4);
        indexByViewId.put(2131362729, 5);
        indexByViewId.put(2131362727, 6);
        indexByViewId.put(2131362725, 7);
        indexByViewId.put(2131362726, 8);
        indexByViewId.put(2131362735, 9);
        indexByViewId.put(2131362733, 10);
        indexByViewId.put(2131362732, 11);
        indexByViewId.put(2131362734, 12);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is pushed to any view; clearing the flag under the lock is all a rebind
            // does, which makes hasPendingBindings false again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True means a request made through invalidateAll has not yet been cleared by executeBindings.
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no observed field change needs a rebind; the
        // base passes 0 observable fields, so this path has nothing to react to.
        return false;
    }

    public CardImageItemBinding(DataBindingComponent bindingComponent, View root, View container, CardView cardView,
                                View cardOverlay, CustomConstraintLayout cardContainer, View titleOverlay,
                                View bodyOverlay, View footerOverlay, AppCompatTextView discountText,
                                View promotionLabel, View topOverlay, SimpleDraweeView productImage) {
        super(bindingComponent, root, container, cardView, cardOverlay, cardContainer, titleOverlay, bodyOverlay,
                footerOverlay, discountText, promotionLabel, topOverlay, productImage);
    }
}
