/*
 * Concrete binding for a four-step progress row that derives the state of every step view from one
 * integer, currentStep. The constructor resolves views through mapBindings, keeps the three static
 * icons itself, clears view tags and sets the full-rebind flag. executeBindings snapshots and
 * clears the dirty flags under the lock, and computes one visibility or colour per view from
 * currentStep. It then applies them all together, but only when bit 1 or 2 was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for a four-step progress row. The first three steps each have an animation and a static
 * icon. For the fourth step, executeBindings only changes its label colour.
 */
public final class ProgressItemBinding2 extends ProgressItemBinding {

    /**
     * Maps eleven layout ids to slots 11 to 21. mapBindings finds slots 0 to 10 through the
     * layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Each static icon is visible while its step is not the current one and gone while it is.
     */
    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    /**
     * Bits 1 and 2 drive the step rebind in executeBindings. The -1 set in the constructor is overwritten to 2
     * by invalidateAll before any rebind runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362417, 11);
        sViewsWithIds.put(2131362413, 12);
        sViewsWithIds.put(2131362416, 13);
        sViewsWithIds.put(2131362414, 14);
        sViewsWithIds.put(2131362415, 15);
        sViewsWithIds.put(2131362418, 16);
        sViewsWithIds.put(2131362425, 17);
        sViewsWithIds.put(2131362428, 18);
        sViewsWithIds.put(2131362421, 19);
        sViewsWithIds.put(2131362422, 20);
        sViewsWithIds.put(2131362423, 21);
    }

    public ProgressItemBinding2(View view) {
        // 22 is the slot count, one more than 21, the highest slot in sViewsWithIds.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 22, null, sViewsWithIds));
    }

    private ProgressItemBinding2(View view, Object[] bindings) {
        // Slots are handed over in the superclass's parameter order, not slot order. The root
        // ConstraintLayout is slot 0 and goes last.
        super(null, view, (View) bindings[12], (View) bindings[14], (View) bindings[15], (View) bindings[13], (FrameLayout) bindings[11], (View) bindings[16], (LottieAnimationView) bindings[2], (TextView) bindings[3], (View) bindings[19], (ImageView) bindings[20], (LottieAnimationView) bindings[21], (TextView) bindings[7], (View) bindings[17], (LottieAnimationView) bindings[5], (TextView) bindings[6], (View) bindings[18], (LottieAnimationView) bindings[9], (TextView) bindings[10], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Every view that executeBindings writes to, and the root layout, has its tag cleared
        // here.
        this.firstAnimation.setTag(null);
        this.firstLabel.setTag(null);
        this.fourthLabel.setTag(null);
        this.secondAnimation.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdAnimation.setTag(null);
        this.thirdLabel.setTag(null);
        this.rootLayout.setTag(null);
        // The three static icons come from slots 1, 4 and 8. They are stored in this class rather
        // than passed to the superclass.
        ImageView imageView = (ImageView) bindings[1];
        this.firstIcon = imageView;
        imageView.setTag(null);
        ImageView imageView2 = (ImageView) bindings[4];
        this.secondIcon = imageView2;
        imageView2.setTag(null);
        ImageView imageView3 = (ImageView) bindings[8];
        this.thirdIcon = imageView3;
        imageView3.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from that view.
        setRootTag(view);
        // invalidateAll sets the full-rebind bit, so the first executeBindings applies the current step.
        invalidateAll();
    }

    // The current step shows its animation and the highlight colour; the other steps show their static icon.
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // The result variables are declared without values; each branch below gives every one of
        // them a value before use.
        long dirtyFlags;
        int firstAnimationVisibility = 0;
        int firstLabelColor;
        int fourthLabelColor;
        int secondAnimationVisibility;
        int secondLabelColor;
        int thirdAnimationVisibility;
        int thirdLabelColor;
        int firstIconVisibility;
        int secondIconVisibility;
        int thirdIconVisibility;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step keeps a flag raised during this pass
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Copied to a local once, so every view in this pass is computed from the same step value.
        int step = this.currentStep;
        // Steps are 0-based: 0 is the first step, 1 the second, 2 the third and 3 the fourth.
        if ((dirtyFlags & 3) != 0) {
            boolean isSecond = step == 1;
            boolean notThird = step != 2;
            boolean isFirst = step == 0;
            boolean notSecond = step != 1;
            boolean isFourth = step == 3;
            boolean notFirst = step != 0;
            boolean isThird = step == 2;
            if ((dirtyFlags & 3) != 0) {
                // None of the constants ORed in here has bit 1 or bit 2 set, so every later
                // (dirtyFlags & 3) test gives the same answer as the one above.
                dirtyFlags = dirtyFlags | (isSecond ? 131104L : 65552L);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (notThird ? 524288L : 262144L);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (isFirst ? 10240L : 5120L);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (notSecond ? 2097152L : 1048576L);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (isFourth ? 128L : 64L);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (notFirst ? 32768L : 16384L);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (isThird ? 520L : 260L);
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so an animation shows only on its own step.
            if (isSecond) {
                secondAnimationVisibility = 0;
            } else {
                secondAnimationVisibility = 8;
            }
            if (isSecond) {
                // All four labels use the same pair of colour resources: the first for the current
                // step and the second for every other step.
                secondLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.secondLabel, 2131099722);
            } else {
                secondLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.secondLabel, 2131099729);
            }
            // Example, step 1: secondAnimation is visible and secondIcon gone, and secondLabel
            // takes the highlight colour. The first and third steps show their icons, hide their
            // animations and use the plain colour, and the fourth label is plain too.
            if (notThird) {
                thirdIconVisibility = 0;
            } else {
                thirdIconVisibility = 8;
            }
            if (isFirst) {
                firstLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.firstLabel, 2131099722);
            } else {
                firstLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.firstLabel, 2131099729);
            }
            if (isFirst) {
                firstAnimationVisibility = 0;
            } else {
                firstAnimationVisibility = 8;
            }
            if (notSecond) {
                secondIconVisibility = 0;
            } else {
                secondIconVisibility = 8;
            }
            // The fourth step has no animation or icon here, so only its label colour follows the
            // step. At step 3 all three animations are gone and all three icons visible.
            if (isFourth) {
                fourthLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.fourthLabel, 2131099722);
            } else {
                fourthLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.fourthLabel, 2131099729);
            }
            if (notFirst) {
                firstIconVisibility = 0;
            } else {
                firstIconVisibility = 8;
            }
            if (isThird) {
                thirdLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.thirdLabel, 2131099722);
            } else {
                thirdLabelColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.thirdLabel, 2131099729);
            }
            if (isThird) {
                thirdAnimationVisibility = 0;
            } else {
                thirdAnimationVisibility = 8;
            }
        } else {
            // These zeros exist only to satisfy definite assignment. With bits 1 and 2 clear, the
            // apply block below is skipped, so they never reach a view.
            firstLabelColor = 0;
            fourthLabelColor = 0;
            secondAnimationVisibility = 0;
            secondLabelColor = 0;
            thirdAnimationVisibility = 0;
            thirdLabelColor = 0;
            firstIconVisibility = 0;
            secondIconVisibility = 0;
            thirdIconVisibility = 0;
        }
        // For a step outside 0 to 3, such as 5 or -1, every test goes the not-current way: all
        // animations are gone, all icons visible, and all four labels take the plain colour.
        if ((dirtyFlags & 3) != 0) {
            this.firstAnimation.setVisibility(firstAnimationVisibility);
            this.firstLabel.setTextColor(firstLabelColor);
            this.fourthLabel.setTextColor(fourthLabelColor);
            this.secondAnimation.setVisibility(secondAnimationVisibility);
            this.secondLabel.setTextColor(secondLabelColor);
            this.thirdAnimation.setVisibility(thirdAnimationVisibility);
            this.thirdLabel.setTextColor(thirdLabelColor);
            this.firstIcon.setVisibility(firstIconVisibility);
            this.secondIcon.setVisibility(secondIconVisibility);
            this.thirdIcon.setVisibility(thirdIconVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, because the constructor's invalidateAll
            // leaves 2 set.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits. Value 2 falls inside mask 3, so the next
            // pass reapplies every step view.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no observable change marks this binding dirty.
        return false;
    }
}
