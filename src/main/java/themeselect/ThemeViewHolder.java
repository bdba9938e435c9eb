/*
 * Wraps one theme card binding and routes card clicks to a DispatchingClickListener built with
 * this holder and 21. When the adapter's ScreenMetrics is present, it scales the card's corner
 * radius and gives both icon views rounded backgrounds, with scaled padding on the left icon.
 */
package themeselect;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarCardBaseBinding;
import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.ScreenMetrics;
import u6.ImageUtils;

import cos.mos.jigsaw.customviews.CustomCardView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    public final AvatarCardBaseBinding binding;
    public final ThemeAdapter adapter;


    public ThemeViewHolder(final ThemeAdapter adapter, final AvatarCardBaseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;

        CustomCardView cardView = binding.cardView;
        View iconView = binding.leftIconView;
        cardView.setOnClickListener(new DispatchingClickListener(this, 21));
        // Card view in Theme Selection
        final ScreenMetrics settings = adapter.settings;
        // Styling runs once per holder, not on each bind. With null settings the card keeps its
        // layout defaults, and assigning settings later does not restyle holders that already
        // exist.
        if(settings!=null) {
            cardView.setRadius(settings.scaleToFloat(8));
            iconView.setBackgroundDrawable(ImageUtils.createRoundedDrawable(settings.scaleToFloat(5), Color.parseColor("#28000000")));
            final int padding = settings.scaleIntToInt(18);
            iconView.setPadding(padding, padding, padding, padding);
            // Slots 0-1 and 4-5 get the scaled radius of 8, while slots 2-3 and 6-7 stay at 0.
            final float[] bgRadBottom = {
                    settings.scaleIntToInt(8), settings.scaleIntToInt(8),
                    0, 0,
                    settings.scaleIntToInt(8), settings.scaleIntToInt(8),
                    0, 0
            };
            binding.rightIconView.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(bgRadBottom, Color.parseColor("#7129E3")));
        }
    }

}
