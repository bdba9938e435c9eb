/*
 * Serves as the holder for both row kinds of CategoriesListAdapter. One constructor takes the
 * album card binding and sets viewType 0; the other takes the picture binding and sets viewType 1;
 * the adapter's onBindViewHolder switches on that field. Each constructor wires the card tap to
 * DispatchingClickListener with its own id (24 for albums, 25 for pictures). Each also applies
 * sizes, corner radii and backgrounds scaled by the adapter's ScreenMetrics, leaving item data to
 * the bind step.
 */
package app.jigsaw.categories;

import android.graphics.Color;
import android.util.TypedValue;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PictureItemBinding;
import app.binding.ProductCardBaseBinding;
import u6.ImageUtils;
import app.drawables.PlaceholderDrawable;
import app.gallery.list.DispatchingClickListener;

public final class PictureViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;
    public final CategoriesListAdapter adapter;
    public final int viewType;

    public PictureViewHolder(
            final CategoriesListAdapter adapter, final ProductCardBaseBinding binding
    ) {
        super(binding.getRoot());
        // Must match the album branch in onBindViewHolder; a different value would cast this
        // binding to the picture binding class.
        this.viewType = 0;
        this.adapter = adapter;
        this.binding = binding;

        binding.cardContainer.setOnClickListener(new DispatchingClickListener(this, 24));
        binding.getRoot().getContext();
        final var dimens = adapter.dimens;
        binding.cardContainer.setRadius(dimens.scaleToFloat(8));

        // The pixel unit applies the metrics value as it is, with no further sp conversion.
        binding.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(16));
        binding.thumbImage.setImageDrawable(ImageUtils.createRoundedDrawable(dimens.scaleToFloat(10), Color.parseColor("#7A000000")));
        binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));

        binding.flagView.setBackground(ImageUtils.createRoundedDrawable(dimens.scaleToFloat(10), Color.parseColor("#7A000000")));
        binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));
    }

    public PictureViewHolder(
            final CategoriesListAdapter adapter, final PictureItemBinding binding
    ) {
        super(binding.getRoot());
        this.viewType = 1;
        this.adapter = adapter;
        this.binding = binding;

        final var cardView = binding.cardView;
        cardView.setOnClickListener(new DispatchingClickListener(this, 25));
        final var context = binding.getRoot().getContext();
        final var dimens = adapter.dimens;
        final var drawable = PlaceholderDrawable.create(context, 2131231106, dimens.scaleIntToInt(33));
        binding.pictureView.getHierarchy().setPlaceholderImage(drawable);
        // Started right after it is set as the placeholder, once per holder rather than on every
        // bind.
        drawable.start();

        cardView.setRadius(dimens.scaleToFloat(8));
        binding.imageA.setImageDrawable(ImageUtils.createRoundedDrawable(dimens.scaleToFloat(10), Color.parseColor("#7A000000")));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));
        // The same radii array rounds both captionText and closeIcon, so the two share a corner
        // shape. The adapter rebuilds the caption background on each bind with these same values.
        final var radii = new float[] { dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0.0F, 0.0F,
                dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0.0F, 0.0F };
        final var captionText = binding.captionText;
        captionText.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#7A000000")));
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(11));
        binding.closeIcon.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#34C759")));
    }
}
