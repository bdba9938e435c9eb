/*
 * Click handler for the last-played panel in the gallery: mode 0 is the cancel button, any other
 * mode opens the last picture. Both reach the GalleryFragment through the LastPlayView, do nothing
 * when it is null or when ImageUtils.isNotTooFrequent() rejects the click, and log a LastPlay
 * event.
 */
package app.britenor;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.customviews.LastPlayView;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.jigsaw.viewmodel.PuzzleViewModel;

import u6.ImageUtils;

import java.util.List;

public final class LastPlayClickListener implements View.OnClickListener {

    public final int mode;
    public final LastPlayView view;

    public LastPlayClickListener(LastPlayView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                GalleryFragment fragment = this.view.gallery;
                if (fragment != null && ImageUtils.isNotTooFrequent()) {
                    // Loading is switched on before the panel slides out, so the gallery shows its
                    // loading state while the panel animates away.
                    fragment.viewModel.loading.setValue(Boolean.TRUE);
                    fragment.binding.lastPlayView.slideOut();
                    fragment.pageStateHolder.logClickEvent("LastPlay", "LastPlayCancel");
                    return;
                }
                return;
            }
            default: {
                GalleryFragment fragment = this.view.gallery;
                if (fragment != null && ImageUtils.isNotTooFrequent()) {
                    PuzzleViewModel puzzleViewModel = fragment.viewModel;
                    MutableLiveData nowVersion = puzzleViewModel.nowVersion;
                    // With no value yet, nothing opens, but the click is still logged below.
                    if (nowVersion.getValue() != null) {
                        // get(0) reads the first entry of the list, so the list must hold at least
                        // one element.
                        PictureInfo pictureInfo = (PictureInfo) ((List) nowVersion.getValue()).get(0);
                        if (pictureInfo != null) {
                            // The repository's fresh flag is cleared before open() so the
                            // presenter sees it already false when loading this picture.
                            puzzleViewModel.sessionRepo.fresh = false;
                            puzzleViewModel.presenter.open(pictureInfo);
                        }
                    }
                    // Both modes log an event, and only after the frequency check passes.
                    fragment.pageStateHolder.logClickEvent("LastPlay", "LastPlayClick");
                }
                return;
            }
        }
    }
}
