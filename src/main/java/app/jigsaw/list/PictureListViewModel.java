package app.jigsaw.list;

import app.core2.MultiHelper;
import app.core2.PictureDao;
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
import io.reactivex.Flowable;

import O.e_2;

import T6.o_2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.D_2;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.model.PictureData;

import app.selection.AlbumSelectionListener;

import u6.AppViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * View model for the list of saved puzzle sessions.
 */
public final class PictureListViewModel extends AppViewModel implements PictureListener, AlbumSelectionListener {

	public final PictureViewModel sessionHelper;
	public final MultiHelper listener;
	public final K6.b_2 disposables;
	public final SessionSaver repository;
	/**
	 * Both states start as false.
	 */
	public final D_2 loadingState = new D_2(false);
	public final D_2 savingState = new D_2(false);
	public final e_2 queue = new e_2(new SwitchCallback(8));
	public ArrayList pictures;
	public final AnalyticsTracker preferences;

	//region Implementation
	public PictureListViewModel(@NonNull Application application,
		@NonNull PictureRepository2 source, @NonNull SessionSaver saver,
		@NonNull AnalyticsTracker preferences,
		@NonNull ViewModelFactory factory) {
		super(application.getApplicationContext());

		this.repository = saver;
		this.disposables = new K6.b_2(0);

		// Watch the saved sessions and keep the picture list in sync.
		PictureDao pictureDao = source.pictureDao;
		// Returns only pictures that have a session and are not deleted. Unfinished sessions come
		// first, then the newest. subscribed is always 0 in these rows.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
			"SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, 0 as subscribed, JigsawSession.timestamp FROM JigsawPicture JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.deleted = 0 ORDER BY JigsawSession.finished ASC, JigsawSession.timestamp DESC", 0);
		// Names both tables the query reads, so a change to either one is watched.
		Flowable source1 = RxRoom.createFlowable((AppDatabase_Impl) pictureDao.database, new String[]{"JigsawPicture", "JigsawSession"},
			new PuzzleQueryCallable(pictureDao, query, 0));
		SwitchCallback mapper = new SwitchCallback(17);
		I6.d_2 observable = new o_2(source1, mapper, 1).d(J6.b_2.a());
		CallbackAdapter onSuccess = new CallbackAdapter(this, 3);
		Q6.e_2 d = new Q6.e_2(onSuccess, O6.c_2.e, O6.c_2.c);

		observable.f(d);
		// Registered so that onCleared ends the list subscription.
		this.disposables.a(d);

		this.sessionHelper = factory.newViewModel(this);
		this.listener = new MultiHelper(this);
		this.preferences = preferences;
	}

	@Override
	public final void openPicture(PictureInfo info, boolean resume) {
		DifficultyArgs result = new DifficultyArgs(info, resume);
		publishResult(result);
	}

	@Override
	public final void updateProgress(PictureInfo info, int pieces) {
	}

	@Override
	public final void deleteSelected(@NonNull Collection picturesId) {
		// The caller must pass a Set of Long, or this throws ClassCastException. The copy keeps
		// later changes to the caller's set out of the delete.
		Set<Long> pictureIds = (Set<Long>) picturesId;
		HashSet ids = new HashSet<>(pictureIds);
		SessionDao sessionDao = repository.sessionDao;
		QueryTask work = new QueryTask(3, sessionDao, ids);
		R6.a_2 doWork = new R6.a_2(work, 1);

		final N6.a_2 subscription = doWork.P(a7.f_2.c).L();
		// Tracked so that clearing the model also disposes a pending delete.
		disposables.a(subscription);

		// Queue and loading state are reset at once, without waiting for the delete to finish.
		queue.j();
		loadingState.j(false);
	}

	@Override
	public final void onSessionReady(@NonNull PictureInfo info, @NonNull PictureFile picture) {
		PictureData data = info.data;
		publishResult(new GameArgs(0, data.id, data.name, picture, data.flag, false));
	}

	@Override
	public final void onCleared() {
		// Ends the session query and any pending delete before the helper is cleared.
		disposables.dispose();
		sessionHelper.onCleared();
	}
	//endregion
}
