/*
 * Concrete binding for the seek-bar layout. It keeps a dirty-flag word but binds no expressions,
 * so a rebind only resets the word to 0. invalidateAll sets the word and requests a rebind, and
 * hasPendingBindings reports true until the next executeBindings clears it. Each access to the
 * word is guarded by the instance lock. A static table of twenty-five key/value pairs is built
 * once when the class loads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.TabSmallSeekBar;

public final class TabSeekBarBindingImpl extends TabSeekBarBinding {
  /**
   * Holds twenty-five entries whose values run 1 through 25. SparseIntArray keeps keys sorted, and
   * a repeated key would replace the earlier value.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Non-zero means a rebind is pending. In this class only invalidateAll sets it and only
   * executeBindings clears it.
   */
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    // Resetting the flags is all a rebind does, because no view receives a value here. The lock
    // keeps this long write atomic with respect to hasPendingBindings and invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Uses the same lock as the writers, so the result reflects the most recent invalidateAll or
    // executeBindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites rather than ORs, so pending bits are replaced by 0x1 before requestRebind is called.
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
    // With no observable local fields registered, there is never a field change that requires a
    // rebind.
    return false;
  }

  public TabSeekBarBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final View headerView, final View startTab,
      final View endTab, final View rightSpacer, final View leftSpacer, final View topBar,
      final View bottomBar, final View divider, final TextView titleText,
      final CustomConstraintLayout panel, final CardView card, final ConstraintLayout infoLayout,
      final ConstraintLayout controlLayout, final CustomTextView valueText,
      final SimpleDraweeView avatar, final View shadowView, final TabSmallSeekBar seekBar,
      final AppCompatImageView icon, final AppCompatTextView label, final ConstraintLayout footer,
      final TextView hintText) {
    // Forwards all twenty-one views unchanged, in the order the base constructor's parameters
    // require.
    super(bindingComponent, root, headerView, startTab, endTab, rightSpacer, leftSpacer, topBar, bottomBar, divider, titleText, panel, card, infoLayout, controlLayout, valueText, avatar, shadowView, seekBar, icon, label, footer, hintText);
  }

  static {
    // Runs once at class load, so the table is complete before any instance is built.
    sViewsWithIds.put(2131361988, 1);
    sViewsWithIds.put(2131361973, 2);
    sViewsWithIds.put(2131361984, 3);
    sViewsWithIds.put(2131361971, 4);
    sViewsWithIds.put(2131361970, 5);
    sViewsWithIds.put(2131362316, 6);
    sViewsWithIds.put(2131362317, 7);
    sViewsWithIds.put(2131362320, 8);
    sViewsWithIds.put(2131362329, 9);
    sViewsWithIds.put(2131361965, 10);
    sViewsWithIds.put(2131362318, 11);
    sViewsWithIds.put(2131362328, 12);
    sViewsWithIds.put(2131362327, 13);
    sViewsWithIds.put(2131362322, 14);
    sViewsWithIds.put(2131362323, 15);
    sViewsWithIds.put(2131362517, 16);
    sViewsWithIds.put(2131362516, 17);
    sViewsWithIds.put(2131362518, 18);
    sViewsWithIds.put(2131362229, 19);
    sViewsWithIds.put(2131361972, 20);
    sViewsWithIds.put(2131362326, 21);
    sViewsWithIds.put(2131362325, 22);
    sViewsWithIds.put(2131362324, 23);
    sViewsWithIds.put(2131361966, 24);
    sViewsWithIds.put(2131362321, 25);
  }
}
