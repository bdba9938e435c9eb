/*
 * Concrete card binding that hands its views to ProfileBaseBinding and binds no data, so its
 * single dirty bit only tracks whether a rebind is pending. invalidateAll sets the bit and
 * requests a rebind, executeBindings clears it without touching any view, and hasPendingBindings
 * reads it under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public final class ProductCardBinding2 extends ProfileBaseBinding {
    /**
     * Static map from layout view ids to binding indices 1 to 10, filled once when the class
     * loads.
     */
    public static final SparseIntArray indexByViewId = new SparseIntArray();
    public long dirtyFlags;

    static {
        indexByViewId.put(2131362742, 1);
        indexByViewId.put(2131362811, 2);
        indexByViewId.put(2131362737, 3);
        indexByViewId.put(2131362738, 4);
        indexByViewId.put(2131362740, 5);
        indexByViewId.put(2131362739, 6);
        indexByViewId.put(2131362722, 7);
        indexByViewId.put(2131362787, 8);
        indexByViewId.put(2131362788, 9);
        indexByViewId.put(2131362812, 10);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the bit is the only work a rebind does; after this, hasPendingBindings
            // returns false until invalidateAll runs again.
            this.dirtyFlags = 0L;
        }
    }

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
            // Bit 1 is the only flag this class ever sets, and executeBindings resets it to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observed field can mark this binding dirty.
        return false;
    }

    public ProductCardBinding2(DataBindingComponent bindingComponent, View root, CustomConstraintLayout rootContainer,
                               SimpleDraweeView cardImage, CardView cardView, View onlineIndicator,
                               AppCompatTextView productNameText, View dateIndicatorLine, View iconIndicator,
                               AppCompatTextView productPriceText) {
        super(bindingComponent, root, rootContainer, cardImage, cardView, onlineIndicator, productNameText,
                dateIndicatorLine, iconIndicator, productPriceText);
    }
}
