/*
 * Binds four values inherited from PictureDetailBinding (caption, expanded, checked and imageUrl)
 * to that class's views. Each setter stores its value, sets its own dirty bit under the lock,
 * notifies listeners and requests a rebind. executeBindings then takes and clears all the bits at
 * once and updates only the views whose bit, or the full-refresh bit 1024 from invalidateAll, is
 * set. expanded drives bottomPanel's visibility, checked drives infoPanel's, imageUrl becomes
 * countText's text and caption becomes footerText's. The public constructor maps the layout's
 * views, clears their lookup tags and starts with a full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cos.mos.jigsaw.R;

public final class CardItemBinding extends PictureDetailBinding {

    // View id -> index in the bindings array
    public static final SparseIntArray idIndexMap;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1024 before
     * any pass runs.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void setCaption(String value) {
        this.caption = value;
        synchronized (this) {
            // 0x40 (64) is caption's bit; executeBindings tests it together with 1024 through the
            // mask 1088.
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(21);
        this.requestRebind();
    }
    @Override
    public final void setExpanded(boolean value) {
        this.expanded = value;
        synchronized (this) {
            // Bit 8 pairs with 1024 in the mask 1032 that guards bottomPanel.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(32);
        this.requestRebind();
    }
    @Override
    public final void setChecked(boolean value) {
        this.checked = value;
        synchronized (this) {
            // Bit 16 pairs with 1024 in the mask 1040 that guards infoPanel.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }
    @Override
    public final void executeBindings() {
        boolean checkedValue;
        long dirty;
        boolean expandedValue;
        int bottomVisibility;
        int infoVisibility;
        long flag;
        String captionValue;
        String imageUrlValue;
        // Snapshotting and clearing under the lock means a setter called during this pass leaves
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        expandedValue = this.expanded;
        checkedValue = this.checked;
        captionValue = this.caption;
        imageUrlValue = this.imageUrl;
        // Example: setExpanded(false) alone leaves dirty = 8, so 8 & 1032 is non-zero and
        // bottomVisibility becomes 8 (View.GONE); with expanded true it would be 0 (View.VISIBLE).
        long expandedDirty = dirty & 1032L;
        if (expandedDirty != 0L) {
            if (expandedDirty != 0L) {
                if (expandedValue) {
                    flag = 4096L;
                } else {
                    flag = 2048L;
                }
                // The 2048 and 4096 bits, like 8192 and 16384 below, lie outside every mask tested
                // later, so they do not change which views are updated.
                dirty |= flag;
            }
            if (expandedValue) {
                bottomVisibility = 0;
            } else {
                bottomVisibility = 8;
            }
        } else {
            // Reached only when the 1032 bits are clear, in which case the bottomPanel update
            // below is skipped as well.
            bottomVisibility = 0;
        }

        long checkedDirty = dirty & 1040L;
        if (checkedDirty != 0L) {
            if (checkedDirty != 0L) {
                if (checkedValue) {
                    flag = 16384L;
                } else {
                    flag = 8192L;
                }
                dirty |= flag;
            }
            // infoPanel is visible only while checked is true; otherwise it becomes gone (8).
            infoVisibility = 0;
            if (!checkedValue) {
                infoVisibility = 8;
            }
        } else {
            infoVisibility = 0;
        }

        long captionDirty = dirty & 1088L;
        long imageUrlDirty = dirty & 1280L;
        if ((dirty & 1040L) != 0L) {
            this.infoPanel.setVisibility(infoVisibility);
        }

        if ((dirty & 1032L) != 0L) {
            this.bottomPanel.setVisibility(bottomVisibility);
        }

        if (imageUrlDirty != 0L) {
            // countText shows the imageUrl string itself, updated only when bit 256 or 1024 is
            // set.
            TextViewBindingAdapter.setText(this.countText, imageUrlValue);
        }

        if (captionDirty != 0L) {
            TextViewBindingAdapter.setText(this.footerText, captionValue);
        }

    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
            else
                return false;

        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit, which every mask in executeBindings includes, so the
            // next pass updates all four views from the current field values.
            this.dirtyFlags = 1024L;
        }
        this.requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void setImageUrl(String value) {
        this.imageUrl = value;
        synchronized (this) {
            // Bit 256 pairs with 1024 in the mask 1280 that guards countText.
            this.dirtyFlags |= 256L;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }




    static {
        // Ids map to slots 5 to 23. Slots 1 to 4 are left for the views that take bound values,
        // and slot 0 for the root, as the private constructor's casts show.
        SparseIntArray idMap = new SparseIntArray();
        idIndexMap = idMap;
        idMap.put(R.id.bottomDivider, 5);
        idIndexMap.put(R.id.bottomLeftDivider, 6);
        idIndexMap.put(R.id.bottomMask, 7);
        idIndexMap.put(R.id.button, 8);
        idIndexMap.put(R.id.buttonDivider, 9);
        idIndexMap.put(R.id.checkImage, 10);
        idIndexMap.put(R.id.checked, 11);
        idIndexMap.put(R.id.closeImage, 12);
        idIndexMap.put(R.id.closeLabel, 13);
        idIndexMap.put(R.id.dragDivider1, 14);
        idIndexMap.put(R.id.dragDivider2, 15);
        idIndexMap.put(R.id.dragDivider3, 16);
        idIndexMap.put(R.id.footerText, 17);
        idIndexMap.put(R.id.footerTopDivider, 18);
        idIndexMap.put(R.id.imageDivider, 19);
        idIndexMap.put(R.id.leftDivider, 20);
        idIndexMap.put(R.id.leftDivider2, 21);
        idIndexMap.put(R.id.leftDivider3, 22);
        idIndexMap.put(R.id.label, 23);
    }

    // The views are looked up once and handed to the private constructor.
    public CardItemBinding(View root) {
        // 24 is the size of the returned array, one more than the highest slot, 23.
        this(root, mapBindings(null, root, 24, null, idIndexMap));
    }

    private CardItemBinding(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[20], (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[8], (SimpleDraweeView) bindings[7], (View) bindings[9], (AppCompatImageView) bindings[12], (CardView) bindings[5], (ConstraintLayout) bindings[4], (View) bindings[18], (View) bindings[21], (View) bindings[23], (AppCompatTextView) bindings[22], (ImageView) bindings[15], (ConstraintLayout) bindings[2], (View) bindings[14], (View) bindings[16], (View) bindings[17],
            (TextView) bindings[3], (View) bindings[10], (AppCompatTextView) bindings[13],
            (View) bindings[11], (TextView) bindings[1]);
        // These lines clear the tags that mapBindings used to find the bound views. setRootTag
        // then attaches this binding to root, and invalidateAll schedules the first full pass.
        this.infoPanel.setTag((Object) null);
        this.bottomPanel.setTag((Object) null);
        this.countText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
