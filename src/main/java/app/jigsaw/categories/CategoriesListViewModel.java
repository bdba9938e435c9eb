/*
 * Backs the categories list screen and serves as the listener for a PictureViewModel coordinator,
 * which the factory builds with this object and which therefore calls back into it. Opening a
 * picture, or spending coins on one, publishes a direction to the difficulty screen through
 * publishResult; the ready callback does nothing. The events LiveData receives item lists from
 * CategoriesTask. onCleared disposes pending subscriptions and clears the coordinator.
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
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository;

public final class CategoriesListViewModel extends AppViewModel implements PictureListener {

    public final MutableLiveData events;
    public final CompositeDisposable disposables;

    public final PictureRepository picker;
    public final AlbumRepository navigator;
    public final AnalyticsTracker2 repository;
    public final AnalyticsTracker prefs;
    public final PictureViewModel coordinator;

    public boolean loading;
    public int selectedIndex = -1;

    public CategoriesListViewModel(
            final Application application, final AnalyticsTracker2 repository, final AnalyticsTracker prefs,
            final ViewModelFactory factory, final PictureRepository picker, final AlbumRepository navigator
    ) {
        super(application.getApplicationContext());

        this.repository = repository;
        this.prefs = prefs;

        this.picker = picker;
        this.navigator = navigator;

        this.disposables = new CompositeDisposable();

        this.coordinator = factory.newViewModel(this);
        this.events = new MutableLiveData();
    }

    @Override
    public final void openPicture(final PictureInfo picture, final boolean isFromAlbum) {
        // isFromAlbum is passed through as the direction's interstitial-ad flag.
        this.publishResult(new ActionCategoriesListFragmentToDifficultyFragment(picture, isFromAlbum));
    }

    @Override
    public final void updateProgress(final PictureInfo picture, final int n) {
        // Coins are spent before the direction is published, and this path always sets the ad flag
        // to true.
        this.coordinator.coinRepository.spendCoins(n);
        this.publishResult(new ActionCategoriesListFragmentToDifficultyFragment(picture, true));
    }

    @Override
    public final void onPictureReady(final PictureInfo picture, final PictureFile file) {
    }

    @Override
    public final void onCleared() {
        // The framework calls onCleared when the view model is discarded, so both resources are
        // released here.
        this.disposables.dispose();
        this.coordinator.onCleared();
    }
}
