package app.awards;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.Calendar;

import app.core2.DatabaseQueryCallable;
import app.core2.MultiHelper;
import app.jigsaw.core.SwitchCallback;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import u6.AppViewModel;

/**
 * The awards screen's model: the albums the player collects (awards, newest first, as AlbumData)
 * and the position of the one shown in the header (selectedAward, -1 for none).
 */
public final class AwardsViewModel extends AppViewModel {
    /** Shared by the award dates. */
    public static final Calendar calendar = Calendar.getInstance();

    public final PictureRepository2 pictureRepository;
    public final AlbumRepository albumRepository;
    public final MutableLiveData awards = new MutableLiveData();
    public final MutableLiveData selectedAward = new MutableLiveData(-1);
    public final CompositeDisposable disposables = new CompositeDisposable();

    public AwardsViewModel(Application application, PictureRepository2 pictureRepository, AlbumRepository albumRepository) {
        super(application.getApplicationContext());
        this.pictureRepository = pictureRepository;
        this.albumRepository = albumRepository;
        // The albums in content order, the same query and mapper the gallery's event banner uses.
        MultiHelper albumDao = albumRepository.albumDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum JOIN OrderInfo ON JigsawAlbum.id = OrderInfo.albumId LEFT JOIN Version as ver ON ver.id = 1 ORDER BY OrderInfo.version DESC, OrderInfo.`order` DESC ", 0);
        disposables.add(RxRoom.createObservable((AppDatabase_Impl) albumDao.source,
                        new String[]{"JigsawAlbum", "OrderInfo", "Version"}, new DatabaseQueryCallable(albumDao, query, 2))
                .map(new SwitchCallback(15))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(awards::setValue, new SwitchCallback(22)));
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }
}
