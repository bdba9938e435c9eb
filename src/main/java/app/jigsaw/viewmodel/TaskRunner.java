/*
 * Runs work for PuzzleViewModel from three untyped arguments, with kind choosing the task. Only
 * kind 0 does anything. It unzips a picture's data and then either applies the picture together
 * with an existing PictureFile, or marks it as loading and subscribes to a loader stream. The
 * stream's completion is handled by a TaskRunnable.
 */
package app.jigsaw.viewmodel;

import callbacks.FilterFunc;

import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.SwitchCallback;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class TaskRunner implements Runnable {
    public final int kind;
    /**
     * For kind 0, first must be a PuzzleViewModel, second a PictureInfo, and third a PictureFile
     * or null; other types throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Any kind other than 0 returns without doing anything.
        switch (kind) {
            case 0:
                PuzzleViewModel viewModel = (PuzzleViewModel) first;
                PictureInfo picture = (PictureInfo) second;
                PictureFile old = (PictureFile) third;
                PictureLoaderFactory fileResolver = viewModel.fileResolver;
                // The unzip runs synchronously on whichever thread calls run, before either
                // branch.
                fileResolver.unzipPicture(picture.data.name);
                if (old == null) {
                    // setValue requires the main thread, so this branch needs run to be called
                    // there.
                    viewModel.loadingPicture.setValue(picture);
                    Observable source = fileResolver.createLoader(picture)
                        .observeOn(AndroidSchedulers.mainThread());
                    // The three callbacks handle each item, an error, and completion. The
                    // TaskRunnable receives the view model and the picture to act on when the
                    // stream completes.
                    Disposable observer = source.subscribe(new FilterFunc(8),
                        new SwitchCallback(22),
                        new TaskRunnable(0, viewModel, picture));
                    viewModel.disposables.add(observer);
                }
                else {
                    viewModel.applyPicture(picture, old);
                }
                break;
        }
    }
}
