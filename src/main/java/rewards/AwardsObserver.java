/*
 * Observers for the awards screen's two live values, chosen by kind: one redraws the grid and
 * count from the awards list, the other fills or hides the header for a selected position. Both
 * use the fragment's binding and return early while it is null, so updates that arrive without a
 * view are dropped.
 */
package rewards;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import cos.mos.jigsaw.awards.AwardsFragment;
import cos.mos.jigsaw.list.AlbumData;

/**
 * The awards screen's observers: 0 the awards (the grid and their count), 1 the position of the
 * award in the header (-1 hides it).
 */
public final class AwardsObserver implements Observer {
    public final AwardsFragment fragment;
    public final int kind;

    public AwardsObserver(AwardsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (fragment.binding == null) {
            return;
        }
        switch (kind) {
            case 0: {
                List awards = (List) value;
                fragment.adapter.submitList(awards);
                // A null list shows a count of 0 instead of failing.
                fragment.binding.countText.setText(String.valueOf(awards == null ? 0 : awards.size()));
                return;
            }
            default: {
                // The header reads the awards list from the view model itself. For example,
                // position 3 with two awards hides the header instead of indexing out of range.
                int position = value == null ? -1 : (Integer) value;
                List awards = (List) fragment.awardsViewModel.awards.getValue();
                if (position < 0 || awards == null || position >= awards.size()) {
                    fragment.binding.infoLayout.setVisibility(View.GONE);
                    return;
                }
                AlbumData award = (AlbumData) awards.get(position);
                fragment.binding.infoLayout.setVisibility(View.VISIBLE);
                fragment.binding.hintText.setText(award.album.displayName);
                // The cover image comes from the image cache's URI for the album's cover field.
                fragment.binding.coverImage.setImageURI(fragment.imageCache.getCoverUri(award.album.cover));
            }
        }
    }
}
