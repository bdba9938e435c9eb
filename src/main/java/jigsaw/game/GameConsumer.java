/*
 * An RxJava Consumer whose type code picks how a GameViewModel reacts to a stream event. Code 0
 * takes an Integer and publishes it to countLive, capped at 99. Codes 1, 2 and any other code set
 * loadFailedFlag and loadingLive to true, and every code except 1 also clears the loading flag.
 */
package jigsaw.game;

import io.reactivex.functions.Consumer;

public final class GameConsumer implements Consumer {

    public final int type;
    public final GameViewModel viewModel;

    public GameConsumer(GameViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0: {
                Integer piecesLeft = (Integer) object;
                if (piecesLeft != null) {
                    // Example: 150 publishes 99 and 42 publishes 42; a null value publishes
                    // nothing. The view model subscribes on the main thread, which setValue
                    // requires.
                    viewModel.countLive.setValue(Math.min(piecesLeft.intValue(), 99));
                }
                return;
            }
            case 1: {
                GameViewModel viewModel = this.viewModel;
                Boolean value = Boolean.TRUE;
                viewModel.loadFailedFlag.setValue(value);
                viewModel.loadingLive.setValue(value);
                return;
            }
            case 2: {
                GameViewModel viewModel = this.viewModel;
                Boolean value = Boolean.TRUE;
                viewModel.loadFailedFlag.setValue(value);
                viewModel.loadingLive.setValue(value);
                viewModel.loading = false;
                return;
            }
            default: {
                GameViewModel viewModel = this.viewModel;
                Boolean value = Boolean.TRUE;
                viewModel.loadFailedFlag.setValue(value);
                viewModel.loadingLive.setValue(value);
                viewModel.loading = false;
                return;
            }
        }
    }
}
