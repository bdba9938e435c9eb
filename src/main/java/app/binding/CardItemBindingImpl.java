/*
 * Concrete card binding whose rebind cycle is only flag bookkeeping. invalidateAll sets bit 1
 * under the object lock and requests a rebind, executeBindings clears the flags, and
 * hasPendingBindings reports whether any remain. All view references come from the superclass;
 * this class adds only the dirty flags and a static table from layout ids to slots.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomTextView;

/**
 * Has no bound variables: executeBindings applies nothing and only clears the flags.
 */
public final class CardItemBindingImpl extends CardItemBinding2 {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 and the constructor never calls invalidateAll, so hasPendingBindings reports false until invalidateAll sets 1.
     */
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, so the result does not depend on which bit is
            // set.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any earlier flags. Only bit 1 is ever used here, so
            // nothing is lost.
            this.mDirtyFlags = 1;
        }
        // requestRebind hands scheduling to the base class, which later calls executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no observed change needs a rebind.
        return false;
    }

    /**
     * The views arrive already resolved. This constructor does no lookup, clears no tags and does
     * not call invalidateAll.
     */
    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout container, ConstraintLayout cardLayout, AppCompatTextView titleText, ConstraintLayout contentLayout, SimpleDraweeView coverImage, CardView cardView, CustomTextView descText, SimpleDraweeView avatarImage, AppCompatTextView nameText, View topBar, View bottomBar, View leftBar, View rightBar, View overlay) {
        super(bindingComponent, root, container, cardLayout, titleText, contentLayout, coverImage, cardView, descText, avatarImage, nameText, topBar, bottomBar, leftBar, rightBar, overlay);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing is all a rebind does here. Afterwards hasPendingBindings reports false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Fourteen layout ids mapped one each to slots 1 to 14; the table holds no entry for slot
        // 0.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362467, 1);
        sparseIntArray.put(2131362469, 2);
        sparseIntArray.put(2131362470, 3);
        sparseIntArray.put(2131362466, 4);
        sparseIntArray.put(2131362468, 5);
        sparseIntArray.put(2131362464, 6);
        sparseIntArray.put(2131362460, 7);
        sparseIntArray.put(2131362459, 8);
        sparseIntArray.put(2131362462, 9);
        sparseIntArray.put(2131362461, 10);
        sparseIntArray.put(2131362465, 11);
        sparseIntArray.put(2131362458, 12);
        sparseIntArray.put(2131362463, 13);
        sparseIntArray.put(2131362456, 14);
    }
}
