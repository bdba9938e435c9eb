/*
 * Holds a recycler screen's views as public final fields that the constructor stores once; no
 * observable fields are registered.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CustomImageView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;

	public final RecyclerView itemList;
	public final TextView emptyText;
	public final CustomImageView previewImage;
	public final View bottomDivider;
	public final View footerView;
	public final View topDivider;

	static {
		DEFAULT_VALUE = 0;
	}

	public RecyclerBaseBinding(
			DataBindingComponent bindingComponent,
			View view,
			CustomImageView previewImage,
			View shadowTop,
			View shadowBottom,
			RecyclerView itemList,
			TextView emptyText,
			View footerView) {
		// Passing 0 means ViewDataBinding tracks no observable fields for this layout.
		super(bindingComponent, view, 0);
		this.previewImage = previewImage;
		// shadowTop and shadowBottom are stored as topDivider and bottomDivider, so callers must
		// read them under those names.
		this.topDivider = shadowTop;
		this.bottomDivider = shadowBottom;
		this.itemList = itemList;
		this.emptyText = emptyText;
		this.footerView = footerView;
	}

}
