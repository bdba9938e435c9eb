/*
 * View model for the album picture list. It holds the album in pictures, the picture list in
 * difficultyHolder, the albumId used to filter pictures, and a controller built by the factory
 * with this object as its PictureListener. The three listener callbacks each wrap their data in a
 * navigation action and pass it to publishResult. onCleared disposes subscriptions and clears the
 * controller.
 */
package pritato;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.AppViewModel;
import app.jigsaw.core.AnalyticsTracker;
import cos.mos.jigsaw.entity.PictureData;
import io.reactivex.disposables.CompositeDisposable;
import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

public final class AlbumPicListViewModel extends AppViewModel implements PictureListener {

    public final AlbumRepository pictureSource;

    public final PictureRepository2 pictureLoader;

    public final CompositeDisposable disposables;

    public final AnalyticsTracker repository;

    public final MutableLiveData pictures;

    public final MutableLiveData difficultyHolder;

    /**
     * Stays -1 until assigned; AlbumPicListConsumer treats pictures without a positive album id as
     * album 0, so none match while this is -1.
     */
    public long albumId = -1L;

    public final PictureViewModel controller;

    public AlbumPicListViewModel(Application application,
                                 PictureRepository2 pictureLoader,
                                 AlbumRepository pictureSource,
                                 AnalyticsTracker repository,
                                 ViewModelFactory controllerFactory
    ) {
        super(application.getApplicationContext());
        this.repository = repository;
        this.pictureSource = pictureSource;
        this.pictureLoader = pictureLoader;
        this.disposables = new CompositeDisposable();
        this.pictures = new MutableLiveData();
        this.difficultyHolder = new MutableLiveData();
        // this is passed to the factory here, so this runs after every other field has been
        // assigned.
        this.controller = controllerFactory.newViewModel(this);
    }

    @Override
    public final void openPicture(PictureInfo data, boolean needInterstitial) {
        publishResult(new ActionAlbumPicListFragmentToDifficultyFragment(data, needInterstitial));
    }

    @Override
    public final void updateProgress(PictureInfo data, int difficulty) {
        // Coins are earned with the difficulty before navigating, and on this path the difficulty
        // screen is always told to show an interstitial.
        controller.coinRepository.earnCoins(difficulty);
        publishResult(new ActionAlbumPicListFragmentToDifficultyFragment(data, true));
    }

    @Override
    public final void onPictureReady(PictureInfo info, PictureFile result) {
        PictureData data = info.data;
        // Id, name and mystery flag come from PictureData; the game action starts at difficulty 0
        // with newGame false, and its constructor throws IllegalArgumentException if the name or
        // file is null.
        publishResult(new ActionAlbumPicListFragmentToGameFragment(
                data.id, data.name, result, data.mystery));
    }

    @Override
    public final void onCleared() {
        // Subscriptions are disposed before the controller is cleared.
        disposables.dispose();
        controller.onCleared();
    }
}
