/*
 * Concrete binding for a pager layout with no bound expressions: it maps the layout's views into
 * an array, hands them to PagerBaseBinding and tracks only whether a rebind is pending.
 * Construction runs mapBindings, then the base constructor, then tags the root and calls
 * invalidateAll. After that, executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.IndicatorView;

import cos.mos.jigsaw.customviews.CustomTextView;

public final class BannerPagerBinding extends PagerBaseBinding {
    // Maps view ids to their slots in the bound views array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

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
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public BannerPagerBinding(View view) {
        // mapBindings fills an 11-slot array: slot 0 holds the root and slots 1 to 10 hold the
        // views whose ids appear in sViewsWithIds. The count must stay above the largest slot in
        // the static block, or mapping overflows the array.
        this(view, ViewDataBinding.mapBindings(null, view, 11, null, sViewsWithIds));
    }

    private BannerPagerBinding(View view, Object[] views) {
        super(null, view, (ConstraintLayout) views[0], (AppCompatTextView) views[8], (CustomTextView) views[10],
                (IndicatorView) views[9], (AppCompatTextView) views[6], (View) views[3], (View) views[1],
                (View) views[4], (View) views[5], (View) views[2], (ViewPager2) views[7]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The field initializer has already set mDirtyFlags to -1; this call replaces it with 1
        // and schedules the first rebind.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(2131362200, 1);
        sViewsWithIds.put(2131362203, 2);
        sViewsWithIds.put(2131362199, 3);
        sViewsWithIds.put(2131362201, 4);
        sViewsWithIds.put(2131362202, 5);
        sViewsWithIds.put(2131362198, 6);
        sViewsWithIds.put(2131362204, 7);
        sViewsWithIds.put(2131362195, 8);
        sViewsWithIds.put(2131362197, 9);
        sViewsWithIds.put(2131362196, 10);
    }
}
