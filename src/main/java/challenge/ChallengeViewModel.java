/*
 * Remembers the difficulty and rotation setting for the picture chosen on the challenge screen,
 * hands the picture to a presenter for loading, and then posts navigation to the game. loadPicture
 * must run first: it sets difficulty and rotationEnabled, which onPictureReady later reads to log
 * the start and build ChallengeToGameArgs. The presenter is built with this model as its
 * PictureListener. onCleared releases both the disposables and the presenter.
 */
package challenge;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import u6.AppViewModel;
import u6.OnceConsumer;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.DifficultySettings;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;

import cos.mos.jigsaw.entity.PictureData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

public final class ChallengeViewModel extends AppViewModel implements PictureListener {


    public final AnalyticsTracker2 repository;
    public final AnalyticsTracker analytics;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set in loadPicture from the width of a copy of the picture, and read back in onPictureReady
     * for logging and for the arguments.
     */
    public int difficulty;
    /**
     * Copied from gameConfig when a picture loads, so the game receives the value as it was at
     * that moment.
     */
    public boolean rotationEnabled = false;

    public final DifficultySettings gameConfig;
    /**
     * Receives each navigation request as a OnceConsumer around a ChallengeEvent.
     */
    public final MutableLiveData navigationEvents = new MutableLiveData();
    public final PictureViewModel presenter;

    public final MutableLiveData pictureInfo = new MutableLiveData();
    /** True while the challenge's explanation dialog is to show. */
    public final MutableLiveData showInfo = new MutableLiveData();
    public final MutableLiveData progress = new MutableLiveData();


    public ChallengeViewModel(
            @NonNull Application application,
            DifficultySettings gameConfig,
            AnalyticsTracker2 repository,
            ViewModelFactory presenterFactory, AnalyticsTracker analytics) {
        super(application.getApplicationContext());

        this.repository = repository;
        this.analytics  = analytics;

        this.gameConfig = gameConfig;
        // Passing this makes this model the listener the presenter reports back to.
        this.presenter = presenterFactory.newViewModel(this);
        new MutableLiveData();
    }


    @Override
    public final void onCleared() {
        disposables.dispose();
        // The presenter is cleared together with this model so that it does not outlive the
        // screen.
        presenter.onCleared();
    }


    @Override
    public void updateProgress(PictureInfo pic, int progress) {
    }

    /**
     * Posts the navigation to the game screen for the ready picture.
     */
    @Override
    public void onPictureReady(final PictureInfo picture, @NonNull final PictureFile file) {
        // Logged before the arguments are built, with the difficulty and rotation captured by
        // loadPicture.
        repository.logPictureStarted(picture, difficulty, rotationEnabled);
        PictureData pic = picture.data;
        String fileName = file.image.path;
        final ChallengeToGameArgs args = new ChallengeToGameArgs(
                difficulty,
                pic.id,
                pic.name,
                file,
                pic.mystery,
                picture.progress == null || picture.progress == 0);
        HashMap arguments = args.arguments;
        // These two flags are not constructor parameters, so they go straight into the map.
        // Without them getArguments would write false and getChallenge would throw.
        arguments.put("rotationEnabled", rotationEnabled);
        arguments.put("challenge", Boolean.TRUE);

        // setValue must run on the main thread, so onPictureReady has to be called there.
        navigationEvents.setValue(new OnceConsumer(new ChallengeEvent(args)));
    }


    @Override
    public void openPicture(PictureInfo picture, boolean alert) {
    }

    public void loadPicture(PictureInfo picture) {
        // Skips null and completed pictures and any whose progress is -1. A null progress passes,
        // and so does 0 or 50; a progress of -1 means nothing is loaded.
        if (picture != null && !picture.isComplete() && (picture.progress == null || picture.progress != -1)) {
            analytics.fresh = false;
            String name = picture.data.name;
            // The width of the copy becomes the difficulty handed to the game.
            difficulty = picture.copy().getWidth();
            rotationEnabled = gameConfig.rotationEnabled;
            presenter.loadPicture(picture);
        }
    }
}
