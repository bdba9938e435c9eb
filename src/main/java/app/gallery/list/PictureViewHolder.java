/*
 * Holds one picture cell's data binding, together with the URL resolver, screen metrics and
 * anim-played tracker that ItemLoaderState supplies. The constructor binds the view and gives
 * photoView an animated placeholder. It styles the label, badge, caption and card at scaled sizes,
 * which PictureItem.bindViewHolder applies again on every bind. Card taps are forwarded to the
 * item view through DispatchingClickListener kind 0.
 */
package app.gallery.list;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.binding.PhotoCardBinding;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.drawables.PlaceholderDrawable;

import cos.mos.jigsaw.customviews.CustomCardView;

import eu.davidea.viewholders.FlexibleViewHolder;

public final class PictureViewHolder extends FlexibleViewHolder {
   public final PhotoCardBinding binding;
   public final PictureUrlResolver imageProvider;
   public final ScreenMetrics dimens;
   public final GameProgress urlFilter;

   /**
    * The adapter passed in must be an ItemLoaderState, since the helpers are read from it.
    */
   public PictureViewHolder(final View itemView, final ItemLoaderState state) {
      super(itemView, state, false);
      this.binding = (PhotoCardBinding) androidx.databinding.DataBindingUtil.bind(itemView);
      this.imageProvider = state.urlResolver;
      this.dimens = state.screenMetrics;
      this.urlFilter = state.gameProgress;
      PlaceholderDrawable placeholder = PlaceholderDrawable.create(this.binding.getRoot().getContext(), 2131231106, this.dimens.scaleIntToInt(33));
      this.binding.photoView.getHierarchy().setPlaceholderImage(placeholder);
      // The placeholder is created and started once per holder, not on each bind.
      placeholder.start();
      float[] radii = {this.dimens.scaleIntToInt(8), this.dimens.scaleIntToInt(8), 0.0F, 0.0F, this.dimens.scaleIntToInt(8), this.dimens.scaleIntToInt(8), 0.0F, 0.0F};
      TextView labelView = this.binding.labelView;
      labelView.setBackgroundDrawable(u6.ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#7A000000")));
      labelView.setTextSize(0, this.dimens.scaleToFloat(11));
      this.binding.badgeView.setBackgroundDrawable(u6.ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#34C759")));
      this.binding.captionView.setTextSize(0, this.dimens.scaleToFloat(16));
      CustomCardView cardView = this.binding.cardView;
      cardView.setRadius(this.dimens.scaleToFloat(8));
      // Kind 0 calls performClick on itemView, so a card tap is handled by whatever listener the
      // item view has.
      cardView.setOnClickListener(new DispatchingClickListener(itemView, 0));
   }
}
