/*
 * Binds the main screen's tab bar. The static table gives each view id its slot in the array that
 * mapBindings fills, and the private constructor passes those views to the base class.
 * executeBindings colours the four tab labels from tabIndex. The constructor ends with
 * invalidateAll, so the first pass is already scheduled, and dirtyFlags stays nonzero until
 * executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.R;

/**
 * The binding of fragment_main: the tab content and the tab bar. tabIndex (property 22) marks the
 * selected tab, whose label takes the accent colour.
 */
public final class AnimationGridBindingImpl extends AnimationGridBinding {
    /**
     * Slots 1 to 18 follow the order of the base constructor's arguments; slot 0 is kept for the
     * root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public int tabIndex;
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.left_divider, 2);
        sViewsWithIds.put(R.id.right_divider, 3);
        sViewsWithIds.put(R.id.bottom_divider, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.main_tab_gallery, 6);
        sViewsWithIds.put(R.id.loading_anim, 7);
        sViewsWithIds.put(R.id.loading_text, 8);
        sViewsWithIds.put(R.id.main_tab_event, 9);
        sViewsWithIds.put(R.id.main_tab_image, 10);
        sViewsWithIds.put(R.id.success_anim, 11);
        sViewsWithIds.put(R.id.success_text, 12);
        sViewsWithIds.put(R.id.main_tab_daily, 13);
        sViewsWithIds.put(R.id.error_anim, 14);
        sViewsWithIds.put(R.id.error_text, 15);
        sViewsWithIds.put(R.id.main_tab_my_work, 16);
        sViewsWithIds.put(R.id.retry_anim, 17);
        sViewsWithIds.put(R.id.retry_text, 18);
    }

    public AnimationGridBindingImpl(View root) {
        // 19 slots: the root at 0 plus the 18 mapped ids.
        this(root, ViewDataBinding.mapBindings(null, root, 19, null, sViewsWithIds));
    }

    private AnimationGridBindingImpl(View root, Object[] bindings) {
        super(null, root, (View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4],
                (FrameLayout) bindings[5], (View) bindings[6], (LottieAnimationView) bindings[7],
                (TextView) bindings[8], (View) bindings[9], (ImageView) bindings[10],
                (LottieAnimationView) bindings[11], (TextView) bindings[12], (View) bindings[13],
                (LottieAnimationView) bindings[14], (TextView) bindings[15], (View) bindings[16],
                (LottieAnimationView) bindings[17], (TextView) bindings[18], (ConstraintLayout) bindings[0]);
        // Clears the root layout's tag; setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int index;
        synchronized (this) {
            // Clearing the flags and reading tabIndex under one lock means a later invalidateAll
            // marks the binding dirty again, even when it comes while the colours are being set.
            dirtyFlags = 0L;
            index = tabIndex;
        }
        int selected = ContextCompat.getColor(getRoot().getContext(), R.color.btn_purple);
        int normal = ContextCompat.getColor(getRoot().getContext(), R.color.text_light);
        // Only the label whose position equals tabIndex gets btn_purple. With tabIndex 2,
        // retryText takes it and the other three take text_light; a value outside 0 to 3 leaves
        // all four text_light.
        loadingText.setTextColor(index == 0 ? selected : normal);
        errorText.setTextColor(index == 1 ? selected : normal);
        retryText.setTextColor(index == 2 ? selected : normal);
        successText.setTextColor(index == 3 ? selected : normal);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }
}
