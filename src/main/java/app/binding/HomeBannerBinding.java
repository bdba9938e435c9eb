/*
 * Concrete BannerLayoutBinding built from an already inflated view. mapBindings collects 29 slots
 * by id, and the constructor casts them into the base constructor's 28 view parameters. It then
 * attaches itself to the root and schedules a rebind. Nothing is bound from data, so the dirty
 * flag only records that a pass is due and executeBindings clears it. The base constructor also
 * looks up five more views by id on the same root.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.to.aboomy.pager2banner.IndicatorView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TopSafeView;

public final class HomeBannerBinding extends BannerLayoutBinding {
    // Maps view ids to their slots in the bound views array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings reports pending work from construction until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * Runs with nothing to bind: it only clears the flags, so a pass triggered by invalidateAll
     * changes no view.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public HomeBannerBinding(View view) {
        // The 29 slots cover index 0 for the root and 1 to 28 from sViewsWithIds. Mapping an id to
        // a higher slot needs a larger count here.
        this(view, ViewDataBinding.mapBindings(null, view, 29, null, sViewsWithIds));
    }

    private HomeBannerBinding(View view, Object[] views) {
        // The base parameter order differs from the slot order, so each argument names its slot.
        // For example, indicatorView comes from slot 22, viewPager from slot 20 and the root
        // ConstraintLayout from slot 0, which becomes rootLayout.
        super(null, view, (CustomConstraintLayout) views[6], (AppCompatImageView) views[7], (IndicatorView) views[22], (View) views[21], (CustomConstraintLayout) views[9], (CustomTextView) views[23], (CardView) views[26],
                (SimpleDraweeView) views[27], (ConstraintLayout) views[24], (AppCompatTextView) views[28], (View) views[25], (ConstraintLayout) views[0], (FrameLayout) views[16], (AppCompatTextView) views[18], (View) views[12],
                (ConstraintLayout) views[13], (View) views[14], (View) views[17], (View) views[19], (AppCompatImageView) views[15], (ConstraintLayout) views[10], (AppCompatTextView) views[11], (AppCompatTextView) views[8],
                (View) views[2], (View) views[5], (View) views[3], (View) views[4], (ViewPager2) views[20]);
        // rootLayout is the root itself. Its plain tag is cleared before setRootTag stores this
        // binding on the same view under the data binding key.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(2131363082, 1);
        sViewsWithIds.put(2131362223, 2);
        sViewsWithIds.put(2131362225, 3);
        sViewsWithIds.put(2131362226, 4);
        sViewsWithIds.put(2131362224, 5);
        sViewsWithIds.put(2131362189, 6);
        sViewsWithIds.put(2131362190, 7);
        sViewsWithIds.put(2131362222, 8);
        sViewsWithIds.put(2131362193, 9);
        sViewsWithIds.put(2131362220, 10);
        sViewsWithIds.put(2131362221, 11);
        sViewsWithIds.put(2131362214, 12);
        sViewsWithIds.put(2131362215, 13);
        sViewsWithIds.put(2131362216, 14);
        sViewsWithIds.put(2131362219, 15);
        sViewsWithIds.put(2131362212, 16);
        sViewsWithIds.put(2131362217, 17);
        sViewsWithIds.put(2131362213, 18);
        sViewsWithIds.put(2131362218, 19);
        sViewsWithIds.put(2131362227, 20);
        sViewsWithIds.put(2131362192, 21);
        sViewsWithIds.put(2131362191, 22);
        sViewsWithIds.put(2131362205, 23);
        sViewsWithIds.put(2131362208, 24);
        sViewsWithIds.put(2131362210, 25);
        sViewsWithIds.put(2131362206, 26);
        sViewsWithIds.put(2131362207, 27);
        sViewsWithIds.put(2131362209, 28);
    }
}
