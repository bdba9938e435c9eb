/*
 * Holds one gallery banner row and loads its cover image. The constructor styles the row once from
 * the adapter's ScreenMetrics and starts an animated placeholder. bind fills a picture row, and
 * loadImage is shared by bind and by GalleryAdapter's countdown, event and album rows. Glide
 * reports through a BannerHolder, which makes coverImage visible once the image is ready.
 */
package app.jigsaw.viewmodel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.binding.PictureDetailBinding;

import app.gallery.list.DispatchingClickListener;

import app.jigsaw.core.ScreenMetrics;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.ArrayList;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    public final GalleryAdapter adapter;
    public final PictureDetailBinding binding;

    /**
     * Adapter position last bound, set by GalleryAdapter.onBindViewHolder.
     */
    public int position;
    /**
     * Index into the adapter's eventList, updated only when a row after the daily row is bound.
     */
    public int eventIndex;

    public BannerViewHolder(GalleryAdapter adapter, PictureDetailBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        binding.getRoot().setOnClickListener(new DispatchingClickListener(this, 6));
        Context context = binding.getRoot().getContext();
        ScreenMetrics dimens = adapter.dimens;
        // The placeholder comes from the loading drawable sized with dimens.scaleIntToInt(33) and
        // is started at once, so it animates while shown in photo.
        PlaceholderDrawable pd = PlaceholderDrawable.create(context, R.drawable.loading, dimens.scaleIntToInt(33));
        binding.photo.getHierarchy().setPlaceholderImage(pd);
        pd.start();
        binding.card.setRadius(dimens.scaleToFloat(8));
        binding.subtitleText.setBackgroundDrawable(ImageUtils.createRoundedDrawable(dimens.scaleToFloat(25), Color.parseColor("#8F3AFF")));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(16));
        binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(20));
        float[] radius = {dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0, 0, dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0, 0};
        binding.bottomPanel.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radius, Color.parseColor("#7A000000")));
        binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));
        binding.infoPanel.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radius, Color.parseColor("#7A000000")));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));
    }

    /**
     * With a null picture only the collapse and executePendingBindings run. Image, text and arrow keep whatever this
     * recycled view showed before. An arrowRes of 0 means unchecked.
     */
    public void bind(PictureInfo picture, String countDisplay, String subtitle, int arrowRes) {
        if (picture != null) {
            // For example, name "abc" loads picsBaseUri/abc_banner.jpg.
            String fileName = picture.data.name + "_banner.jpg";
            loadImage(adapter.imageLoader.picsBaseUri.buildUpon().appendPath(fileName).build());
            binding.setChecked(arrowRes != 0);
            binding.setCaption(subtitle);
            binding.setImageUrl(countDisplay);
            binding.arrow.setImageResource(arrowRes);
        }
        // Every path, including a null picture, ends collapsed and flushes the bindings now rather
        // than on the next frame, so a recycled row does not keep its old expanded state.
        binding.setExpanded(false);
        binding.executePendingBindings();
    }

    public void loadImage(Uri coverUri) {
        // Cancels the runnable p pending on the pager's bannerView before each load.
        adapter.pagerBinding.bannerView.removeCallbacks(adapter.pagerBinding.bannerView.p);
        PictureDetailBinding binding = this.binding;
        // These checks return before Glide is touched, leaving the previous image in place.
        if (binding == null) {
            return;
        }
        Context context = binding.getRoot().getContext();
        if (context == null) {
            return;
        }
        RequestBuilder requestBuilder = Glide.with(context).load(coverUri);
        // A new listener for each request ties the result to this holder. It returns false, so
        // Glide still puts the image into iconImage itself.
        BannerHolder bannerHolder = new BannerHolder(this);
        requestBuilder.listener(bannerHolder);
        requestBuilder.into(binding.iconImage);
    }
}
