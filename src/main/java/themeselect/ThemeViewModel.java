/*
 * Forwards the BackgroundStore's background id stream into liveData. The BehaviorSubject in
 * backgroundIdStream.primary is observed on the main thread, and each value goes to a
 * LiveDataConsumer built with liveData and 5. The subscription is disposed in onCleared.
 */
package themeselect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.jigsaw.core.BackgroundStore;
import u6.AppViewModel;

import ui.callbacks.LiveDataConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class ThemeViewModel extends AppViewModel {

    public final BackgroundStore component;
    public final MutableLiveData liveData;
    /** The same stream of the chosen background, as the background screen names it. */
    public final MutableLiveData backgrounds;
    public final CompositeDisposable disposables;

    public ThemeViewModel(final @NonNull Application application, final BackgroundStore component) {
        super(application.getApplicationContext());
        this.component = component;
        this.liveData = new MutableLiveData();
        this.backgrounds = liveData;
        this.disposables = new CompositeDisposable();
        // As a BehaviorSubject it replays its latest value on subscribe, so liveData receives the
        // current id at once if one was already emitted.
        Observable source = ((BehaviorSubject) component.backgroundIdStream.primary).observeOn(AndroidSchedulers.mainThread());
        Disposable observer = source.subscribe(new LiveDataConsumer(liveData, 5));
        disposables.add(observer);
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

}
