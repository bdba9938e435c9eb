/*
 * One click listener class serves several buttons of the album picture list, chosen by the kind
 * passed to the constructor. Kinds 0 and 1 navigate up through the fragment's NavController and
 * play the back sound. Kind 2 plays a sound and calls controller.suspend() when the network is
 * available and coins can be earned. Any other kind falls through the switch and opens the current
 * picture list as a page set.
 */
package pritato;

import android.view.View;

import androidx.lifecycle.LiveData;

import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.ImageUtils;
import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.list.AlbumData;

import java.util.List;

public final class AlbumPicListClickListener implements View.OnClickListener {

    public final int kind;
    public final AlbumPicListFragment fragment;


    public AlbumPicListClickListener(AlbumPicListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Every case returns, so only kinds outside 0 to 2 reach the code after the switch.
        switch (kind) {
            case 0: {
                // Cases 0 and 1 behave identically, and both act only when
                // ImageUtils.isNotTooFrequent() returns true, so a tap it rejects does nothing.
                if (ImageUtils.isNotTooFrequent()) {
                    AlbumPicListFragment fragment = this.fragment;
                    fragment.navController.navigateUp();
                    fragment.albumSource.playBackSound();
                }
                return;
            }
            case 1: {
                if (ImageUtils.isNotTooFrequent()) {
                    AlbumPicListFragment fragment = this.fragment;
                    fragment.navController.navigateUp();
                    fragment.albumSource.playBackSound();
                }
                return;
            }
            case 2: {
                final AlbumPicListFragment fragment = this.fragment;
                if (ImageUtils.isNotTooFrequent()) {
                    // With no network reported by albumDao the click does nothing at all, not even
                    // the sound.
                    if (fragment.albumDao.isNetworkAvailable()) {
                        fragment.albumSource.playSound(0);
                        if (fragment.viewModel.controller.coinRepository.canEarnCoins()) {
                            fragment.viewModel.controller.suspend();
                        }
                    }
                }
                return;
            }
        }
        final AlbumPicListFragment fragment = this.fragment;
        // Unlike the other kinds, this path plays the sound without the isNotTooFrequent() check.
        fragment.albumSource.playSound(0);
        AlbumPicListViewModel viewModel = fragment.viewModel;
        LiveData album = viewModel.pictures;
        List<PictureInfo> pictures = (List<PictureInfo>) viewModel.difficultyHolder.getValue();
        // The page set is opened with the list length and its first picture; with an empty list or
        // no album loaded yet, the click only plays the sound.
        if (pictures.size() > 0) {
            if (null != album.getValue()) {
                AlbumData albumData = new AlbumData((AlbumEntity) album.getValue());
                viewModel.controller.openPageSet(pictures.size(), pictures.get(0), albumData, false);
            }
        }
    }
}
