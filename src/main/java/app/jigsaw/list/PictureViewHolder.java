/*
 * Binds a picture item in the album list. The constructor styles the views once per holder: an
 * animated placeholder, rounded caption and close-icon backgrounds, the card radius and the click
 * listener. The static bind method fills a row for a position by pushing the adapter's selectable
 * flag and the item's selected flag into the binding, then the picture info and thumbnail.
 * executePendingBindings then applies everything at once.
 */
package app.jigsaw.list;

import com.bumptech.glide.Glide;
import app.binding.PictureItemBinding;
import app.binding.PictureItemBindingImpl;
import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.ScreenMetrics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.jigsaw.items.AlbumItem;

import album.AlbumAdapter;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

public final class PictureViewHolder extends RecyclerView.ViewHolder {

	@NonNull public final AlbumAdapter adapter;
	@NonNull public final PictureItemBinding binding;

	/**
	 * Constructs a view holder for a picture item.
	 */
	public PictureViewHolder(@NonNull AlbumAdapter adapter, @NonNull PictureItemBinding binding) {
		super(binding.getRoot());

		this.adapter = adapter;
		this.binding = binding;

		Context ctx = binding.getRoot().getContext();
		ScreenMetrics dimens = adapter.dimens;
		// The placeholder is sized to 33 scaled units and started here because it animates.
		PlaceholderDrawable drawable = PlaceholderDrawable.create(ctx, R.drawable.ic_dice, dimens.scaleIntToInt(33));
		binding.pictureView.getHierarchy().setPlaceholderImage(drawable);
		drawable.start();

		int csize = dimens.scaleIntToInt(8);
		// The same radius array, with csize at 8 scaled units, shapes both the caption and the
		// close-icon backgrounds.
		float[] radius = {csize, csize, 0, 0, csize, csize, 0, 0};
		// In ARGB, alpha 0x7A gives roughly 48 percent opaque black behind the caption text.
		int backgroundColor = Color.parseColor("#7A000000");
		TextView label = binding.captionText;
		Drawable background = ImageUtils.createRoundedDrawableRadii(radius, backgroundColor);
		label.setBackgroundDrawable(background);
		// The size is given in pixels because dimens has already done the scaling.
		label.setTextSize(COMPLEX_UNIT_PX, dimens.scaleToFloat(11));

		backgroundColor = Color.parseColor("#34C759");
		binding.closeIcon.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radius, backgroundColor));
		CustomCardView cardView = binding.cardView;
		cardView.setRadius(dimens.scaleToFloat(8));
		// Set once here rather than in bind, so recycled holders keep a single listener.
		cardView.setOnClickListener(new DispatchingClickListener(this, 15));
	}

	public static void bind(@NonNull PictureViewHolder h, int position) {
		AlbumAdapter adapter = h.adapter;
		// The position must lie within the adapter's item list, or get throws.
		AlbumItem item = (AlbumItem) ((List) adapter.items).get(position);

		// Both flags are set before executePendingBindings, so the views refresh once with every
		// change.
		h.applyAdapterFlag();
		h.bindSelected(item);

		PictureItemBinding binding = h.binding;
		binding.setPictureInfo((PictureInfo) item.data);
		Context ctx = binding.getRoot().getContext();
		Uri uri = adapter.source.resolveThumbnailUri((PictureInfo) item.data);
		// Glide loads the resolved thumbnail asynchronously into the view.
		Glide.with(ctx)
			.load(uri)
			.into(binding.checkIcon);
		binding.executePendingBindings();
	}

	public final void applyAdapterFlag() {
		boolean selectable = adapter.selectable;
		PictureItemBinding impl = binding;
		// Setting the field alone does not change the views; the invalidation and the rebind
		// request apply it.
		impl.isFlagged = selectable;
		// Mark the changed variable dirty, then rebind.
		synchronized (impl) {
			impl.invalidateAll();
		}
		impl.notifyPropertyChanged(31);
		// requestRebind schedules the update for a later frame unless executePendingBindings runs
		// first, as bind does.
		impl.requestRebind();
	}

	public final void bindSelected(@NonNull AlbumItem item) {
		boolean selected = item.selected;
		PictureItemBinding impl = binding;
		// The selected state is read from the item, so it follows the list data rather than the
		// view.
		impl.isSelected = selected;
		// Mark the changed variable dirty, then rebind.
		synchronized (impl) {
			impl.invalidateAll();
		}
		impl.notifyPropertyChanged(30);
		impl.requestRebind();
	}
}
