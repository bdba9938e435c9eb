/*
 * Completion Action for loadPicture: on the main thread it calls navigateToRestart with the stored
 * flag, then clears loading so another image job can start.
 */
package jigsaw.game;

import io.reactivex.functions.Action;

public final class RestartRunnable implements Action {
    public final GameViewModel viewModel;
    public final boolean restart;

    public RestartRunnable(final GameViewModel gameViewModel, final boolean restart) {
        this.viewModel = gameViewModel;
        this.restart = restart;
    }

    @Override
    public final void run() {
        GameViewModel gameViewModel = this.viewModel;
        gameViewModel.navigateToRestart(this.restart);
        gameViewModel.loading = false;
    }
}
