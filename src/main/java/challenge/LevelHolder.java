/*
 * Holds one challenge card's binding and styles it once, when the holder is created. The card
 * radii, progress stroke and text sizes are all scaled through the adapter's ScreenMetrics. The
 * holder also registers itself as the LevelView's callback and puts a click handler on
 * panelLayout. Because the constructor reads adapter.dimensions, LevelAdapter must have them set
 * before its first holder is created.
 */
package challenge;

import android.graphics.Color;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChallengeBinding;

import app.britenor.ClickHandler;

import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.customviews.ProgressView;

public final class LevelHolder extends RecyclerView.ViewHolder implements LevelCallback {

    public final LevelAdapter adapter;
    public final ChallengeBinding binding;
    public int position; // position of the last bind

    public LevelHolder(LevelAdapter adapter, ChallengeBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        ScreenMetrics dim = adapter.dimensions;
        binding.cardView.setRadius(dim.scaleToFloat(16));
        // The holder is the LevelCallback the LevelView reports to.
        binding.levelView.setCallback(this);

        ProgressView progressView = binding.progressView;
        float strokeWidth = dim.scaleToFloat(4);
        int trackColor = Color.parseColor("#1A000000");
        int progressColor = Color.parseColor("#8F3AFF");
        // The progress view's radius field takes the stroke width, four scaled units.
        progressView.radius = strokeWidth;
        progressView.trackColor = trackColor;
        progressView.progressColor = progressColor;
        // The fields above are assigned directly, so the view needs an explicit redraw to show
        // them.
        progressView.invalidate();

        // Sizes are given in pixels, already scaled, so no further sp scaling applies.
        binding.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim.scaleToFloat(14));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim.scaleToFloat(16));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim.scaleToFloat(12));

        binding.panelLayout.setOnClickListener(new ClickHandler(5));
        binding.progressCard.setRadius(dim.scaleToFloat(8));
        binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim.scaleToFloat(16));
    }

}
