package app.tasks;

import jigsaw.game.GameViewModel;

/**
 * A main-thread step of the difficulty screen's GameViewModel; kind 4 runs 260 ms after the
 * completed-picture dialog is confirmed (onPictureReady) and plays the picture again from the
 * start.
 */
public final class IndexedRunnable implements Runnable {
    public final GameViewModel viewModel;
    public final int kind;

    public IndexedRunnable(GameViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                viewModel.loadPicture(true);
                return;
        }
    }
}
