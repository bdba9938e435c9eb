/*
 * Holds the views of a picture item layout, plus the PictureInfo that subclasses such as
 * PictureItemBinding3 read when binding; the constructor copies each view into its field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

public abstract class PictureItemBaseBinding extends ViewDataBinding {
	public final CustomCardView cardView;
	public final TextView titleText;
	public final AppCompatImageView iconImage;
	public final SimpleDraweeView coverImage;

	/**
	 * A plain public field, so assigning it marks nothing dirty; the views change only after a
	 * later invalidateAll and executeBindings.
	 */
	public PictureInfo pictureInfo;
	public final ConstraintLayout infoLayout;
	public final View overlay;
	public final ImageView lockIcon;
	public final View selectionView;

	public PictureItemBaseBinding(
			DataBindingComponent bindingComponent,
			View view,
			CustomCardView customCardView,
			TextView titleText,
			AppCompatImageView appCompatImageView,
			SimpleDraweeView simpleDraweeView,
			ConstraintLayout infoLayout,
			View overlay,
			ImageView lockIcon,
			View selectionView) {
		super(bindingComponent, view, 0);
		// The three parameters without field names go to cardView, iconImage and coverImage; the
		// other parameters go to the fields of the same name.
		this.cardView = customCardView;
		this.titleText = titleText;
		this.iconImage = appCompatImageView;
		this.coverImage = simpleDraweeView;
		this.infoLayout = infoLayout;
		this.overlay = overlay;
		this.lockIcon = lockIcon;
		this.selectionView = selectionView;
	}
}
