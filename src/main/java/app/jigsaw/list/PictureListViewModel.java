/*
 * Backs the saved-session picture list. The constructor subscribes to a Room query over pictures
 * joined with their sessions; the query reruns when either table changes, and its results are
 * mapped and delivered on the main thread to a CallbackAdapter. Deletions run on the io scheduler
 * and reach the list through that same query. openPicture and onPictureReady publish navigation
 * arguments through publishResult. Every subscription is held in one CompositeDisposable, which
 * onCleared disposes.
 */
package app.jigsaw.list;

import app.core2.MultiHelper;
import app.core2.TaggedHolder;
import app.core2.PuzzleQueryCallable;
import app.core2.QueryTask;
import app.core2.SessionDao;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.CallbackAdapter;
import app.jigsaw.core.SwitchCallback;

import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.SessionSaver;

import app.main.DifficultyArgs;
import app.main.GameArgs;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import font.FontRequest;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.entity.PictureData;

import app.selection.AlbumSelectionListener;

import u6.AppViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * View model for the list of saved puzzle sessions.
 */
public final class PictureListViewModel extends AppViewModel implements PictureListener, AlbumSelectionListener {

	/**
	 * Built by the factory with this model as its listener and cleared together with this model.
	 */
	public final PictureViewModel sessionHelper;
	public final MultiHelper listener;
	public final CompositeDisposable disposables;
	public final SessionSaver repository;
	/**
	 * Both states start as false.
	 */
	public final MutableLiveData loadingState = new MutableLiveData(false);
	public final MutableLiveData savingState = new MutableLiveData(false);
	public final FontRequest queue = new FontRequest(new SwitchCallback(8));
	public ArrayList pictures;
	public final AnalyticsTracker preferences;

	//region Implementation
	public PictureListViewModel(@NonNull Application application,
		@NonNull PictureRepository2 source, @NonNull SessionSaver saver,
		@NonNull AnalyticsTracker preferences,
		@NonNull ViewModelFactory factory) {
		// The application context is passed on, so the model keeps no activity context.
		super(application.getApplicationContext());

		this.repository = saver;
		this.disposables = new CompositeDisposable();

		// Watch the saved sessions and keep the picture list in sync.
		TaggedHolder pictureDao = source.pictureDao;
		// The inner join keeps only pictures that have a session, and deleted pictures are
		// dropped. Unfinished sessions sort first because finished ascends from 0, and within each
		// group the newest timestamp comes first. subscribed is always 0 and the query has no bind
		// arguments.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
			"SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, 0 as subscribed, JigsawSession.timestamp FROM JigsawPicture JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.deleted = 0 ORDER BY JigsawSession.finished ASC, JigsawSession.timestamp DESC", 0);
		// The callable reruns whenever JigsawPicture or JigsawSession is invalidated, so edits to
		// either table push a fresh list.
		Observable source1 = RxRoom.createObservable((AppDatabase_Impl) pictureDao.value, new String[]{"JigsawPicture", "JigsawSession"},
			new PuzzleQueryCallable(pictureDao, query, 0));
		SwitchCallback mapper = new SwitchCallback(17);
		// observeOn hands each mapped result to the subscriber on the main thread, where LiveData
		// may be set directly.
		Observable observable = source1.map(mapper).observeOn(AndroidSchedulers.mainThread());
		CallbackAdapter onSuccess = new CallbackAdapter(this, 3);

		Disposable d = observable.subscribe(onSuccess);
		// Keeping the subscription here lets onCleared stop the table observation.
		this.disposables.add(d);

		this.sessionHelper = factory.newViewModel(this);
		this.listener = new MultiHelper(this);
		this.preferences = preferences;
	}

	@Override
	public final void openPicture(PictureInfo info, boolean resume) {
		// The resume flag is passed through unchanged with the picture.
		DifficultyArgs result = new DifficultyArgs(info, resume);
		publishResult(result);
	}

	@Override
	public final void updateProgress(PictureInfo info, int pieces) {
	}

	@Override
	public final void deleteSelected(@NonNull Collection picturesId) {
		// The cast needs a Set; any other Collection throws ClassCastException. The copy keeps
		// later changes to the caller's set out of the queued task.
		Set<Long> pictureIds = (Set<Long>) picturesId;
		HashSet ids = new HashSet<>(pictureIds);
		SessionDao sessionDao = repository.sessionDao;
		QueryTask work = new QueryTask(3, sessionDao, ids);
		Completable doWork = Completable.fromCallable(work);

		// The deletion runs off the main thread, and this method returns before it finishes.
		final Disposable subscription = doWork.subscribeOn(Schedulers.io()).subscribe();
		disposables.add(subscription);

		// The queue reset and loading flag run at once, not after the deletion completes.
		queue.reset();
		loadingState.setValue(false);
	}

	@Override
	public final void onPictureReady(@NonNull PictureInfo info, @NonNull PictureFile picture) {
		PictureData data = info.data;
		// The game arguments are built from the picture's id, name and mystery flag plus the
		// loaded file.
		publishResult(new GameArgs(0, data.id, data.name, picture, data.mystery, false));
	}

	@Override
	public final void onCleared() {
		// Disposing first stops query results from reaching the model while the helper is being
		// cleared.
		disposables.dispose();
		sessionHelper.onCleared();
	}
	//endregion
}
