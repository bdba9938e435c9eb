/*
 * Holds one picture row of the list. The constructor styles the card, placeholder, label, count
 * label and badge with sizes scaled by the adapter's ScreenMetrics, and routes card clicks through
 * a DispatchingClickListener. bindPicture uses the adapter's album model and the picture's album
 * data to decide whether the row's showContents flag is set, then requests a rebind.
 */
package pritato;

import app.binding.PictureItemBinding2;
import app.binding.PictureItemBindingImpl;
import u6.ImageUtils;
import app.jigsaw.core.ScreenMetrics;
import app.drawables.PlaceholderDrawable;
import app.gallery.PictureListAdapter;
import app.gallery.list.DispatchingClickListener;
import cos.mos.jigsaw.list.AlbumData;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.pojo.PictureInfo;

public final class PictureViewHolder extends RecyclerView.ViewHolder {

    public final PictureListAdapter adapter;

    public final PictureItemBinding2 binding;

    public PictureViewHolder(PictureListAdapter adapter, PictureItemBinding2 binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        final Context context = binding.getRoot().getContext();
        CustomCardView card = binding.card;
        card.setOnClickListener(new DispatchingClickListener(this, 19));
        final ScreenMetrics sizes = adapter.sizes;
        PlaceholderDrawable drawable = PlaceholderDrawable.create(
                context, 2131231106, sizes.scaleIntToInt(33));
        binding.imgView.getHierarchy().setPlaceholderImage(drawable);
        drawable.start();
        card.setRadius(sizes.scaleToFloat(8));
        AppCompatTextView label = binding.label;
        label.setBackgroundDrawable(ImageUtils.createRoundedDrawable(
                sizes.scaleToFloat(10), Color.parseColor("#34C759")));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes.scaleToFloat(12));
        // Read as the usual eight-value corner-radii array (x/y pairs for top-left, top-right,
        // bottom-right, bottom-left), only top-left and bottom-right are rounded; the count label
        // and badge share this one array.
        float[] radii = {
                sizes.scaleIntToInt(8), sizes.scaleIntToInt(8),
                0, 0, sizes.scaleIntToInt(8), sizes.scaleIntToInt(8), 0, 0};
        TextView countTv = binding.countLabel;
        countTv.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(
                radii, Color.parseColor("#7A000000")));
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes.scaleToFloat(11));
        binding.badge.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(
                radii, Color.parseColor("#34C759")));
    }

    public final void bindPicture(PictureInfo picture) {
        AlbumData model = (AlbumData) adapter.model;
        boolean selected = false;
        // selected can become true only for a paid album on a high-version channel; otherwise it
        // stays false.
        if (model != null
                && model.isPaid() && adapter.settings.isHighVersionChannel()) {
            // Then a picture is selected when it has an album id, albumOrder 0, and no progress or
            // progress 0; e.g. albumOrder 0 with progress 3 is not selected.
            selected = null != picture.data.albumId
                    && 0 == picture.data.albumOrder
                    && (null == picture.progress || 0 == picture.progress.intValue());
        }
        PictureItemBindingImpl impl = (PictureItemBindingImpl) binding;
        // selected already requires a non-null albumId, so showContents always equals selected.
        impl.showContents = null != picture.data.albumId && selected;
        // mark the selected flag dirty, then rebind
        synchronized (impl) {
            // Bit 4 is set under the binding's own lock before notifyPropertyChanged and requestRebind run, so the rebind sees
            // the new selected value.
            impl.mDirtyFlags |= 4L;
        }
        impl.notifyPropertyChanged(15);
        impl.requestRebind();
    }
}
