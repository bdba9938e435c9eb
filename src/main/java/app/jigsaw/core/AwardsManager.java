package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import app.album.AlbumData;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;
import app.rx.Disposable2;
import app.rx.EmptyActions;

public final class AwardsManager {

    public final K6.b_2              disposables;
    public final androidx.lifecycle.MutableLiveData awardsLive;
    public final AlbumRepository        repository;
    public final SharedPreferences      prefs;
    public final PictureRepository2     pictureSource;

    /**
     * Stays -1 until loadAwards sets it.
     */
    public long        timestamp = -1L;
    public boolean     loading;
    public AlbumData pictureRecord;

    public AwardsManager(Application application,
                  PictureRepository2 pictureSource,
                  AlbumRepository repository) {
        this.prefs = application.getSharedPreferences("Awards", 0);
        this.disposables = new K6.b_2(0);
        this.repository = repository;
        this.pictureSource = pictureSource;
        this.awardsLive = new androidx.lifecycle.MutableLiveData();
        this.loading = false;
    }

    /**
     * Only the first call subscribes, because loading is never cleared in this class. Later calls
     * just replace timestamp, which the picture stage reads when it filters.
     */
    public final void loadAwards(long pictureId) {
        this.timestamp = pictureId;
        if (loading) {
            return;
        }

        loading = true;

        AlbumRepository repo = repository;
        I6.d_2 flow = repo.albumById(pictureId).d(J6.b_2.a());

        Disposable2 observer = new Disposable2(new AwardsLoader(this, 0), new RowMapper(22), EmptyActions.ON_COMPLETE);
        flow.f(observer);
        disposables.a(observer);
    }

}
