package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

public final class AvatarVisibilityBinding extends AvatarCardBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public AvatarVisibilityBinding(View view) {
        // There are 8 slots: viewIdMap fills slots 3 to 7, and slots 1 and 2 have no map entry yet
        // are the icon views cast below.
        this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewIdMap));
    }

    // Receives the views that mapBindings found for the ids in viewIdMap.
    private AvatarVisibilityBinding(View view, Object[] views) {
        super(null, view, (SimpleDraweeView) views[7], (ImageView) views[1], (ImageView) views[2], (View) views[5],
                (CustomCardView) views[6], (View) views[3], (View) views[4]);
        this.leftIconView.setTag(null);
        this.rightIconView.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.setRootTag(view);
        // Sets dirtyFlags to 2, a bit inside the mask 3 that executeBindings tests, so the first executeBindings applies the
        // icon visibility.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l10;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a invalidateAll that runs while the views
            // are updated marks the binding dirty again instead of being lost.
            l10 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean visible = this.visible;
        long l11 = l10 & 3L;
        int n10 = 0;
        if (l11 != 0L) {
            if (l11 != 0L) {
                // Bits 8 and 4 lie outside the mask 3, so they do not change the check below.
                l10 |= visible ? 8L : 4L;
            }
            // Both icons are shown only while visible is set.
            if (!visible) {
                // 8 is View.GONE; n10 stays 0, View.VISIBLE, when visible is set.
                n10 = 8;
            }
        }
        if ((l10 & 3L) != 0L) {
            this.leftIconView.setVisibility(n10);
            this.rightIconView.setVisibility(n10);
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n10, Object object, int n11) {
        return false;
    }

    static {
        viewIdMap.put(2131362799, 3);
        viewIdMap.put(2131362802, 4);
        viewIdMap.put(2131362789, 5);
        viewIdMap.put(2131362790, 6);
        viewIdMap.put(2131362166, 7);
    }

}
