/*
 * Binds a collapsing header layout: it collects the layout's views into array slots, hands them to
 * the MainPageBinding constructor, and copies an album's display name into two text views. The
 * constructor calls invalidateAll, which sets dirty bit 2 and requests a rebind. executeBindings
 * then takes and clears the flags under the object's lock and writes the text only if bit 1 or 2
 * was set. Observed field changes never cause a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;

import cos.mos.jigsaw.entity.AlbumEntity;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class CollapsingHeaderBinding extends MainPageBinding {
	/**
	 * Maps a layout view id to its slot in the array the private constructor reads. Slots 0 to 2
	 * have no entry here, and every slot must stay below the array size given to mapBindings.
	 */
	public static final SparseIntArray viewIdIndex;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		viewIdIndex = sparseIntArray;
		sparseIntArray.put(2131362121, 3);
		sparseIntArray.put(2131362110, 4);
		sparseIntArray.put(2131362120, 5);
		sparseIntArray.put(2131362122, 6);
		sparseIntArray.put(2131362123, 7);
		sparseIntArray.put(2131362127, 8);
		sparseIntArray.put(2131362113, 9);
		sparseIntArray.put(2131362114, 10);
		sparseIntArray.put(2131362119, 11);
		sparseIntArray.put(2131363083, 12);
		sparseIntArray.put(2131362028, 13);
		sparseIntArray.put(2131362027, 14);
		sparseIntArray.put(2131362025, 15);
		sparseIntArray.put(2131362024, 16);
		sparseIntArray.put(2131362026, 17);
		sparseIntArray.put(2131362315, 18);
		sparseIntArray.put(2131362111, 19);
		sparseIntArray.put(2131362112, 20);
		sparseIntArray.put(2131362124, 21);
		sparseIntArray.put(2131363082, 22);
		sparseIntArray.put(2131362598, 23);
		sparseIntArray.put(2131362519, 24);
		sparseIntArray.put(2131362174, 25);
		sparseIntArray.put(2131362228, 26);
		sparseIntArray.put(2131362128, 27);
		sparseIntArray.put(2131362115, 28);
		sparseIntArray.put(2131362118, 29);
		sparseIntArray.put(2131362117, 30);
		sparseIntArray.put(2131362116, 31);
	}

	/**
	 * Starts with every bit set, but invalidateAll in the constructor overwrites it with 2, so
	 * after construction only bit 2 is pending.
	 */
	public long dirtyFlags = -1L;

	public CollapsingHeaderBinding(View view) {
		// The size 32 must stay above the largest slot in viewIdIndex, which is 31; mapping a view
		// to slot 32 or higher would need this size raised.
		this(view, mapBindings(null, view, 32, null, viewIdIndex));
	}

	// Takes the views that mapBindings collected from the layout, indexed as in viewIdIndex.
	private CollapsingHeaderBinding(View view, Object[] bindings) {
		super(null, view,
				(View) bindings[16],
				(View) bindings[15],
				(View) bindings[17],
				(View) bindings[14],
				(View) bindings[13],
				(AppBarLayout) bindings[4],
				(CustomConstraintLayout) bindings[19],
				(AppCompatImageView) bindings[20],
				(CustomConstraintLayout) bindings[9],
				(AppCompatImageView) bindings[10],
				(CustomConstraintLayout) bindings[28],
				(View) bindings[30],
				(AppCompatTextView) bindings[29],
				(ConstraintLayout) bindings[11],
				(AppCompatImageView) bindings[6],
				(RecyclerView) bindings[21],
				(TextView) bindings[1],
				(AppCompatTextView) bindings[2],
				(Toolbar) bindings[8],
				(SimpleDraweeView) bindings[27],
				(View) bindings[25],
				(CoinCountView) bindings[26],
				(CoinCountView) bindings[18],
				(View) bindings[24],
				(View) bindings[23]);
		// The two text views and the root have their tags cleared before setRootTag links the root
		// view to this binding.
		titleText.setTag(null);
		subtitleText.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		setRootTag(view);
		// Must come last, after every view field is set, because the rebind it requests writes to
		// titleText and subtitleText.
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// The flags are read and cleared under one lock, so a bit that another thread sets after
		// this point survives for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		AlbumEntity local = this.album;
		String title = null;
		// Mask 3 covers bit 1 and bit 2. After invalidateAll the snapshot is 2, and 2 & 3 = 2, so
		// the name is read. A null album leaves title null, and both views are then given null
		// text.
		if (((3L & dirtyFlags) != 0L) && (local != null)) {
			title = local.displayName;
		}
		if ((dirtyFlags & 3L) != 0L) {
			TextViewBindingAdapter.setText(titleText, title);
			TextViewBindingAdapter.setText(subtitleText, title);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True from invalidateAll until the next executeBindings clears the flags.
			if (dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Replaces the flags with 2, dropping any other pending bit; requestRebind runs after
			// the lock is released.
			dirtyFlags = 2L;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so no field change notification marks this binding dirty.
		return false;
	}
}
