/*
 * Binds the main fragment layout by collecting its views through viewIdIndex and passing them by
 * position to PictureCardBaseBinding. It has no bound variables. executeBindings only clears the
 * dirty flags and writes to no view, so invalidateAll and executeBindings just move the pending
 * state between 1 and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public final class MainFragmentBinding extends PictureCardBaseBinding {
	/**
	 * Maps each layout view id to an array slot from 1 to 36; slot 0 is the root, which the
	 * constructor reads as a ConstraintLayout.
	 */
	public static final SparseIntArray viewIdIndex;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		viewIdIndex = sparseIntArray;
		sparseIntArray.put(2131363082, 1);
		sparseIntArray.put(2131362162, 2);
		sparseIntArray.put(2131362164, 3);
		sparseIntArray.put(2131362163, 4);
		sparseIntArray.put(2131362130, 5);
		sparseIntArray.put(2131362161, 6);
		sparseIntArray.put(2131362154, 7);
		sparseIntArray.put(2131362155, 8);
		sparseIntArray.put(2131362157, 9);
		sparseIntArray.put(2131362158, 10);
		sparseIntArray.put(2131362156, 11);
		sparseIntArray.put(2131362159, 12);
		sparseIntArray.put(2131362160, 13);
		sparseIntArray.put(2131362131, 14);
		sparseIntArray.put(2131362152, 15);
		sparseIntArray.put(2131362134, 16);
		sparseIntArray.put(2131362133, 17);
		sparseIntArray.put(2131362142, 18);
		sparseIntArray.put(2131362151, 19);
		sparseIntArray.put(2131362141, 20);
		sparseIntArray.put(2131362150, 21);
		sparseIntArray.put(2131362146, 22);
		sparseIntArray.put(2131362145, 23);
		sparseIntArray.put(2131362143, 24);
		sparseIntArray.put(2131362144, 25);
		sparseIntArray.put(2131362139, 26);
		sparseIntArray.put(2131362136, 27);
		sparseIntArray.put(2131362138, 28);
		sparseIntArray.put(2131362137, 29);
		sparseIntArray.put(2131362135, 30);
		sparseIntArray.put(2131362153, 31);
		sparseIntArray.put(2131362132, 32);
		sparseIntArray.put(2131362140, 33);
		sparseIntArray.put(2131362149, 34);
		sparseIntArray.put(2131362148, 35);
		sparseIntArray.put(2131362147, 36);
	}

	/**
	 * The -1 set here is overwritten by invalidateAll in the constructor, which leaves bit 1
	 * pending.
	 */
	public long dirtyFlags = -1L;

	@Override
	public final void executeBindings() {
		// Nothing is bound, so clearing the flags under the lock is the whole pass;
		// hasPendingBindings returns false afterwards.
		synchronized (this) {
			dirtyFlags = 0L;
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
			// Bit 1 is the only bit this class ever sets.
			dirtyFlags = 1L;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so no observed field can trigger a rebind.
		return false;
	}

	public MainFragmentBinding(View view) {
		// 37 slots are needed because the highest slot in viewIdIndex is 36.
		this(view, mapBindings(null, view, 37, null, viewIdIndex));
	}

	// Takes the views that mapBindings collected from the layout, indexed as in viewIdIndex.
	private MainFragmentBinding(View view, Object[] bindings) {
		// Arguments are matched to the base constructor by position, so the order of slots here
		// decides which field each view lands in. For example, bindings[5] becomes backgroundImage
		// and bindings[3] becomes frameView.
		super(null, view,
				(CustomImageView) bindings[5],
				(ConstraintLayout) bindings[14],
				(View) bindings[32],
				(View) bindings[17],
				(ConstraintLayout) bindings[16],
				(CustomTextView) bindings[30],
				(SimpleDraweeView) bindings[29],
				(CardView) bindings[28],
				(ConstraintLayout) bindings[26],
				(CustomImageView) bindings[33],
				(View) bindings[20],
				(View) bindings[18],
				(View) bindings[24],
				(View) bindings[25],
				(View) bindings[23],
				(View) bindings[22],
				(AppCompatTextView) bindings[36],
				(View) bindings[35],
				(CustomImageView) bindings[34],
				(View) bindings[21],
				(View) bindings[19],
				(View) bindings[15],
				(AppCompatTextView) bindings[31],
				(ConstraintLayout) bindings[7],
				(View) bindings[11],
				(View) bindings[9],
				(AppCompatTextView) bindings[10],
				(AppCompatTextView) bindings[12],
				(RecyclerView) bindings[13],
				(AppCompatTextView) bindings[6],
				(View) bindings[2],
				(View) bindings[4],
				(View) bindings[3]);
		((ConstraintLayout) bindings[0]).setTag(null);
		setRootTag(view);
		// Runs after all fields and tags are set, so the rebind it requests sees a complete
		// binding.
		invalidateAll();
	}
}
