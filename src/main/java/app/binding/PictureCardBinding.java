/*
 * Turns a PictureInfo and four flags into the visibility, caption text and lock icon of a picture
 * card's views. Each setter stores its value, sets one low bit in mDirtyFlags and requests a
 * rebind. executeBindings takes a snapshot of those bits, clears them, and derives each view state
 * only when a bit in that state's mask is set. It records intermediate choices as higher bits in
 * its local copy, so later steps know which branch was taken. Views are written last, each guarded
 * by the same mask used to compute its value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

public final class PictureCardBinding extends PictureItemBinding {

    /**
     * Maps 13 view ids to slots 8 through 20. Slots 0 to 7 are not listed; they hold exactly the
     * views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 comes from setShowBadge, 0x2 from setPictureInfo, 0x4 from setFocused and 0x20 from
     * invalidateAll. Every mask tested in executeBindings includes 0x20, so a full invalidation
     * recomputes every view.
     */
    public long mDirtyFlags = -1L;
    /**
     * Taken from slot 4; made VISIBLE only when isSelected and isFlagged are both true.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Taken from slot 5; made VISIBLE only when isFlagged is true and isSelected is false.
     */
    public final ImageView iconImage;
    /**
     * Controls infoLayout's visibility only; badgeLayout's visibility is derived from the picture
     * and isFlagged instead.
     */
    private boolean mShowBadge;

    static
    {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        sparseIntArray.put(2131362799, 8);
        sViewsWithIds.put(2131362802, 9);
        sViewsWithIds.put(2131362789, 10);
        sViewsWithIds.put(2131362790, 11);
        sViewsWithIds.put(2131362805, 12);
        sViewsWithIds.put(2131362804, 13);
        sViewsWithIds.put(2131362803, 14);
        sViewsWithIds.put(2131362809, 15);
        sViewsWithIds.put(2131362807, 16);
        sViewsWithIds.put(2131362791, 17);
        sViewsWithIds.put(2131362792, 18);
        sViewsWithIds.put(2131362794, 19);
        sViewsWithIds.put(2131362793, 20);
    }

    public PictureCardBinding(View root) {
        // 21 slots: the highest mapped slot, 20, plus one.
        this(root, ViewDataBinding.mapBindings(null, root, 21, null, sViewsWithIds));
    }

    // The bound views have to be looked up before the superclass can receive them.
    private PictureCardBinding(View root, Object[] bindings) {
        // Superclass fields are filled by position from these slots; for example, slot 3 becomes
        // infoLayout and slot 7 becomes closeIcon, and the tag-clearing lines below rely on that.
        super(null, root,
                (View) bindings[10],
                (CustomCardView) bindings[11],
                (AppCompatImageView) bindings[17],
                (View) bindings[18],
                (AppCompatTextView) bindings[20],
                (View) bindings[19],
                (ConstraintLayout) bindings[3],
                (AppCompatImageView) bindings[7],
                (View) bindings[8],
                (TextView) bindings[6],
                (View) bindings[9],
                (AppCompatImageView) bindings[14],
                (SimpleDraweeView) bindings[13],
                (ConstraintLayout) bindings[1],
                (View) bindings[16],
                (ImageView) bindings[2],
                (View) bindings[15]);

        // Clears the tags on the views that executeBindings writes to, now that they are held as
        // fields.
        this.infoLayout.setTag(null);
        this.closeIcon.setTag(null);
        this.captionText.setTag(null);
        this.badgeLayout.setTag(null);
        this.lockIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // rootLayout and iconImage are assigned after super() because they are final fields of
        // this class, not of PictureItemBinding.
        this.rootLayout = (ConstraintLayout) bindings[4];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[5];
        this.iconImage.setTag(null);

        setRootTag(root);
        // Sets 0x20 so the first pass computes every view state from the current field values.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Take the pending dirty flags and clear them; only the parts whose bits are set get rebound.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are read once into locals so every value derived in this pass uses the same
        // inputs.
        PictureInfo pictureInfo = this.pictureInfo;
        boolean isLocked = this.isLocked;
        boolean selected = this.isSelected;
        boolean flagged = this.isFlagged;
        boolean showInfo = this.mShowBadge;

        // Example: after setShowBadge(false) the flags hold only 0x1, so infoLayout becomes GONE
        // and badgeLayout is recomputed, while the caption, icons and rootLayout are left alone.
        long infoDirty = dirtyFlags & 0x21L;
        int infoVisibility;
        if (infoDirty != 0L) {
            if (infoDirty != 0L) {
                dirtyFlags |= 0x100000000L;
            }
            infoVisibility = showInfo ? View.VISIBLE : View.GONE;
        } else {
            // Placeholder only: infoLayout is written under the same 0x21 mask, so this value is
            // never applied.
            infoVisibility = View.VISIBLE;
        }

        String captionStr = null;
        Integer progress;
        boolean inProgress;
        boolean isOrdered;
        boolean payedHint;
        // 0x37 covers every bit whose change requires reading pictureInfo; without one of them,
        // the picture-derived values keep their defaults.
        if ((dirtyFlags & 0x37L) != 0L) {
            if ((dirtyFlags & 0x26L) != 0L) {
                // A null PictureInfo counts as having no progress, so the caption falls back to
                // the fixed string.
                if (pictureInfo != null) {
                    progress = pictureInfo.progress;
                } else {
                    progress = null;
                }
                // Progress is judged by nullness only: a picture whose progress is 0 still counts
                // as in progress.
                inProgress = progress != null;

                if ((dirtyFlags & 0x22L) != 0L) {
                    // When progress exists, the bits added include 0x80000000, which is tested
                    // before the progress string is formatted, and 0x800000, which is tested
                    // before progress is compared with 100.
                    dirtyFlags |= inProgress ? 2155872256L : 1077936128L;
                }

                if ((dirtyFlags & 0x26L) != 0L) {
                    dirtyFlags |= inProgress ? 137438953472L : 68719476736L;
                }
            } else {
                progress = null;
                inProgress = false;
            }

            long orderedDirty = dirtyFlags & 0x22L;
            if (orderedDirty != 0L) {
                // A null pictureInfo counts as false.
                isOrdered = pictureInfo != null ? pictureInfo.data.needsAd : false;
                if (orderedDirty != 0L) {
                    // 0x40 marks the case where needsAd is false, the only case in which the
                    // mystery flag is read for the lock icon.
                    dirtyFlags |= isOrdered ? 0x80L : 0x40L;
                }
            } else {
                isOrdered = false;
            }

            long payedDirty = dirtyFlags & 0x33L;
            if (payedDirty != 0L) {
                // 0x10000 is set only when needsPurchase returns false, and only in that case is
                // isPendingUpload called later.
                payedHint = pictureInfo != null ? pictureInfo.needsPurchase() : false;
                if (payedDirty != 0L) {
                    dirtyFlags |= payedHint ? 0x20000L : 0x10000L;
                }
            } else {
                payedHint = false;
            }
        } else {
            progress = null;
            isOrdered = false;
            inProgress = false;
            payedHint = false;
        }

        long stateDirty = dirtyFlags & 0x38L;
        if (stateDirty != 0L) {
            if (stateDirty != 0L) {
                dirtyFlags |= selected ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                dirtyFlags |= flagged ? 0x8000000L : 0x4000000L;
            }
        }

        boolean isCreated;
        if ((dirtyFlags & 0x10000L) != 0L && pictureInfo != null) {
            isCreated = pictureInfo.isPendingUpload();
        } else {
            isCreated = false;
        }

        boolean capProgress;
        // A null progress would be read as 0, but this test only passes when the progress bit set
        // above is present, which means progress was non-null.
        if ((dirtyFlags & 0x800000L) != 0L && (progress == null ? 0 : progress.intValue()) == 100) {
            capProgress = true;
        } else {
            capProgress = false;
        }

        long iconResDirty = dirtyFlags & 0x40L;
        int drawImgResId;
        if (iconResDirty != 0L) {
            boolean lockedPicture = pictureInfo != null ? pictureInfo.data.mystery : false;
            if (iconResDirty != 0L) {
                dirtyFlags |= lockedPicture ? 2097152L : 1048576L;
            }
            // Chooses between two lock icon resources by the mystery flag; the choice is replaced
            // below when needsAd is true.
            drawImgResId = lockedPicture ? 2131230998 : 2131231051;
        } else {
            drawImgResId = 0;
        }

        // The progress caption string is built only when progress exists.
        String progressStr = (dirtyFlags & 0x80000000L) != 0L
                ? captionText.getResources().getString(2131951867, progress)
                : null;

        if ((dirtyFlags & 0x800000000L) != 0L && (dirtyFlags & 0x38L) != 0L) {
            dirtyFlags |= flagged ? 0x8000000L : 0x4000000L;
        }

        long pictureDirty = dirtyFlags & 0x22L;
        int closeVisibility;
        if (pictureDirty != 0L) {
            // needsAd takes precedence over the mystery choice, giving three possible lock icons.
            if (isOrdered) {
                drawImgResId = 2131231061;
            }
            // Example: progress 100 gives capProgress true and a VISIBLE closeIcon; progress 99,
            // or no progress at all, leaves closeIcon GONE.
            if (!inProgress) {
                capProgress = false;
            }
            // With no progress the caption is a fixed resource string; with progress, for example
            // 40, it is a resource format applied to 40.
            captionStr = !inProgress ? captionText.getResources().getString(2131951836) : progressStr;
            if (pictureDirty != 0L) {
                dirtyFlags |= capProgress ? 8192L : 4096L;
            }
            closeVisibility = capProgress ? View.VISIBLE : View.GONE;
        } else {
            // Both zeros are placeholders: closeIcon and lockIcon are written only under the same
            // 0x22 mask.
            closeVisibility = 0;
            drawImgResId = 0;
        }

        long createdDirty = dirtyFlags & 0x33L;
        if (createdDirty != 0L) {
            // isCreated becomes needsPurchase or isPendingUpload; bit 0x100 then marks the case
            // where neither holds.
            if (payedHint) {
                isCreated = true;
            }
            if (createdDirty != 0L) {
                dirtyFlags |= isCreated ? 0x200L : 0x100L;
            }
        } else {
            isCreated = false;
        }

        long rootDirty = dirtyFlags & 0x38L;
        int rootVisibility;
        if (rootDirty != 0L) {
            // rootLayout shows only when the card is both selected and flagged.
            boolean selectedAndFlagged = selected ? flagged : false;
            if (rootDirty != 0L) {
                dirtyFlags |= selectedAndFlagged ? 536870912L : 268435456L;
            }
            rootVisibility = !selectedAndFlagged ? View.GONE : View.VISIBLE;
        } else {
            rootVisibility = 0;
        }

        long captionDirty = dirtyFlags & 0x26L;
        int captionVisibility;
        if (captionDirty != 0L) {
            // Progress forces the caption to be visible; otherwise visibility follows the value
            // from setFocused. Only the local copy of isLocked is changed here.
            if (inProgress) {
                isLocked = true;
            }
            if (captionDirty != 0L) {
                dirtyFlags |= isLocked ? 32768L : 16384L;
            }
            captionVisibility = !isLocked ? View.GONE : View.VISIBLE;
        } else {
            captionVisibility = 0;
        }

        boolean isUnlocked;
        // shouldShowHint is called only when neither needsPurchase nor isPendingUpload held.
        if ((0x100L & dirtyFlags) != 0L && pictureInfo != null) {
            isUnlocked = pictureInfo.shouldShowHint();
        } else {
            isUnlocked = false;
        }

        long unlockedDirty = dirtyFlags & 0x33L;
        if (unlockedDirty != 0L) {
            // isUnlocked ends as needsPurchase or isPendingUpload or shouldShowHint.
            if (isCreated) {
                isUnlocked = true;
            }
            if (unlockedDirty != 0L) {
                dirtyFlags |= isUnlocked ? 0x80000L : 0x40000L;
            }
        } else {
            isUnlocked = false;
        }

        boolean showBadge;
        // Bit 0x80000 is set only when isUnlocked is true, so showBadge here is true exactly when
        // isUnlocked holds and the card is not flagged.
        if ((0x80000L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x38L) != 0L) {
                dirtyFlags |= flagged ? 0x8000000L : 0x4000000L;
            }
            showBadge = !flagged;
        } else {
            showBadge = false;
        }

        long showBadgeDirty = dirtyFlags & 0x33L;
        if (showBadgeDirty != 0L) {
            if (!isUnlocked) {
                showBadge = false;
            }
            if (showBadgeDirty != 0L) {
                dirtyFlags |= showBadge ? 0x2000000L : 0x1000000L;
            }
        } else {
            showBadge = false;
        }

        boolean badgeShown;
        // badgeShown copies showBadge by way of bit 0x2000000.
        if ((0x2000000L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x21L) != 0L) {
                dirtyFlags |= 0x100000000L;
            }
            badgeShown = true;
        } else {
            badgeShown = false;
        }

        boolean notSelected;
        // Bit 0x8000000 is added whenever flagged is true, so notSelected is !selected for a
        // flagged card and false otherwise.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            notSelected = !selected;
        } else {
            notSelected = false;
        }

        long badgeDirty = dirtyFlags & 0x33L;
        int badgeVisibility;
        if (badgeDirty != 0L) {
            if (!showBadge) {
                badgeShown = false;
            }
            if (badgeDirty != 0L) {
                dirtyFlags |= badgeShown ? 549755813888L : 274877906944L;
            }
            // Example: a card that needs a purchase and is not flagged shows badgeLayout; flag it
            // and the badge becomes GONE even though the purchase is still needed.
            badgeVisibility = !badgeShown ? View.GONE : View.VISIBLE;
        } else {
            badgeVisibility = 0;
        }

        long iconDirty = dirtyFlags & 0x38L;
        int iconVisibility;
        if (iconDirty != 0L) {
            // Among flagged cards, iconImage is visible exactly when rootLayout is not: one needs
            // the card unselected, the other selected.
            if (!flagged) {
                notSelected = false;
            }
            if (iconDirty != 0L) {
                dirtyFlags |= notSelected ? 2048L : 1024L;
            }
            iconVisibility = notSelected ? View.VISIBLE : View.GONE;
        } else {
            iconVisibility = 0;
        }

        // Writes are grouped by mask so a view is touched only when one of its inputs changed, and
        // each value written was computed under that same mask.
        if ((dirtyFlags & 0x21L) != 0L) {
            infoLayout.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            closeIcon.setVisibility(closeVisibility);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            TextViewBindingAdapter.setText(captionText, captionStr);
            // Inside this mask drawImgResId is always one of the three resources chosen above,
            // never 0.
            lockIcon.setImageResource(drawImgResId);
        }
        if ((dirtyFlags & 0x26L) != 0L) {
            // Caption visibility depends on progress and on setFocused, hence the wider 0x26 mask.
            captionText.setVisibility(captionVisibility);
        }
        if ((dirtyFlags & 0x33L) != 0L) {
            badgeLayout.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            // Both views depend only on isSelected, isFlagged and invalidation.
            rootLayout.setVisibility(rootVisibility);
            iconImage.setVisibility(iconVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero whenever a setter or invalidateAll has run since the last pass.
            if (mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is enough because every mask in executeBindings includes it.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setFocused(boolean focused) {
        // The focused value is stored in isLocked, which executeBindings uses for captionText's
        // visibility.
        this.isLocked = focused;
        synchronized (this) {
            // 0x4 appears only in the 0x26 and 0x37 masks, so only captionText's visibility is
            // rewritten.
            mDirtyFlags |= 4L;
        }
        // Notifies property listeners of the change before scheduling the pass.
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public final void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
        synchronized (this) {
            // 0x2 appears in every mask except 0x21 and 0x38, so a new picture leaves infoLayout,
            // rootLayout and iconImage untouched.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public final void setShowBadge(boolean showBadge) {
        this.mShowBadge = showBadge;
        synchronized (this) {
            // 0x1 appears in the 0x21 and 0x33 masks, so infoLayout and badgeLayout are rewritten.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

}
