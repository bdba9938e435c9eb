/*
 * Shows one progress indicator per puzzle piece inside a level card, from PieceState items that
 * LevelAdapter submits and ListAdapter diffs. The two piece colors default to CategoryNames values
 * and are replaced by entries 3 and 4 of the album's semicolon-separated palette when it has at
 * least five entries. Each bind picks a color from a fixed pattern and shows the ring, the idle
 * icon or nothing, depending on progress. The selected piece is drawn white with an animation.
 * gridSize is fixed at construction, and LevelAdapter builds a new adapter whenever the grid size
 * changes.
 */
package challenge;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.list.AlbumData;
import album.PieceState;

import app.binding.ProgressBinding;

import app.jigsaw.category.CategoryNames;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import androidx.core.widget.ImageViewCompat;

import app.jigsaw.core.ScreenMetrics;

import app.gallery.PictureDiffCallback;

public final class PieceProgressAdapter extends ListAdapter {

    public final LevelCallback levelView;
    public int startColor, endColor;
    /**
     * noneColor of -1 is opaque white as an ARGB int, the tint used for the selected piece.
     */
    public final int gridSize, noneColor = -1;
    /**
     * Diagonal pattern for 2×2: 0 1 / 1 0. Indexed by position, so it covers positions 0 to 3.
     */
    public final int[] quadPattern = new int[]{0, 1, 1, 0};
    /**
     * Checkerboard for 3×3, covering positions 0 to 8.
     */
    public final int[] ninePattern = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0};
    public ScreenMetrics dimensions;

    public PieceProgressAdapter(LevelCallback levelView, int gridSize, AlbumData pictureDTO) {
        super(new PictureDiffCallback(5));
        this.startColor = CategoryNames.startColor;
        this.endColor = CategoryNames.endColor;
        this.levelView = levelView;
        this.gridSize = gridSize;

        // entries 3 and 4 of the palette hold the piece colors
        if (pictureDTO != null && pictureDTO.getColors() != null && pictureDTO.getColors().length() > 0) {
            String[] colors = pictureDTO.getColors().split(";");
            // With fewer than five entries, both defaults stay in place.
            if (colors.length >= 5) {
                String startColorStr = colors[3];
                String endColorStr = colors[4];
                // The start color is parsed before the end color. If only the end entry is
                // invalid, the new start color stays paired with the default end color, and the
                // exception is printed.
                try {
                    this.startColor = Color.parseColor("#" + startColorStr);
                    this.endColor = Color.parseColor("#" + endColorStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PieceProgressHolder holder = (PieceProgressHolder) viewHolder;
        PieceProgressAdapter adapter = holder.adapter;
        PieceState data = (PieceState) adapter.getItem(position);
        ProgressBinding binding = holder.binding;
        View view = binding.progressBar;
        View root = binding.getRoot();
        // Recycled rows may still run an animation from a previous bind, so both views are cleared
        // first.
        view.clearAnimation();
        AppCompatImageView iconImage = binding.iconImage;
        iconImage.clearAnimation();

        CircularProgressBar progressBar = binding.progressBar;
        // bind data
        int progress = data.progress;
        boolean selectedPiece = data.selected;
        progressBar.setProgress(progress);
        // Only grids of 2 or 3 are tinted. Any other size keeps whatever tint the recycled view
        // had.
        if (adapter.gridSize == 2) {
            int color = (adapter.quadPattern[position] == 0) ? adapter.startColor : adapter.endColor;
            ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(color));
            progressBar.setProgressBarColor(color);
        } else if (adapter.gridSize == 3) {
            int color = (adapter.ninePattern[position] == 0) ? adapter.startColor : adapter.endColor;
            ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(color));
            progressBar.setProgressBarColor(color);
        }
        // Progress 1 to 99 shows the ring and 0 shows the icon. 100 or a negative value hides
        // both.
        if (data.progress > 0 && data.progress < 100) {
            progressBar.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
            if (selectedPiece) progressBar.startAnimation(
                            AnimationUtils.loadAnimation(root.getContext(), 2130771992));
        } else if (data.progress == 0) {
            iconImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (selectedPiece) iconImage.startAnimation(
                            AnimationUtils.loadAnimation(root.getContext(), 2130771992));
        } else {
            iconImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        // Applied after the pattern color, so the selected piece is always white whatever its
        // position.
        if (selectedPiece) {
            ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(adapter.noneColor));
            progressBar.setProgressBarColor(-1);
        }
        // Applies the binding changes now instead of on the next frame, so the row is complete
        // when measured.
        binding.executePendingBindings();

    }

    @NonNull
    @Override
    public PieceProgressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ProgressBinding binding = (ProgressBinding) androidx.databinding.DataBindingUtil.inflate(
                layoutInflater, 2131558516, parent, false, null);
        // The holder receives this adapter, and its constructor reads gridSize and dimensions from
        // it.
        return new PieceProgressHolder(this, binding);
    }
}
