/*
 * Concrete binding for the coin layout that keeps a dirty-flag word and implements the
 * ViewDataBinding hooks, but binds no expressions. invalidateAll marks the word and requests a
 * rebind, hasPendingBindings reports whether the word is non-zero, and executeBindings resets it
 * to 0. Every read and write of the word happens under the instance lock. A static table of
 * seventeen key/value pairs is filled once when the class loads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;

public final class CoinMoveBindingImpl extends CoinMoveBinding {
  /**
   * Holds seventeen entries whose values run 1 through 17. SparseIntArray keeps entries sorted by
   * key, and putting an existing key again would overwrite its value.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * A non-zero value means a rebind is pending. In this class invalidateAll sets it to 0x1 and
   * executeBindings clears it.
   */
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    // Clearing the flags is the entire rebind because no view receives a value here. The lock
    // matters because Java does not guarantee an unsynchronized long write is atomic.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // This uses the same lock as the writers, so it sees the latest invalidateAll or
    // executeBindings. It stays true from invalidateAll until the next executeBindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites rather than ORs, so any pending bits are replaced by 0x1 before requestRebind is called.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // The base was built with no local observable fields, so no field change can call for a
    // rebind.
    return false;
  }

  public CoinMoveBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final View headerView, final View footerView,
      final View leftPanel, final View rightPanel, final View centerPanel, final View bottomPanel,
      final SimpleDraweeView pictureView, final FrameLayout frameContainer,
      final CustomConstraintLayout gameLayout, final AppCompatTextView titleText,
      final ConstraintLayout coinLayout, final CustomImageView coinImage,
      final CoinMoveView coinMoveView, final AppCompatTextView timeText,
      final ConstraintLayout scoreLayout, final AppCompatTextView hintText,
      final AppCompatTextView countText) {
    // Forwards all seventeen views unchanged and in the order the base constructor expects.
    super(bindingComponent, root, headerView, footerView, leftPanel, rightPanel, centerPanel, bottomPanel, pictureView, frameContainer, gameLayout, titleText, coinLayout, coinImage, coinMoveView, timeText, scoreLayout, hintText, countText);
  }

  static {
    // Runs once at class load, so the table is complete before any constructor runs.
    sViewsWithIds.put(2131362306, 1);
    sViewsWithIds.put(2131361977, 2);
    sViewsWithIds.put(2131361986, 3);
    sViewsWithIds.put(2131361976, 4);
    sViewsWithIds.put(2131361968, 5);
    sViewsWithIds.put(2131362307, 6);
    sViewsWithIds.put(2131362312, 7);
    sViewsWithIds.put(2131362302, 8);
    sViewsWithIds.put(2131362301, 9);
    sViewsWithIds.put(2131362309, 10);
    sViewsWithIds.put(2131362311, 11);
    sViewsWithIds.put(2131361964, 12);
    sViewsWithIds.put(2131362303, 13);
    sViewsWithIds.put(2131362305, 14);
    sViewsWithIds.put(2131361955, 15);
    sViewsWithIds.put(2131362304, 16);
    sViewsWithIds.put(2131362308, 17);
  }
}
