/*
 * Holds one piece row's binding, wires a click listener on its root, and thins the progress ring
 * as the grid grows. When the adapter's dimensions are null, both ring widths keep their layout
 * values.
 */
package challenge;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProgressBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.jigsaw.core.ScreenMetrics;

import app.gallery.list.DispatchingClickListener;

public final class PieceProgressHolder extends RecyclerView.ViewHolder {

    public final PieceProgressAdapter adapter;
    public final ProgressBinding binding;

    public PieceProgressHolder(PieceProgressAdapter adapter, ProgressBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        CircularProgressBar progressBar = binding.progressBar;
        binding.getRoot().getContext();

        binding.rootLayout.setOnClickListener(new DispatchingClickListener(this, 26));
        ScreenMetrics dim = adapter.dimensions;
        int gridSize = adapter.gridSize;
        if (dim != null) {
            float size = gridSize;
            // The getEightDpInDp value is divided by the grid side, so a 3×3 grid gets a ring two
            // thirds as wide as a 2×2 grid.
            progressBar.setProgressBarWidth(
                    dim.getEightDpInDp() / size);
            progressBar.setBackgroundProgressBarWidth(
                    adapter.dimensions.getEightDpInDp() / size);
        }
    }

}
