/*
 * Holds the views of a picture card layout as public final fields for subclasses such as
 * MainFragmentBinding to fill. The constructor takes the binding component, the root view and one
 * view per field, in an order that differs from the field declarations. It stores each view in the
 * field of the same name and registers no observable fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;

public abstract class PictureCardBaseBinding extends ViewDataBinding {
	/**
	 * Assigned in the static block rather than at its declaration, so it is not a compile-time
	 * constant and its value is read at run time instead of being copied into callers.
	 */
	public static final int DEFAULT_VALUE;
	public final CustomImageView backgroundImage;
	public final View bottomSpacer;
	public final View borderView;
	public final ConstraintLayout contentLayout;
	public final CardView cardView;
	public final CustomImageView checkImage;
	public final AppCompatTextView countText;
	public final SimpleDraweeView coverImage;
	public final ConstraintLayout actionLayout;
	public final View divider;
	public final View startGuide;
	public final View endGuide;
	public final View frameView;
	public final View highlightView;
	public final CustomImageView badgeImage;
	public final RecyclerView itemList;
	public final CustomTextView titleText;
	public final AppCompatTextView hintText;
	public final ConstraintLayout infoLayout;
	public final View leftEdge;
	public final View maskView;
	public final View overlayView;
	public final ConstraintLayout footerLayout;
	public final AppCompatTextView labelText;
	public final AppCompatTextView priceText;
	public final View pressedView;
	public final View progressView;
	public final View ripple;
	public final View rightEdge;
	public final View selectionView;
	public final View shadowView;
	public final AppCompatTextView subtitleText;
	public final View topSpacer;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * Parameters are positional. Swapping two of the same type, such as two View arguments, still
	 * compiles but puts each view into the wrong field.
	 */
	public PictureCardBaseBinding(
			DataBindingComponent bindingComponent,
			View view,
			CustomImageView backgroundImage,
			ConstraintLayout contentLayout,
			View divider,
			View shadowView,
			ConstraintLayout footerLayout,
			CustomTextView titleText,
			SimpleDraweeView coverImage,
			CardView cardView,
			ConstraintLayout infoLayout,
			CustomImageView badgeImage,
			View topSpacer,
			View bottomSpacer,
			View leftEdge,
			View rightEdge,
			View highlightView,
			View overlayView,
			AppCompatTextView countText,
			View selectionView,
			CustomImageView checkImage,
			View pressedView,
			View ripple,
			View progressView,
			AppCompatTextView subtitleText,
			ConstraintLayout actionLayout,
			View startGuide,
			View endGuide,
			AppCompatTextView labelText,
			AppCompatTextView priceText,
			RecyclerView itemList,
			AppCompatTextView hintText,
			View borderView,
			View maskView,
			View frameView) {
		// The 0 is the number of observable local fields, which matches MainFragmentBinding, whose
		// onFieldChange returns false.
		super(bindingComponent, view, 0);
		// Each field takes the parameter of the same name. For example, MainFragmentBinding's
		// second argument, bindings[14], becomes contentLayout, and its third, bindings[32],
		// becomes divider.
		this.backgroundImage = backgroundImage;
		this.contentLayout = contentLayout;
		this.divider = divider;
		this.shadowView = shadowView;
		this.footerLayout = footerLayout;
		this.titleText = titleText;
		this.coverImage = coverImage;
		this.cardView = cardView;
		this.infoLayout = infoLayout;
		this.badgeImage = badgeImage;
		this.topSpacer = topSpacer;
		this.bottomSpacer = bottomSpacer;
		this.leftEdge = leftEdge;
		this.rightEdge = rightEdge;
		this.highlightView = highlightView;
		this.overlayView = overlayView;
		this.countText = countText;
		this.selectionView = selectionView;
		this.checkImage = checkImage;
		this.pressedView = pressedView;
		this.ripple = ripple;
		this.progressView = progressView;
		this.subtitleText = subtitleText;
		this.actionLayout = actionLayout;
		this.startGuide = startGuide;
		this.endGuide = endGuide;
		this.labelText = labelText;
		this.priceText = priceText;
		this.itemList = itemList;
		this.hintText = hintText;
		this.borderView = borderView;
		this.maskView = maskView;
		this.frameView = frameView;
	}

}
