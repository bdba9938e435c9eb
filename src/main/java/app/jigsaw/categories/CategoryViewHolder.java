/*
 * Prepares one card of the awards list once, when the holder is created. It wires the item tap to
 * DispatchingClickListener with id 23, sets a placeholder image sized from the host's metrics,
 * rounds the divider and card corners, and sets the label text size.
 */
package app.jigsaw.categories;

import android.graphics.Color;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import app.awards.AwardsAdapter;
import app.binding.CardItemBinding3;
import u6.ImageUtils;
import app.drawables.PlaceholderDrawable;
import app.gallery.list.DispatchingClickListener;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final AwardsAdapter host;
    public final CardItemBinding3 binding;

    public CategoryViewHolder(
            final AwardsAdapter host, final CardItemBinding3 binding
    ) {
        super(binding.getRoot());
        this.host = host;
        this.binding = binding;

        final var context = binding.getRoot().getContext();
        binding.itemLayout.setOnClickListener(new DispatchingClickListener(this, 23));

        final var dimens = host.metrics;
        final var drawable = PlaceholderDrawable.create(context, 2131231106, dimens.scaleIntToInt(22));
        binding.imageView.getHierarchy().setPlaceholderImage(drawable);
        // Started right after it is set as the placeholder, once per holder rather than on every
        // bind.
        drawable.start();

        binding.topDivider.setBackgroundDrawable(ImageUtils.createRoundedDrawable(dimens.scaleToFloat(8), Color.parseColor("#EBEBEB")));
        binding.cardView.setRadius(dimens.scaleToFloat(8));
        // Using the pixel unit applies the metrics value as it is, with no further sp conversion.
        binding.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(14));
    }
}
