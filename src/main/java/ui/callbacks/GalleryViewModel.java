/*
 * Holds a picture repository, a LiveData and a composite of RxJava subscriptions;
 * SubscriptionConsumer adds its background picture loads to the composite and writes the resulting
 * PictureInfo list into the LiveData.
 */
package ui.callbacks;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import u6.AppViewModel;
import app.jigsaw.picture.PictureRepository2;
import io.reactivex.disposables.CompositeDisposable;

public final class GalleryViewModel extends AppViewModel {
    public final PictureRepository2 repository;
    public final CompositeDisposable disposables;
    public final MutableLiveData liveData;
    public boolean loading;


    public GalleryViewModel(Application application, PictureRepository2 repository) {
        super(application.getApplicationContext());
        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.liveData = new MutableLiveData();
    }

    @Override
    public final void onCleared() {
        // Cancels every load still in the composite so none writes to liveData after the view
        // model is cleared.
        disposables.dispose();
    }
}
