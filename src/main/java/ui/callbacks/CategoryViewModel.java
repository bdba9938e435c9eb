/*
 * Holds a picture repository, a LiveData for results and a composite of RxJava subscriptions for
 * one screen's view model, and tears the subscriptions down when the view model is cleared.
 */
package ui.callbacks;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import u6.AppViewModel;
import app.jigsaw.picture.PictureRepository2;
import io.reactivex.disposables.CompositeDisposable;

public final class CategoryViewModel extends AppViewModel {

    public final PictureRepository2 repository;
    public final MutableLiveData liveData;
    public final CompositeDisposable disposables;
    public boolean loading;

    public CategoryViewModel(Application application, PictureRepository2 repository) {
        super(application.getApplicationContext());
        this.repository = repository;
        this.liveData = new MutableLiveData();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void onCleared() {
        // Cancels every subscription still in the composite so none updates liveData afterwards;
        // after dispose, any later add disposes the new subscription at once.
        disposables.dispose();
    }
}
