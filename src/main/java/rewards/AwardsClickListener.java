/*
 * Each tap reads the selected position and the awards list from the fragment's view model, then
 * moves, opens or clears the selection by kind. The selection lives in selectedAward, where null
 * or -1 means no award is shown. Opening a picture list goes through the view model's navigate,
 * and going back goes through the nav controller's back stack.
 */
package rewards;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.main.AlbumPicListArgs;

import cos.mos.jigsaw.awards.AwardsFragment;
import cos.mos.jigsaw.list.AlbumData;

/**
 * The awards screen's buttons: 0 the previous award, 1 the next one, 2 opens the shown award's
 * pictures, 3 closes the header, 4 goes back.
 */
public final class AwardsClickListener implements View.OnClickListener {
    public final AwardsFragment fragment;
    public final int kind;

    public AwardsClickListener(AwardsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MutableLiveData selected = fragment.awardsViewModel.selectedAward;
        List awards = (List) fragment.awardsViewModel.awards.getValue();
        // A null selection is read as -1, so every bounds check below treats it as nothing shown.
        int position = selected.getValue() == null ? -1 : (Integer) selected.getValue();
        int count = awards == null ? 0 : awards.size();
        switch (kind) {
            case 0:
                fragment.appConfig.playSound(0);
                // Position 0 or none leaves the value as it is, so stepping back stops at the
                // first award.
                if (position > 0) {
                    selected.setValue(position - 1);
                }
                return;
            case 1:
                fragment.appConfig.playSound(0);
                // With 5 awards and position 4, the check 4 < 4 fails and the last award stays
                // selected; -1 never advances.
                if (position >= 0 && position < count - 1) {
                    selected.setValue(position + 1);
                }
                return;
            case 2:
                fragment.appConfig.playSound(0);
                // This also guards a stored position that is past the end of the current list.
                if (position >= 0 && position < count) {
                    AlbumData award = (AlbumData) awards.get(position);
                    fragment.awardsViewModel.navigate(new AlbumPicListArgs(award.album.id, false));
                }
                return;
            case 3:
                fragment.appConfig.playBackSound();
                selected.setValue(-1);
                return;
            // Kind 4 and any other kind land here.
            default:
                fragment.appConfig.playBackSound();
                fragment.navController.popBackStack();
        }
    }
}
