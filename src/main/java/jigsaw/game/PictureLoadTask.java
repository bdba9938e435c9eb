/*
 * An RxJava Action run when a picture fetch completes. Code 0 reruns
 * GameViewModel.loadPictureFromStorage and any other code reruns loadPictureFile, both for the
 * same PictureInfo with fetch false. A file that is still missing then throws RuntimeException
 * instead of subscribing to another fetch.
 */
package jigsaw.game;

import cos.mos.jigsaw.pojo.PictureInfo;

import io.reactivex.functions.Action;

public final class PictureLoadTask implements Action {
    public final int type;
    public final GameViewModel viewModel;
    public final PictureInfo pictureInfo;

    public PictureLoadTask(GameViewModel gameViewModel, PictureInfo pictureInfo, int type) {
        this.type = type;
        this.viewModel = gameViewModel;
        this.pictureInfo = pictureInfo;
    }

    @Override
    public final void run() {
        GameViewModel gameViewModel;
        PictureInfo pictureInfo;
        switch (this.type) {
            case 0:
                gameViewModel = this.viewModel;
                pictureInfo = this.pictureInfo;
                gameViewModel.loadPictureFromStorage(pictureInfo, false);
                return;
            default:
                gameViewModel = this.viewModel;
                pictureInfo = this.pictureInfo;
                gameViewModel.loadPictureFile(pictureInfo, false);
                return;
        }
    }
}
