package app.awards;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core2.DatabaseQueryCallable;
import app.core2.MultiHelper;
import app.jigsaw.core.SwitchCallback;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.pojo.PictureInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import u6.AppViewModel;

/**
 * The awards screen's model: the challenge albums the player has won (awards, newest first, as AlbumData)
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
        // The challenge albums, newest first (mapper 14), with their pictures: an album is won
        // once every one of its pictures is finished.
        MultiHelper albumDao = albumRepository.albumDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum LEFT JOIN Version as ver ON ver.id = 1", 0);
        Observable albums = RxRoom.createObservable((AppDatabase_Impl) albumDao.source,
                new String[]{"JigsawAlbum", "Version"}, new DatabaseQueryCallable(albumDao, query, 4)).map(new SwitchCallback(14));
        disposables.add(Observable.combineLatest(albums, pictureRepository.observeUnassigned(), AwardsViewModel::won)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(awards::setValue, new SwitchCallback(22)));
    }

    /** The albums all of whose pictures (those whose settings name the album) are finished. */
    public static List won(Object albums, Object pictures) {
        ArrayList won = new ArrayList();
        for (AlbumData album : (List<AlbumData>) albums) {
            int count = 0;
            boolean finished = true;
            for (PictureInfo picture : (List<PictureInfo>) pictures) {
                if (picture.getSize() == album.album.id) {
                    count++;
                    finished &= picture.isComplete();
                }
            }
            if (count > 0 && finished) {
                won.add(album);
            }
        }
        return won;
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }
}
