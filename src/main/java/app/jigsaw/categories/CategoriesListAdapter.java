/*
 * Shows a categories list in which each item is either an album card or a single picture, using a
 * ListAdapter with a diff callback. getItemViewType picks the layout, and PictureViewHolder
 * records its own type, which onBindViewHolder switches on. The album branch fills the cover, paid
 * overlay, price and remaining-days label. The picture branch loads a thumbnail with Glide and
 * sets the focus state. The hintLevel used for the price is filled in by CategoriesTask from the
 * album's picture count.
 */
package app.jigsaw.categories;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PictureItemBinding;
import app.binding.ProductCardBaseBinding;
import u6.ImageUtils;
import app.gallery.PictureDiffCallback;
import app.gallery.list.SpanLookup;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import cos.mos.jigsaw.list.PictureListItem;

import com.bumptech.glide.Glide;

import cos.mos.jigsaw.categories.CategoriesListFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

public final class CategoriesListAdapter extends ListAdapter {

    public final CategoriesListFragment fragment;
    public final PictureUrlResolver uriResolver;
    /**
     * Although named billing, this field holds the AppConfig. Its channel check, combined with the
     * album's paid flag, decides the cover overlay.
     */
    public final AppConfig billing;
    public final ScreenMetrics dimens;
    public final SpanLookup clickListener;

    public CategoriesListAdapter(
            final PictureUrlResolver uriResolver, final AppConfig billing, final ScreenMetrics dimens,
            final CategoriesListFragment fragment
    ) {
        super(new PictureDiffCallback(4));
        this.uriResolver = uriResolver;
        this.billing = billing;
        this.dimens = dimens;
        this.clickListener = new SpanLookup(this, 2);
        this.fragment = fragment;
    }

    @Override
    public final int getItemViewType(final int position) {
        final var item = (PictureListItem) getItem(position);
        if (item.isAlbum) {
            return 1;
        }
        return 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final var inflater = LayoutInflater.from(viewGroup.getContext());
        // Only type 1 gets the album card; every other type falls through to the picture layout.
        if (viewType == 1) {
            final var binding = (ProductCardBaseBinding) DataBindingUtil.inflate(inflater, 2131558511, viewGroup, false, null);
            return new PictureViewHolder(this, binding);
        }
        final var binding = (PictureItemBinding) DataBindingUtil.inflate(inflater, 2131558517, viewGroup, false, null);
        return new PictureViewHolder(this, binding);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final var viewHolder = (PictureViewHolder) holder;
        final var item = (PictureListItem) getItem(position);
        // This switches on the holder's own type (0 or 1), not on getItemViewType's 1 or 2. The
        // PictureViewHolder constructors keep the two numbering schemes matched.
        switch (viewHolder.viewType) {
            case 0:
                final var album = item.album;
                final var binding = (ProductCardBaseBinding) viewHolder.binding;

                binding.setItem(album);
                binding.heartIcon.setImageURI(viewHolder.adapter.uriResolver.getCoverUri(album.album.cover));

                final var billing = viewHolder.adapter.billing;
                // The cover shows only when both the channel check and the album's paid flag are
                // true.
                binding.setShowCover(billing.isHighVersionChannel() && album.isPaid());

                // Price shown is 50 per level, or 800 when no level is known
                final var level = item.hintLevel;
                binding.nameText.setText(String.valueOf(level > 0 ? level * 50 : 800));
                final var times = item.dayIndex;
                binding.setIsFavorite(album.isEvent());
                // Shows the days left, counting the current day. For example, with 7 days and
                // offset 3 the label is "5d". When either value is 0 or less the label is
                // cleared.
                if (album.getTotalDays() > 0 && times > 0) {
                    binding.priceText.setText((album.getTotalDays() - times + 1) + "d");
                } else {
                    binding.priceText.setText("");
                }
                binding.executePendingBindings();
                break;
            default:
                final PictureInfo pictureInfo = item.picture;
                final var binding2 = (PictureItemBinding) viewHolder.binding;

                binding2.setPicture(pictureInfo);

                final var uriResolver = viewHolder.adapter.uriResolver;
                final var appConfig = viewHolder.adapter.billing;
                var uri = uriResolver.resolveThumbnailUri(pictureInfo);
                var requestManager = Glide.with(binding2.getRoot().getContext());
                var requestBuilder = requestManager.load(uri);
                requestBuilder.into(binding2.checkIcon);

                final var zoom = item.focused;
                binding2.setFocused(zoom);

                final var dimens = viewHolder.adapter.dimens;
                // Rebuilt on every bind with the same radii and colour that the holder constructor
                // already set on captionText, so it replaces that background with an equal one.
                final var radii = new float[] { dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0.0F, 0.0F,
                        dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0.0F, 0.0F };
                binding2.captionText.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#7A000000")));

                if (pictureInfo.needsPurchase()) {
                    appConfig.isHighVersionChannel();
                }

                // The badge is hidden for every picture, whatever needsPurchase returns.
                binding2.setShowBadge(false);
                binding2.executePendingBindings();
                break;
        }
    }
}
