/*
 * Binds the header row's views and sizes its title and subtitle text from the item loader state's
 * screen metrics.
 */
package app.gallery.list;

import android.util.TypedValue;
import android.view.View;

import app.binding.ImageLabelBinding;

public final class ExpandableViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
  public final ImageLabelBinding binding;

  public ExpandableViewHolder(View v, ItemLoaderState itemLoaderState) {
    super(v, itemLoaderState, true);
    binding = (ImageLabelBinding) androidx.databinding.DataBindingUtil.bind(v);
    var metrics = itemLoaderState.screenMetrics;
    // The values are in raw pixels, so 20 and 14 are scaled first. Without COMPLEX_UNIT_PX,
    // setTextSize would read them as sp.
    binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.scaleToFloat(20));
    binding.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.scaleToFloat(14));
  }
}
