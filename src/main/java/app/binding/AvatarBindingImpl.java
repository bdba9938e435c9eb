/*
 * Concrete binding for AvatarBinding's views that keeps one dirty bit and binds nothing.
 * invalidateAll sets the bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set. Every access to dirtyFlags happens under
 * this object's lock, so an invalidation and a rebind running on different threads see a
 * consistent value. A static table maps the layout's view ids to slots in a bindings array.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomTextView;

public final class AvatarBindingImpl extends AvatarBinding {

    // View id -> index in the bindings array
    public static final SparseIntArray idIndexMap;
    /**
     * 0 means nothing is pending; only invalidateAll sets it, and only to 1.
     */
    public long dirtyFlags;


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
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // requestRebind runs outside the lock, after the bit is already set, so the pass it
        // schedules finds the bit and hasPendingBindings reports true until then.
        this.requestRebind();
    }


    /**
     * Always false, because the base constructor passes 0 observable fields and so nothing can
     * report a change.
     */
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    static {
        // idMap and idIndexMap are the same object, so the puts through either name fill one
        // table; slots run from 1 to 14, and slot 0 is not assigned here.
        SparseIntArray idMap = new SparseIntArray();
        idIndexMap = idMap;
        idMap.put(R.id.dividerTop, 1);
        idIndexMap.put(R.id.dividerLeft, 2);
        idIndexMap.put(R.id.dividerRight, 3);
        idIndexMap.put(R.id.labelText, 4);
        idIndexMap.put(R.id.levelText, 5);
        idIndexMap.put(R.id.avatarImage, 6);
        idIndexMap.put(R.id.frameDivider, 7);
        idIndexMap.put(R.id.lockImage, 8);
        idIndexMap.put(R.id.nameView, 9);
        idIndexMap.put(R.id.statusView, 10);
        idIndexMap.put(R.id.checkImage, 11);
        idIndexMap.put(R.id.checkAt, 12);
        idIndexMap.put(R.id.checkView, 13);
        idIndexMap.put(R.id.frameContainer, 14);
    }

    public AvatarBindingImpl(DataBindingComponent component, View root, View dividerTop, View dividerLeft, View dividerRight, SimpleDraweeView avatarImage, FrameLayout frameContainer, View frameDivider, CustomTextView nameView, ConstraintLayout avatarLayout, TextView levelText, ConstraintLayout statusLayout, View badgeTop, View badgeBottom, AppCompatTextView labelText) {
        super(component, root, dividerTop, dividerLeft, dividerRight, avatarImage, frameContainer, frameDivider, nameView, avatarLayout, levelText, statusLayout, badgeTop, badgeBottom, labelText);
    }
}
