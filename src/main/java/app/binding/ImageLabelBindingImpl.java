/*
 * Concrete icon-and-label binding. The constructor locates the views, sets the full-rebind flag
 * and requests a first rebind. Each setter stores its value, ORs in its own dirty bit and requests
 * another rebind. executeBindings takes the flags under the lock and refreshes only the views
 * whose masks meet a set bit: the icon follows mSelected, the title follows mTitle, and the
 * subtitle is a resource string formatted from mIconRes and mLabelStyle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ImageLabelBindingImpl extends ImageLabelBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is selected, 2 labelStyle, 4 title, 8 iconRes and 16 full rebind. The -1 is
     * overwritten by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1;

    public ImageLabelBindingImpl(View root) {
        // mapBindings fills six slots. Slot 0 is the root ConstraintLayout, slots 4 and 5 come
        // from sViewsWithIds, and slots 1 to 3 come from the layout's binding tags.
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private ImageLabelBindingImpl(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4], (View) bindings[5]);
        // Tags are cleared on each view executeBindings writes to and on the root. setRootTag then
        // stores this binding on the root view so it can be found again from that view.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step keeps a flag raised by a setter
            // during this pass for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean selected = this.mSelected;
        int labelStyle = this.mLabelStyle;
        String title = this.mTitle;
        int iconRes = this.mIconRes;
        // Mask 17 is selected (1) plus full rebind (16). After setLabelStyle alone the flags are
        // 2, so 2 & 17 = 0 and the icon is not touched.
        long dirtyFlags2 = dirtyFlags & 17;
        int iconViewImageResId = 0;
        if (dirtyFlags2 != 0) {
            if (dirtyFlags2 != 0) {
                dirtyFlags = selected ? dirtyFlags | 64 : dirtyFlags | 32;
            }
            // If this block is skipped the id stays 0, but the matching apply step below is
            // skipped under the same mask.
            iconViewImageResId = selected ? 2131231003 : 2131231004;
        }
        String subtitleViewAndroidStringLabelsLabelText = null;
        // Mask 26 is labelStyle (2), iconRes (8) and full rebind (16). setIconRes leaves flags at
        // 8, and 8 & 26 = 8, so it reformats the subtitle text but never changes the icon image.
        long dirtyFlags3 = dirtyFlags & 26;
        if (dirtyFlags3 != 0) {
            // Both ints are boxed as format arguments, iconRes first and labelStyle second, using
            // the subtitle view's own Resources.
            subtitleViewAndroidStringLabelsLabelText = this.subtitleView.getResources().getString(2131951721, Integer.valueOf(iconRes), Integer.valueOf(labelStyle));
        }
        String titleViewTitleText = null;
        // Mask 20 is title (4) plus full rebind (16). setTitle alone gives flags 4, which meets
        // only this mask.
        if ((dirtyFlags & 20) != 0) {
            titleViewTitleText = title;
        }
        if ((dirtyFlags & 17) != 0) {
            this.iconView.setImageResource(iconViewImageResId);
        }
        if ((dirtyFlags & 20) != 0) {
            // A null title is passed to the adapter unchanged.
            TextViewBindingAdapter.setText(this.titleView, titleViewTitleText);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleViewAndroidStringLabelsLabelText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, because the constructor's invalidateAll
            // leaves 16 set.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 16 lies inside every mask used in executeBindings, so a full rebind refreshes icon, title and
            // subtitle.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // app.binding.ImageLabelBinding
    public final void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            // OR keeps the bits other setters raised since the last pass, so several setter calls
            // before one frame are merged into a single rebind.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override // app.binding.ImageLabelBinding
    public final void setLabelStyle(int labelStyle) {
        this.mLabelStyle = labelStyle;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override // app.binding.ImageLabelBinding
    public final void setIconRes(int iconRes) {
        this.mIconRes = iconRes;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362820, 4);
        sparseIntArray.put(2131362964, 5);
    }
}
