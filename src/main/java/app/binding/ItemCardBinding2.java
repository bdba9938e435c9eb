/*
 * Binds the item card by taking every view as a constructor argument and forwarding it unchanged
 * to the base class, so callers must locate the views themselves. It binds no values.
 * invalidateAll marks the binding dirty and asks for a rebind, and executeBindings only clears
 * that mark. Both steps share dirtyFlags under the object's own lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public final class ItemCardBinding2 extends ItemCardBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, unlike the bindings built from a single view, and the constructor never calls
     * invalidateAll, so hasPendingBindings returns false until invalidateAll is called.
     */
    public long dirtyFlags;

    /**
     * The argument order must match the base constructor exactly, because most parameters share a
     * type and a swap would still compile.
     */
    public ItemCardBinding2(DataBindingComponent component, View view, View view2, View view3, View view4, View view5, View view6, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CustomConstraintLayout customConstraintLayout, AppCompatTextView appCompatTextView, CustomTextView customTextView, CardView cardView, CustomImageView customImageView, AppCompatImageView appCompatImageView, SimpleDraweeView simpleDraweeView, View view7, View view8) {
        super(component, view, view2, view3, view4, view5, view6, constraintLayout, constraintLayout2, customConstraintLayout, appCompatTextView, customTextView, cardView, customImageView, appCompatImageView, simpleDraweeView, view7, view8);
    }

    /**
     * Clears the flag under the lock and writes to no view, so running it again or with nothing
     * pending has the same effect.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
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
            // The flag is set to 1 before requestRebind, so hasPendingBindings already returns true when requestRebind runs.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * With no observable fields registered, no field change is handled, so false is returned for
     * every field id and none of them leads to a rebind.
     */
    @Override
    public final boolean onFieldChange(int n10, Object object, int n11) {
        return false;
    }

    static {
        // Each of the eighteen ids gets its own slot from 1 to 18, and slot 0 is left out of the
        // map.
        viewIdMap.put(2131362585, 1);
        viewIdMap.put(2131361985, 2);
        viewIdMap.put(2131361982, 3);
        viewIdMap.put(2131361979, 4);
        viewIdMap.put(2131361969, 5);
        viewIdMap.put(2131362592, 6);
        viewIdMap.put(2131362590, 7);
        viewIdMap.put(2131362591, 8);
        viewIdMap.put(2131362593, 9);
        viewIdMap.put(2131362594, 10);
        viewIdMap.put(2131362596, 11);
        viewIdMap.put(2131362597, 12);
        viewIdMap.put(2131362595, 13);
        viewIdMap.put(2131362586, 14);
        viewIdMap.put(2131362588, 15);
        viewIdMap.put(2131361955, 16);
        viewIdMap.put(2131362587, 17);
        viewIdMap.put(2131362589, 18);
    }

}
