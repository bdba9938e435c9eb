/*
 * Receives the download events that prepareFile subscribes to: kind 0 posts progress, and any
 * other kind marks the download as failed.
 */
package app.dialog;

import io.reactivex.functions.Consumer;

/**
 * Progress and error consumer for the picture loader started in PictureViewModel.prepareFile().
 */
public final class ValueHandler implements Consumer {

    public final int kind;
    public final PictureViewModel viewModel;

    public ValueHandler(PictureViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                Integer progress = (Integer) value;
                PictureViewModel model = viewModel;
                if (progress != null) {
                    // The cap keeps the value at 99 or below, so an incoming 100 is shown as 99
                    // during the load.
                    int p = Math.min(progress.intValue(), 99);
                    model.progressState.setValue(p);
                } else {
                    model.getClass();
                }
                break;
            }
            default: {
                Throwable error = (Throwable) value;
                PictureViewModel model = viewModel;
                // Clearing fetching means a later prepareFile that finds a file will not post
                // ready for this failed load.
                model.fetching = false;
                model.failureState.setValue(Boolean.TRUE);
                break;
            }
        }
    }
}
