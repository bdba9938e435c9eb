/*
 * Binds a picture card item that has no bound variables: it hands its views straight to
 * ItemCardBinding and only clears the dirty flags in executeBindings. Its dirtyFlags starts at 0
 * and the constructor does not call invalidateAll, so hasPendingBindings stays false until
 * invalidateAll sets bit 2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

public final class PictureCardBinding2 extends ItemCardBinding {
	public static final SparseIntArray viewIdIndex;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		viewIdIndex = sparseIntArray;
		sparseIntArray.put(2131362503, 1);
		sparseIntArray.put(2131362507, 2);
		sparseIntArray.put(2131362506, 3);
		sparseIntArray.put(2131362811, 4);
		sparseIntArray.put(2131362723, 5);
		sparseIntArray.put(2131362505, 6);
	}

	public long dirtyFlags;

	@Override
	public final void executeBindings() {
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
			// Bit 2 is the only bit set here; executeBindings clears it without touching any view.
			dirtyFlags = 2L;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so field notifications never request a rebind.
		return false;
	}

	public PictureCardBinding2(DataBindingComponent bindingComponent, View view, CustomCardView customCardView, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, SimpleDraweeView simpleDraweeView, View view2, View view3) {
		super(bindingComponent, view, customCardView, appCompatTextView, appCompatImageView, simpleDraweeView, view2, view3);
	}
}
