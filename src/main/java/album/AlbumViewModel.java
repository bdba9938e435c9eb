/*
 * View model for the album screen that keeps a live, newest-first list of visible albums and
 * deletes selected ones. The constructor subscribes to a Room query over AlbumTimestamp,
 * JigsawAlbum and Version through RxRoom, so the stream re-emits whenever one of those tables
 * changes. Each result is mapped and delivered to a CallbackAdapter on the main thread.
 * deleteSelected clears the selection LiveData and runs the deletion on a background scheduler.
 * Every subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package album;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import u6.AppViewModel;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.CallbackAdapter;
import app.jigsaw.core.SwitchCallback;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import app.core2.DatabaseQueryCallable;
import app.core2.MultiHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import androidx.room.RxRoom;
import androidx.room.RoomSQLiteQuery;

import app.jigsaw.picture.AlbumRepository;

import app.selection.AlbumSelectionListener;

import font.FontRequest;

import app.jigsaw.viewmodel.TaskRunnable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class AlbumViewModel extends AppViewModel implements AlbumSelectionListener {
    public List albums;
    public final AnalyticsTracker2 albumStore;
    public final CompositeDisposable disposables;
    /**
     * hasSelection and hasSelectionChanged both start false. deleteSelected sets hasSelection back
     * to false.
     */
    public final MutableLiveData hasSelection;
    public final MutableLiveData hasSelectionChanged;
    public final FontRequest cache;
    public final AnalyticsTracker store;
    public final MultiHelper updates;
    public final AlbumRepository repository;

    public AlbumViewModel(Application application, AlbumRepository albumRepository, AnalyticsTracker2 albumStore, AnalyticsTracker store) {
        super(application.getApplicationContext());
        this.albumStore = albumStore;
        this.store = store;
        this.repository = albumRepository;
        // Reset in deleteSelected before each deletion starts.
        this.cache = new FontRequest(new SwitchCallback(4));
        Boolean bool = Boolean.FALSE;
        this.hasSelection = new MutableLiveData(bool);
        this.hasSelectionChanged = new MutableLiveData(bool);
        this.disposables = new CompositeDisposable();
        MultiHelper albumDao = albumRepository.albumDao;
        albumDao.getClass();
        // Keeps rows whose AlbumTimestamp.hidden is 0 and whose name contains no underscore.
        // Because '|' is declared the LIKE escape character, '|_' matches a literal underscore
        // rather than any single character. The left join on Version id 1 attaches that row's
        // version to every album as nowVersion, or null if no such row exists.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT JigsawAlbum.* , ver.version as nowVersion FROM AlbumTimestamp JOIN JigsawAlbum ON JigsawAlbum.id = AlbumTimestamp.albumId LEFT JOIN Version as ver ON ver.id = 1 WHERE AlbumTimestamp.hidden = 0 AND JigsawAlbum.name NOT LIKE '%|_%' escape '|' ORDER BY AlbumTimestamp.timestamp DESC", 0);
        // Listing these three tables makes Room re-run the query whenever any of them is
        // invalidated.
        Observable source = RxRoom.createObservable((AppDatabase_Impl) albumDao.source, new String[]{"AlbumTimestamp", "JigsawAlbum", "Version"}, new DatabaseQueryCallable(albumDao, query, 0));
        SwitchCallback switchCallback = new SwitchCallback(13);
        // Query results are delivered on the scheduler returned by AndroidSchedulers.mainThread().
        Observable stream = source.map(switchCallback).observeOn(AndroidSchedulers.mainThread());
        CallbackAdapter callbackAdapter = new CallbackAdapter(this, 2);
        Disposable observer = stream.subscribe(callbackAdapter);
        CompositeDisposable bag = this.disposables;
        bag.add(observer);
        this.updates = new MultiHelper(this);
    }

    @Override
    public final void deleteSelected(Collection collection) {
        // The argument must be a Set, or this cast throws.
        Collection collection2 = (Set) collection;
        this.hasSelection.setValue(Boolean.FALSE);
        // The selection is copied before the asynchronous delete, so later changes to the caller's
        // collection do not change which albums are deleted.
        HashSet hashSet = new HashSet(collection2);
        this.cache.reset();
        AlbumRepository albumRepositoryStore = this.repository;
        albumRepositoryStore.getClass();
        // Deletion runs on the io scheduler. Its handle joins the bag so disposeAll can cancel
        // it.
        Disposable handle = Completable.fromAction(new TaskRunnable(5, albumRepositoryStore, hashSet)).subscribeOn(Schedulers.io()).subscribe();
        this.disposables.add(handle);
    }

    @Override
    public final void onCleared() {
        // Disposing the bag cancels the Room stream and any pending deletion. A disposed
        // CompositeDisposable also disposes anything added to it later.
        this.disposables.dispose();
    }
}
