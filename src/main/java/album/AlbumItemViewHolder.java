/*
 * View holder for one album card. The constructor does one-time setup: an animated loading
 * placeholder for the cover, scaled text sizes, the card radius and a click listener. The static
 * bindItem then fills the card from the AlbumItem at a position. Sizes are scaled through the
 * adapter's ScreenMetrics. bindItem reads the adapter's items list, its selectable flag and its
 * PictureUrlResolver, so the adapter must hold its list before binding.
 */
package album;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProductCardBaseBinding;

import com.bumptech.glide.Glide;

import u6.ImageUtils;

import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomCardView;

import app.drawables.PlaceholderDrawable;

import app.jigsaw.items.AlbumItem;

import java.util.List;

import app.gallery.list.DispatchingClickListener;

import cos.mos.jigsaw.list.AlbumData;

public final class AlbumItemViewHolder extends RecyclerView.ViewHolder {
    public final AlbumAdapter adapter;
    public final ProductCardBaseBinding binding;

    public AlbumItemViewHolder(AlbumAdapter adapter, ProductCardBaseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        Context context = binding.getRoot().getContext();
        ScreenMetrics scaler = adapter.dimens;
        PlaceholderDrawable fallbackDrawable = PlaceholderDrawable.create(context, R.drawable.loading, scaler.scaleIntToInt(33));
        binding.coverImage.getHierarchy().setPlaceholderImage(fallbackDrawable);
        // The placeholder drawable is started once, when the holder is created, not on each bind.
        fallbackDrawable.start();
        binding.thumbImage.setImageDrawable(ImageUtils.createRoundedDrawable(scaler.scaleToFloat(10), Color.parseColor("#7A000000")));
        binding.nameText.setTextSize(0, scaler.scaleToFloat(12));
        binding.captionText.setTextSize(0, scaler.scaleToFloat(16));
        CustomCardView cardContainer = binding.cardContainer;
        cardContainer.setRadius(scaler.scaleToFloat(8));
        cardContainer.setOnClickListener(new DispatchingClickListener(this, 13));
    }

    public static void bindItem(AlbumItemViewHolder holder, int position) {
        AlbumAdapter adapter = holder.adapter;
        ProductCardBaseBinding binding = holder.binding;
        ScreenMetrics scaler = adapter.dimens;

        // The constructor's styling is repeated on every bind, so a recycled holder picks up the
        // current ScreenMetrics values.
        binding.thumbImage.setImageDrawable(ImageUtils.createRoundedDrawable(scaler.scaleToFloat(10), Color.parseColor("#7A000000")));
        binding.nameText.setTextSize(0, scaler.scaleToFloat(12));
        binding.captionText.setTextSize(0, scaler.scaleToFloat(16));
        binding.cardContainer.setRadius(scaler.scaleToFloat(8));

        AlbumItem item = (AlbumItem) ((List) adapter.items).get(position);
        binding.setItem((AlbumData) item.data);

        // The adapter's resolver turns the album's cover value into a Uri, and Glide loads it
        // asynchronously into heartIcon.
        Uri photoUri = adapter.source.getCoverUri(((AlbumData) item.data).album.cover);
        Glide.with(binding.getRoot().getContext()).load(photoUri).into(binding.heartIcon);

        // Badge and footer are set from the same state the payload path uses, which keeps full and
        // partial binds consistent.
        binding.setShowBadge(item.selected);
        binding.setShowFooter(adapter.selectable);
        binding.executePendingBindings();
    }
}
