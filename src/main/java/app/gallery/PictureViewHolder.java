/*
 * Holds one mode 0 row of PictureListAdapter, with one constructor per layout. The
 * ProductCardBaseBinding constructor marks an album card as viewType 0, and the PictureItemBinding
 * constructor marks a picture card as viewType 1. onBindViewHolder reads this value to choose its
 * cast. Each constructor attaches a DispatchingClickListener with this holder and code 7 or 8, and
 * installs a started PlaceholderDrawable as the image placeholder. It also sets corner radii, text
 * sizes and backgrounds from the adapter's ScreenMetrics. The constructors read adapter.sizes, so
 * the adapter must already hold it.
 */
package app.gallery;

import app.binding.PictureItemBinding;
import app.binding.ProductCardBaseBinding;
import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.ScreenMetrics;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import android.content.Context;
import android.graphics.Color;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomCardView;

public final class PictureViewHolder extends RecyclerView.ViewHolder {
  public final ViewDataBinding binding;
  public final PictureListAdapter adapter;
  /**
   * Fixed by the constructor used; the adapter's bind relies on it to cast binding to the matching
   * type.
   */
  public final int viewType;

  public PictureViewHolder(PictureListAdapter adapter, ProductCardBaseBinding binding) {
    super(binding.getRoot());
    this.viewType = 0;
    this.adapter = adapter;
    this.binding = binding;
    binding.cardContainer.setOnClickListener(new DispatchingClickListener(this, 7));
    Context context = binding.getRoot().getContext();
    ScreenMetrics sizes = adapter.sizes;
    // The placeholder is built from bg_155422 at a size of 33 scaled by ScreenMetrics, and starts
    // right after it is installed.
    PlaceholderDrawable p2 =
        PlaceholderDrawable.create(context, R.drawable.bg_155422, sizes.scaleIntToInt(33));
    binding.coverImage.getHierarchy().setPlaceholderImage(p2);
    p2.start();
    binding.cardContainer.setRadius(sizes.scaleToFloat(8));
    binding.captionText.setTextSize(0, sizes.scaleToFloat(16));
    binding.thumbImage.setImageDrawable(
        ImageUtils.createRoundedDrawable(sizes.scaleToFloat(10), Color.parseColor("#7A000000")));
    binding.nameText.setTextSize(0, sizes.scaleToFloat(12));
    binding.photoImage.setImageDrawable(
        ImageUtils.createRoundedDrawable(sizes.scaleToFloat(10), Color.parseColor("#7A000000")));
    binding.priceText.setTextSize(0, sizes.scaleToFloat(12));
  }

  public PictureViewHolder(PictureListAdapter adapter, PictureItemBinding binding) {
    super(binding.getRoot());
    this.viewType = 1;
    this.adapter = adapter;
    this.binding = binding;
    CustomCardView cardView = binding.cardView;
    cardView.setOnClickListener(new DispatchingClickListener(this, 8));
    Context context = binding.getRoot().getContext();
    ScreenMetrics sizes = adapter.sizes;
    PlaceholderDrawable p0 =
        PlaceholderDrawable.create(context, R.drawable.bg_155422, sizes.scaleIntToInt(33));
    binding.pictureView.getHierarchy().setPlaceholderImage(p0);
    p0.start();
    cardView.setRadius(sizes.scaleToFloat(8));
    binding.imageA.setImageDrawable(
        ImageUtils.createRoundedDrawable(sizes.scaleToFloat(10), Color.parseColor("#7A000000")));
    binding.titleText.setTextSize(0, sizes.scaleToFloat(12));
    // Uses the same two-8s-then-two-zeros layout as the adapter's bind, so the corners match on
    // first display and after a rebind.
    float[] ndcIndex = {
      sizes.scaleIntToInt(8), sizes.scaleIntToInt(8), 0.0f, 0.0f,
      sizes.scaleIntToInt(8), sizes.scaleIntToInt(8), 0.0f, 0.0f
    };
    binding.captionText.setBackgroundDrawable(
        ImageUtils.createRoundedDrawableRadii(ndcIndex, Color.parseColor("#7A000000")));
    binding.captionText.setTextSize(0, sizes.scaleToFloat(11));
    binding.closeIcon.setBackgroundDrawable(
        ImageUtils.createRoundedDrawableRadii(ndcIndex, Color.parseColor("#34C759")));
  }
}
