package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the title text and its visibility, the info layout's visibility and the lock icon, all
 * from pictureInfo.
 */
public final class PictureItemBinding3 extends PictureItemBaseBinding {
	/**
	 * Fills slots 4 to 8.
	 */
	public static final SparseIntArray viewIdIndex;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		viewIdIndex = sparseIntArray;
		sparseIntArray.put(2131362503, 4);
		sparseIntArray.put(2131362507, 5);
		sparseIntArray.put(2131362506, 6);
		sparseIntArray.put(2131362809, 7);
		sparseIntArray.put(2131362807, 8);
	}

	public long dirtyFlags;

	// The title shows the progress when one is set; the info layout is shown when the
	// picture is clicked, saving or loading; the lock icon follows the picture's flags.
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		PictureInfo local = this.pictureInfo;
		// Mask 3 covers flag values 1 and 2. invalidateAll sets 2, so every full pass recomputes
		// all four outputs.
		long infoDirty = dirtyFlags & 3L;
		int goneVisibility = 8;
		boolean layoutShown = true;
		String titleString = null;
		int layoutVisibility = 0;
		Integer progress;
		boolean clicked;
		boolean hasProgress;
		int titleVisibility;
		if (infoDirty != 0L) {
			if (local != null) {
				progress = local.progress;
				clicked = local.data.needsAd;
			} else {
				progress = null;
				clicked = false;
			}
			if (infoDirty != 0L) {
				// 4100 is 0x1004: it marks the countdown icon (4) and needsPurchase (0x1000) to be
				// read. 8200 is 0x2008 and marks neither, because a clicked picture overrides
				// both.
				dirtyFlags |= clicked ? 8200L : 4100L;
			}
			hasProgress = progress != null;
			if ((dirtyFlags & 3L) != 0L) {
				// 544 is 0x220 and includes 0x200, so the progress string is formatted only when a
				// progress exists. 272 is 0x110 and does not include it.
				dirtyFlags |= hasProgress ? 544L : 272L;
			}
			titleVisibility = hasProgress ? 0 : 8;
		} else {
			progress = null;
			hasProgress = false;
			clicked = false;
			titleVisibility = 0;
		}
		String progressString = (dirtyFlags & 0x200L) != 0L ? titleText.getResources().getString(2131951867, progress) : null;
		long lockDirty = dirtyFlags & 4L;
		int imageResId;
		if (lockDirty != 0L) {
			boolean countdown;
			if (local != null) {
				countdown = local.data.mystery;
			} else {
				countdown = false;
			}
			if (lockDirty != 0L) {
				dirtyFlags |= countdown ? 128L : 64L;
			}
			// A clicked picture replaces this icon further down.
			imageResId = countdown ? 2131230998 : 2131231026;
		} else {
			imageResId = 0;
		}
		boolean saving;
		// needsPurchase is read only for a non-null picture that has not been clicked.
		if ((dirtyFlags & 0x1000L) != 0L && local != null) {
			saving = local.needsPurchase();
		} else {
			saving = false;
		}
		long bindDirty = dirtyFlags & 3L;
		if (bindDirty != 0L) {
			if (clicked) {
				imageResId = 2131231061;
			}
			// Without a progress, a fixed string is still set, although the title is then hidden.
			titleString = !hasProgress ? titleText.getResources().getString(2131951836) : progressString;
			if (clicked) {
				// A clicked picture always shows the info layout, whatever needsPurchase returns.
				saving = true;
			}
			if (bindDirty != 0L) {
				if (saving) {
					// 0x800 means saving already decides the layout. 0x400 lets shouldShowHint be
					// asked, so it is called only when not saving.
					dirtyFlags |= 0x800L;
				} else {
					dirtyFlags |= 0x400L;
				}
			}
		} else {
			imageResId = 0;
			saving = false;
		}
		boolean loading = (dirtyFlags & 0x400L) != 0L && local != null ? local.shouldShowHint() : false;
		long layoutDirty = dirtyFlags & 3L;
		if (layoutDirty != 0L) {
			if (!saving) {
				// layoutShown starts true, so a saving picture keeps the layout shown.
				layoutShown = loading;
			}
			if (layoutDirty != 0L) {
				dirtyFlags |= layoutShown ? 32768L : 16384L;
			}
			layoutVisibility = layoutShown ? 0 : goneVisibility;
		}
		// Example: not clicked, no progress, not saving, not loading. Title and info layout are
		// both 8 (gone), and the lock icon follows isViewCountdown.
		if ((dirtyFlags & 3L) != 0L) {
			TextViewBindingAdapter.setText(titleText, titleString);
			titleText.setVisibility(titleVisibility);
			infoLayout.setVisibility(layoutVisibility);
			lockIcon.setImageResource(imageResId);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public PictureItemBinding3(DataBindingComponent bindingComponent, View view, CustomCardView customCardView, TextView titleText, AppCompatImageView appCompatImageView, SimpleDraweeView simpleDraweeView, ConstraintLayout infoLayout, View overlay, ImageView lockIcon, View selectionView) {
		super(bindingComponent, view, customCardView, titleText, appCompatImageView, simpleDraweeView, infoLayout, overlay, lockIcon, selectionView);
	}
}
