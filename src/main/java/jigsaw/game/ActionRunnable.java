/*
 * An RxJava Action whose type code picks the work: codes 0 and 1 run ImageUtils.compressImage on
 * the view model's current image path, and any other code calls navigateToGame and then clears the
 * loading flag.
 */
package jigsaw.game;

import u6.ImageUtils;

import io.reactivex.functions.Action;

public final class ActionRunnable implements Action {
    public final int type;
    public final GameViewModel viewModel;

    public ActionRunnable(GameViewModel gameViewModel, int type) {
        this.type = type;
        this.viewModel = gameViewModel;
    }

    @Override
    public final void run() {
        GameViewModel gameViewModel;
        switch (this.type) {
            case 0:
                ImageUtils.compressImage(this.viewModel.currentFile.image.path);
                return;
            case 1:
                ImageUtils.compressImage(this.viewModel.currentFile.image.path);
                return;
            default:
                gameViewModel = this.viewModel;
                gameViewModel.navigateToGame();
                gameViewModel.loading = false;
        }
    }
}
