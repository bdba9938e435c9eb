/*
 * Has the same setup as CategoriesListViewModel, but every PictureListener callback is empty, so a
 * coordinator built from it never triggers navigation or coin spending. It still owns a disposable
 * container and a coordinator from the factory, and onCleared releases both.
 */
package app.jigsaw.categories;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.AppViewModel;
import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

public final class NoOpPictureViewModel extends AppViewModel implements PictureListener {

    public final MutableLiveData events;
    public final CompositeDisposable disposables;
    public final PictureViewModel coordinator;
    public boolean initialized;

    public NoOpPictureViewModel(final Application app, final ViewModelFactory factory) {
        super(app.getApplicationContext());

        this.disposables = new CompositeDisposable();

        // The factory receives this object as the listener, so any callback from the coordinator
        // lands in the empty methods below.
        this.coordinator = factory.newViewModel(this);
        this.events = new MutableLiveData();
    }

    @Override
    public final void openPicture(final PictureInfo picture, final boolean isFromAlbum) {
    }

    @Override
    public final void updateProgress(final PictureInfo picture, final int n) {
    }

    @Override
    public final void onPictureReady(final PictureInfo picture, final PictureFile file) {
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
        this.coordinator.onCleared();
    }
}
