/*
 * Turns an AlbumData item and four flags into card view state. Each setter stores its input,
 * records a dirty bit and schedules a rebind. executeBindings later takes and clears the bits
 * under the lock, works out each group's state from the current inputs and applies only the groups
 * whose bits were set. Views arrive already resolved, and onFieldChange reports nothing, so only
 * the setters and invalidateAll lead to a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cos.mos.jigsaw.list.AlbumData;

/**
 * Binding whose executeBindings turns the five inputs into view state. Dirty bits are 1 favorite, 2 cover, 8
 * badge, 16 item, 32 footer and 64 full rebind. Each view group is refreshed when its input bit or
 * bit 64 is set.
 */
public final class ProductCardBinding extends ProductCardBaseBinding {
    // Maps view ids to their slots in the bound views array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Has no initializer, so it starts at 0. Until invalidateAll sets bit 64 or a setter runs, hasPendingBindings reports
     * nothing to bind.
     */
    public long mDirtyFlags;

    /**
     * The value is stored before the bit is set, so any pass that consumes bit 2 reads the new
     * value. notifyPropertyChanged then tells any property listener registered for that field id.
     */
    @Override
    public void setShowCover(boolean showCover) {
        this.mShowCover = showCover;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    /**
     * Sets bit 1, which refreshes checkIcon and footerLayout on the next pass.
     */
    @Override
    public void setIsFavorite(boolean isFavorite) {
        this.mIsFavorite = isFavorite;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Bit 8 falls inside mask 104, so a badge change refreshes both stripView and heartIcon; both
     * depend on showBadge and showFooter together.
     */
    @Override
    public void setShowBadge(boolean showBadge) {
        this.mShowBadge = showBadge;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    /**
     * Reads and clears the flags in one locked step, so a setter running meanwhile either lands in
     * this pass or leaves its bit for the next. The inputs are then copied to locals, and every
     * decision below uses those copies.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isFavorite = this.mIsFavorite;
        boolean showCover = this.mShowCover;
        boolean showBadge = this.mShowBadge;
        AlbumData item = this.mItem;
        boolean showFooter = this.mShowFooter;
        // Example: after setIsFavorite(true) alone the flags are 1, and 1 & 65 = 1, so the
        // favorite drawable and favoriteVisibility 0 are computed.
        long favoriteDirty = dirtyFlags & 65;
        int gone = 8;
        int stripVisibility = 0;
        int favoriteIcon;
        int favoriteVisibility;
        if (favoriteDirty != 0) {
            if (favoriteDirty != 0) {
                dirtyFlags |= isFavorite ? 5120L : 2560L;
            }
            // Drawable shown for the favorite and non-favorite states.
            favoriteIcon = isFavorite ? 2131231035 : 2131231002;
            favoriteVisibility = isFavorite ? 0 : 8;
        } else {
            // These zeros are never applied, because the same mask 65 guards the view updates
            // below.
            favoriteVisibility = 0;
            favoriteIcon = 0;
        }
        long coverDirty = dirtyFlags & 66;
        int coverVisibility;
        if (coverDirty != 0) {
            if (coverDirty != 0) {
                dirtyFlags |= showCover ? 262144L : 131072L;
            }
            // showCover false maps to 8 (View.GONE), true to 0 (View.VISIBLE).
            if (!showCover) {
                coverVisibility = 8;
            } else {
                coverVisibility = 0;
            }
        } else {
            coverVisibility = 0;
        }
        long badgeDirty = dirtyFlags & 104;
        boolean hideBadge;
        if (badgeDirty != 0) {
            if (badgeDirty != 0) {
                dirtyFlags |= showBadge ? 1048576L : 524288L;
            }
            // hideBadge is set only under mask 104, the same mask that guards its use in the
            // footer group.
            hideBadge = !showBadge;
            if ((dirtyFlags & 104) != 0) {
                dirtyFlags |= !showBadge ? 16384L : 8192L;
            }
        } else {
            hideBadge = false;
        }
        // The title is read only when bit 16 or 64 is set. A null item passes null to setText.
        String str = (dirtyFlags & 80) != 0 && item != null ? item.album.displayName : null;
        // Worked cases: showBadge false and showFooter true give showHeart true, so heartIcon is
        // visible and stripView is gone. showBadge true and showFooter true hide heartIcon and
        // show stripView. showFooter false hides both.
        long footerDirty = dirtyFlags & 104;
        int heartVisibility;
        if (footerDirty != 0) {
            boolean showHeart;
            if (hideBadge) {
                showHeart = showFooter;
            } else {
                showHeart = false;
            }
            if (!showBadge) {
                // Only the local copy changes; mShowFooter keeps the caller's value for later
                // passes.
                showFooter = false;
            }
            if (footerDirty != 0) {
                dirtyFlags |= showHeart ? 256L : 128L;
            }
            if ((dirtyFlags & 104) != 0) {
                dirtyFlags |= showFooter ? 65536L : 32768L;
            }
            heartVisibility = showHeart ? 0 : 8;
            stripVisibility = showFooter ? 0 : gone;
        } else {
            heartVisibility = 0;
        }
        // Views are updated only for groups whose mask matched, so a pass caused by setItem alone
        // (flags 16) changes nameText and nothing else.
        if ((66 & dirtyFlags) != 0) {
            this.coverLayout.setVisibility(coverVisibility);
        }
        if ((65 & dirtyFlags) != 0) {
            this.checkIcon.setImageResource(favoriteIcon);
            this.footerLayout.setVisibility(favoriteVisibility);
        }
        if ((dirtyFlags & 80) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text has the same
            // content as the current one.
            TextViewBindingAdapter.setText(this.nameText, str);
        }
        if ((dirtyFlags & 104) != 0) {
            this.stripView.setVisibility(stripVisibility);
            this.heartIcon.setVisibility(heartVisibility);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is part of every mask in executeBindings, so one invalidateAll makes the next pass refresh every view
            // group.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    /**
     * No observable field is registered, so there is never a field change to turn into a dirty
     * bit.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Marks bit 16 only, so the next pass refreshes just the title; passing null makes the title
     * text null.
     */
    @Override
    public void setItem(AlbumData albumData) {
        this.mItem = albumData;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Unlike the banner bindings, this constructor neither tags the root nor calls invalidateAll,
     * so no pass is scheduled until a setter or invalidateAll runs.
     */
    public ProductCardBinding(DataBindingComponent component, View root, View backgroundView, CustomCardView cardContainer,
            AppCompatImageView photoImage, View spacerView, AppCompatTextView captionText, View glowView,
            ConstraintLayout coverLayout, AppCompatImageView thumbImage, SimpleDraweeView coverImage,
            ImageView checkIcon, View leftEdge, TextView nameText, View dotView, View flagView, View shineView,
            View maskView, View rightEdge, View dividerView, View bottomLine, View tintView,
            ConstraintLayout stripView, AppCompatImageView priceIcon, View priceBackground,
            AppCompatTextView priceText, ConstraintLayout footerLayout, ImageView heartIcon) {
        super(component, root, backgroundView, cardContainer, photoImage, spacerView, captionText, glowView,
                coverLayout, thumbImage, coverImage, checkIcon, leftEdge, nameText, dotView, flagView, shineView,
                maskView, rightEdge, dividerView, bottomLine, tintView, stripView, priceIcon, priceBackground,
                priceText, footerLayout, heartIcon);
    }

    static {
        // Slots 7 through 29 are each mapped once; no id here maps to slots 0 to 6.
        sViewsWithIds.put(2131362703, 7);
        sViewsWithIds.put(2131362713, 8);
        sViewsWithIds.put(2131362693, 9);
        sViewsWithIds.put(2131362694, 10);
        sViewsWithIds.put(2131362715, 11);
        sViewsWithIds.put(2131362701, 12);
        sViewsWithIds.put(2131362700, 13);
        sViewsWithIds.put(2131362705, 14);
        sViewsWithIds.put(2131362709, 15);
        sViewsWithIds.put(2131362710, 16);
        sViewsWithIds.put(2131362712, 17);
        sViewsWithIds.put(2131362711, 18);
        sViewsWithIds.put(2131362707, 19);
        sViewsWithIds.put(2131362708, 20);
        sViewsWithIds.put(2131362706, 21);
        sViewsWithIds.put(2131362695, 22);
        sViewsWithIds.put(2131362696, 23);
        sViewsWithIds.put(2131362698, 24);
        sViewsWithIds.put(2131362697, 25);
        sViewsWithIds.put(2131362716, 26);
        sViewsWithIds.put(2131362718, 27);
        sViewsWithIds.put(2131362717, 28);
        sViewsWithIds.put(2131362719, 29);
    }
}
