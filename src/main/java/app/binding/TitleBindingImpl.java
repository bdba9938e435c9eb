/*
 * Shows the bound title in subtitleText. setTitle stores the string, marks bit 0x1, notifies
 * property listeners and requests a rebind. executeBindings then snapshots and clears the flags
 * and writes the title when bit 0x1 or 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TitleBindingImpl extends TitleBinding {
  /**
   * Three entries with values 2 through 4, filled once at class load.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  /**
   * Mask 0x3 covers both the setTitle bit 0x1 and the invalidateAll bit 0x2, so either path re-applies the
   * title.
   */
  @Override
  public final void executeBindings() {
    // The flags are copied and cleared under the lock, so a setTitle that arrives during this pass
    // marks a fresh bit for the next pass.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The title is read once after the snapshot. A null title is passed on to
    // TextViewBindingAdapter.setText as is.
    final String title = this.title;
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(subtitleText, title);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Replaces any pending bits with 0x2, which still matches the 0x3 mask in executeBindings.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void setTitle(final String title) {
    // The field is written before the flag, so a rebind triggered by that flag reads the new
    // title.
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Informs property-change callbacks registered on this binding, with property id 9, before the
    // rebind is scheduled.
    notifyPropertyChanged(9);
    requestRebind();
  }

  public TitleBindingImpl(final DataBindingComponent bindingComponent, final View root,
      final View rootView, final TextView subtitleText, final CustomConstraintLayout container) {
    super(bindingComponent, root, rootView, subtitleText, container);
  }

  static {
    sViewsWithIds.put(2131362901, 2);
    sViewsWithIds.put(2131362899, 3);
    sViewsWithIds.put(2131362837, 4);
  }
}
