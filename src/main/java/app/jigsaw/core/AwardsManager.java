/*
 * Starts an awards load for a picture id and owns the state that AwardsLoader fills in: the id
 * filter, the chosen album and the LiveData that receives ChallengeData. loadAwards subscribes to
 * the album lookup, whose result then flows through AwardsLoader's two stages.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import cos.mos.jigsaw.list.AlbumData;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class AwardsManager {

    public final CompositeDisposable disposables;
    public final androidx.lifecycle.MutableLiveData awardsLive;
    public final AlbumRepository        repository;
    public final SharedPreferences      prefs;
    public final PictureRepository2     pictureSource;

    /**
     * -1 until the first loadAwards; stage 1 filters pictures against it.
     */
    public long        timestamp = -1L;
    public boolean     loading;
    public AlbumData pictureRecord;

    public AwardsManager(Application application,
                  PictureRepository2 pictureSource,
                  AlbumRepository repository) {
        this.prefs = application.getSharedPreferences("Awards", 0);
        this.disposables = new CompositeDisposable();
        this.repository = repository;
        this.pictureSource = pictureSource;
        this.awardsLive = new androidx.lifecycle.MutableLiveData();
        this.loading = false;
    }

    public final void loadAwards(long pictureId) {
        // Written before the loading check, so a call made during a load still changes which
        // pictures the running subscription keeps.
        this.timestamp = pictureId;
        if (loading) {
            return;
        }

        // Once set, later calls only update timestamp and start no new subscription.
        loading = true;

        AlbumRepository repo = repository;
        Observable flow = repo.albumById(pictureId).observeOn(AndroidSchedulers.mainThread());

        Disposable observer = flow.subscribe(new AwardsLoader(this, 0), new SwitchCallback(22));
        disposables.add(observer);
    }

}
