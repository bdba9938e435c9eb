/*
 * Works out, from pictureInfo and showContents, what five views of a picture list item should
 * show: badge visibility, countLabel text and visibility, divider's image resource, label
 * visibility and infoLayout visibility. executeBindings snapshots and clears the dirty flags under
 * the lock and reads both inputs once. It then derives each value in stages, recording
 * intermediate choices as extra flag bits, and writes only the views whose mask is dirty.
 * invalidateAll sets bit 0x10, which every view-update mask includes, and requests a rebind.
 * hasPendingBindings reports whether any bit is set.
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
import cos.mos.jigsaw.pojo.PictureInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PictureItemBindingImpl extends PictureItemBinding2 {
  /**
   * Nine entries with values 6 through 14, filled once at class load by the static block.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Bit 0x10 is what invalidateAll sets and is part of every mask tested in executeBindings (0x11, 0x14, 0x19), so it
   * forces every view update. Bits from 0x20 upward are set only on the local copy during one pass
   * and never written back.
   */
  public long mDirtyFlags;

  // Each evaluated branch sets its own dirty-flag bit, and later expressions test those bits.
  @Override
  public final void executeBindings() {
    // The pass works on a local copy, so flags another thread sets during it stay in mDirtyFlags
    // for the next pass instead of being wiped.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each input is read once, so every branch below sees the same values even if the fields are
    // reassigned mid-pass.
    final PictureInfo info = pictureInfo;
    final boolean contentsShown = showContents;
    String progressText = null;
    // 8 is View.GONE and 0 is View.VISIBLE, the codes passed to setVisibility below.
    int goneVisibility = 8;
    // Starts at 1, meaning shown. It is cleared further down when bit 0x4000000 is absent or
    // infoShown is false.
    int infoVisible = 1;
    Integer progress;
    boolean complete;
    int hasProgress;
    int countLabelVisibility;
    boolean needsPurchase;
    // Mask 0x19 covers bits 0x1, 0x8 and 0x10. The values that infoLayout and the 0x11 views need
    // are computed only when one of these is dirty.
    if ((dirtyFlags & 0x19L) != 0) {
      long infoDirty = dirtyFlags & 0x11L;
      if (infoDirty != 0) {
        if (info != null) {
          progress = info.progress;
          complete = info.data.needsAd;
        }
        else {
          progress = null;
          complete = false;
        }
        if (infoDirty != 0) {
          if (complete) {
            dirtyFlags |= 0x40L;
          }
          else {
            dirtyFlags |= 0x20L;
          }
        }
        // hasProgress is 1 whenever progress is non-null, including a progress of 0.
        if (progress != null) {
          hasProgress = 1;
        }
        else {
          hasProgress = 0;
        }
        if ((dirtyFlags & 0x11L) != 0) {
          // 18087936 is 0x1140000, which sets 0x1000000, 0x100000 and 0x40000. 9043968 is
          // 0x8A0000, which sets 0x800000, 0x80000 and 0x20000. Below, 0x40000 gates the
          // equals-100 test and 0x1000000 gates formatting the percent text, so both need a
          // non-null progress.
          dirtyFlags |= hasProgress != 0 ? 18087936L : 9043968L;
        }
        countLabelVisibility = hasProgress != 0 ? 0 : 8;
      }
      else {
        progress = null;
        complete = false;
        hasProgress = 0;
        // Reached when only bit 0x8 is dirty. hasProgress and countLabelVisibility feed only the
        // 0x11 views, which are not updated in this pass. complete is reread at the 0x80 step when
        // needsPurchase is false.
        countLabelVisibility = 0;
      }
      if (info != null) {
        // needsPurchase is computed on any 0x19 change because infoLayout depends on it. Bit 0x100
        // records true and 0x80 records false.
        needsPurchase = info.needsPurchase();
      }
      else {
        needsPurchase = false;
      }
      if ((dirtyFlags & 0x19L) != 0) {
        if (needsPurchase) {
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x80L;
        }
      }
    }
    else {
      progress = null;
      complete = false;
      hasProgress = 0;
      countLabelVisibility = 0;
      needsPurchase = false;
    }
    long contentsDirty = dirtyFlags & 0x14L;
    int labelVisibility;
    // Mask 0x14 covers the showContents bit 0x4 and the invalidateAll bit 0x10. Only then is
    // label's visibility recomputed.
    if (contentsDirty != 0) {
      if (contentsDirty != 0) {
        dirtyFlags |= contentsShown ? 4194304L : 2097152L;
      }
      if (!contentsShown) {
        labelVisibility = 8;
      }
      else {
        labelVisibility = 0;
      }
    }
    else {
      labelVisibility = 0;
    }
    int progressFull;
    // progressFull is 1 only for a non-null progress of exactly 100. For example, 99 or 101 give
    // 0.
    if ((dirtyFlags & 0x40000L) != 0 && (progress == null ? 0 : progress.intValue()) == 100) {
      progressFull = 1;
    }
    else {
      progressFull = 0;
    }
    // Bit 0x80 means needsPurchase is false. complete is reread here so that a pass where only 0x8
    // is dirty, which skipped the earlier read, still feeds the real value into purchaseOrComplete
    // and infoLayout.
    if ((dirtyFlags & 0x80L) != 0) {
      if (info != null) {
        complete = info.data.needsAd;
      }
      if ((dirtyFlags & 0x11L) != 0) {
        if (complete) {
          dirtyFlags |= 0x40L;
        }
        else {
          dirtyFlags |= 0x20L;
        }
      }
    }
    // The Integer progress is passed as the format argument of the string resource. When there is
    // no progress the text stays null and is not used.
    String progressPercentText = (dirtyFlags & 0x1000000L) != 0 ? countLabel.getResources().getString(2131951867, progress) : null;
    // purchaseOrComplete is true when needsPurchase is true and otherwise equals complete. Bit
    // 0x10000 records true and 0x8000 records false.
    long purchaseDirty = dirtyFlags & 0x19L;
    boolean purchaseOrComplete;
    if (purchaseDirty != 0) {
      if (needsPurchase) {
        purchaseOrComplete = true;
      }
      else {
        purchaseOrComplete = complete;
      }
      if (purchaseDirty != 0) {
        if (purchaseOrComplete) {
          dirtyFlags |= 0x10000L;
        }
        else {
          dirtyFlags |= 0x8000L;
        }
      }
    }
    else {
      purchaseOrComplete = false;
    }
    long progressDirty = dirtyFlags & 0x11L;
    int badgeVisibility;
    if (progressDirty != 0) {
      if (hasProgress == 0) {
        progressFull = 0;
      }
      // With no progress countLabel shows a fixed string resource; otherwise it shows the
      // formatted text from above. For example, progress 40 shows text built from 40 with badge
      // GONE, while progress 100 also makes badge VISIBLE.
      progressText = hasProgress == 0 ? countLabel.getResources().getString(2131951836) : progressPercentText;
      if (progressDirty != 0) {
        dirtyFlags |= progressFull != 0 ? 1024L : 512L;
      }
      if (progressFull == 0) {
        badgeVisibility = 8;
      }
      else {
        badgeVisibility = 0;
      }
    }
    else {
      badgeVisibility = 0;
    }
    // Bit 0x20 is set when complete is false. Only then does the mystery flag choose between two
    // drawable resources for divider.
    long iconDirty = dirtyFlags & 0x20L;
    int statusIcon;
    if (iconDirty != 0) {
      boolean checked;
      if (info != null) {
        checked = info.data.mystery;
      }
      else {
        checked = false;
      }
      if (iconDirty != 0) {
        dirtyFlags |= checked ? 16384L : 8192L;
      }
      statusIcon = checked ? 2131230998 : 2131231051;
    }
    else {
      statusIcon = 0;
    }
    boolean infoShown;
    // shouldShowHint() is called only when purchaseOrComplete is false (bit 0x8000), so it is skipped
    // for purchase or complete items.
    if ((dirtyFlags & 0x8000L) != 0 && info != null) {
      infoShown = info.shouldShowHint();
    }
    else {
      infoShown = false;
    }
    // A complete item replaces that choice with a third drawable. When the 0x11 views are not
    // dirty the icon falls to 0, since divider is not updated in that pass.
    if ((dirtyFlags & 0x11L) != 0) {
      if (complete) {
        statusIcon = 2131231061;
      }
    }
    else {
      statusIcon = 0;
    }
    long infoShownDirty = dirtyFlags & 0x19L;
    if (infoShownDirty != 0) {
      // needsPurchase or complete forces infoShown to true. Bit 0x4000000 then records true and
      // 0x2000000 records false.
      if (purchaseOrComplete) {
        infoShown = true;
      }
      if (infoShownDirty != 0) {
        if (infoShown) {
          dirtyFlags |= 0x4000000L;
        }
        else {
          dirtyFlags |= 0x2000000L;
        }
      }
    }
    else {
      infoShown = false;
    }
    // Bit 0x4000000 is only set inside a 0x19 pass with infoShown true, so in any other case
    // infoVisible drops to 0.
    if ((dirtyFlags & 0x4000000L) == 0) {
      infoVisible = 0;
    }
    long layoutDirty = dirtyFlags & 0x19L;
    int infoVisibility;
    if (layoutDirty != 0) {
      if (!infoShown) {
        infoVisible = 0;
      }
      if (layoutDirty != 0) {
        dirtyFlags |= infoVisible != 0 ? 4096L : 2048L;
      }
      // Net rule: infoLayout is VISIBLE exactly when needsPurchase, complete or shouldShowHint() holds,
      // and GONE otherwise.
      infoVisibility = infoVisible != 0 ? 0 : goneVisibility;
    }
    else {
      infoVisibility = 0;
    }
    // Example after invalidateAll (0x10) with progress 100, needsPurchase and complete false,
    // mystery false and shouldShowHint false: badge and countLabel become VISIBLE, countLabel
    // shows the percent text, divider gets the non-mystery drawable, and infoLayout is GONE.
    if ((dirtyFlags & 0x11L) != 0) {
      badge.setVisibility(badgeVisibility);
      TextViewBindingAdapter.setText(countLabel, progressText);
      countLabel.setVisibility(countLabelVisibility);
      divider.setImageResource(statusIcon);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      label.setVisibility(labelVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      infoLayout.setVisibility(infoVisibility);
    }
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // No local observable fields were registered, so no field change can need a rebind.
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    // Reading under the lock pairs with the locked writes in executeBindings and invalidateAll.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // This replaces pending bits with 0x10 instead of OR-ing. Because 0x10 is in every
      // view-update mask, the next pass still refreshes all five views.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  public PictureItemBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final View rootView, final CustomCardView card,
      final AppCompatImageView badge, final AppCompatTextView label, final View selectView,
      final TextView countLabel, final View maskView, final AppCompatImageView selectView1,
      final SimpleDraweeView imgView, final ConstraintLayout infoLayout, final View bottomPanel,
      final ImageView divider, final View dimmer) {
    // Forwards the thirteen views in exactly the base constructor's order.
    super(bindingComponent, root, rootView, card, badge, label, selectView, countLabel, maskView, selectView1, imgView, infoLayout, bottomPanel, divider, dimmer);
  }

  static {
    // Runs once at class load, before any instance can exist.
    sViewsWithIds.put(2131362799, 6);
    sViewsWithIds.put(2131362802, 7);
    sViewsWithIds.put(2131362789, 8);
    sViewsWithIds.put(2131362790, 9);
    sViewsWithIds.put(2131362805, 10);
    sViewsWithIds.put(2131362804, 11);
    sViewsWithIds.put(2131362803, 12);
    sViewsWithIds.put(2131362809, 13);
    sViewsWithIds.put(2131362807, 14);
  }
}
