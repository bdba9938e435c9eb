/*
 * Runs one of several deferred actions chosen by kind; each kind casts the owner and the argument
 * to the types it expects. Kind 0 applies a locally found picture on a PuzzleViewModel, and kind 1
 * prepares a file on a PictureViewModel. Kind 3 posts a picture key to the recommendation service
 * and stores the returned ids in the ConfigManager's pending list. Kind 4 then schedules kind 2 on
 * the io scheduler to look those ids up in the database for a RecommendationViewModel, and
 * publishes the view model's list. Kind 5 and any other kind run a database transaction for an
 * AlbumRepository or a SessionSaver. Because it implements the Rx Action interface, it can run
 * inside Completable.fromAction, as case 4 does for kind 2.
 */
package app.jigsaw.viewmodel;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import app.dialog.PictureViewModel;

import app.config.ConfigManager;
import app.config.RemoteApi;

import app.core2.SessionRecord;

import app.jigsaw.core.DeferredAction;

import cos.mos.jigsaw.entity.PictureData;

import app.level.LevelData;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.SessionSaver;

import android.database.Cursor;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import recommendation.PictureResultHandler;
import recommendation.RecommendationViewModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public final class TaskRunnable implements Action {
    /**
     * The types of owner and argument are not checked at construction, so a wrong pair for the
     * kind fails with ClassCastException in run().
     */
    public final Object owner;
    public final Object argument;
    public final int kind;

    /**
     * kind comes first here, before owner and argument.
     */
    public TaskRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() throws IOException {
        switch (kind) {
            case 0:
                PuzzleViewModel viewModel = (PuzzleViewModel) owner;
                PictureInfo info1 = (PictureInfo) argument;
                // The file comes only from a local lookup, and whatever findLocalPicture returns
                // is passed to applyPicture unchanged.
                PictureFile localFile = viewModel.mapper.findLocalPicture(info1);
                // applyPicture sets LiveData values, so this kind has to run on the main thread.
                viewModel.applyPicture(info1, localFile);
                break;

            case 1:
                PictureViewModel pictureViewModel = (PictureViewModel) owner;
                PictureInfo info2 = (PictureInfo) argument;
                pictureViewModel.prepareFile(info2, false);
                break;

            case 2:
                RecommendationViewModel viewModel2 = (RecommendationViewModel) owner;
                List keys = (List) argument;
                // getClass() only throws NullPointerException if the view model is null.
                viewModel2.getClass();
                // Puts the first listed picture that has no session yet into the second slot of the list
                for (int i = 0; i < keys.size(); i++) {
                    // Re-read on every iteration. A key equal to the current picture's name is
                    // skipped, so the picture already shown is never chosen again; when there is
                    // no current picture, every key is tried.
                    PictureInfo current = viewModel2.currentPicture;
                    if (current == null || !current.data.name.equals(keys.get(i))) {
                        PictureRepository2 pictureRepository = viewModel2.pictureRepository;
                        String name = (String) keys.get(i);
                        // Queries the database directly on the calling thread; case 4 runs this
                        // kind on Schedulers.io().
                        RoomDatabase database = (AppDatabase_Impl) pictureRepository.pictureDao.value;
                        // Matches a non-deleted picture with no album, named by the key, with a
                        // null ext1 and no session row. The LEFT JOIN plus 'JigsawSession.id IS
                        // NULL' keeps only pictures that were never started, so a key whose
                        // picture has any session yields no row.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                                "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL) as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.name = ? AND JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawSession.id IS NULL AND JigsawPicture.ext1 IS NULL", 1);
                        // Argument 1 is the single '?' in the query. A null key binds SQL NULL,
                        // and 'name = NULL' matches nothing, so that key yields no row.
                        if (name == null) {
                            query.bindNull(1);
                        } else {
                            query.bindString(1, name);
                        }
                        // Room's guard against running a blocking query inside a suspending
                        // transaction.
                        database.assertNotSuspendingTransaction();
                        Cursor cursor = database.query(query);
                        PictureInfo found;
                        SessionRecord record;
                        try {
                            // getColumnIndexOrThrow throws IllegalArgumentException when a column
                            // is missing. The finally block still closes the cursor and releases
                            // the query in that case.
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                            int needsAdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needsAd");
                            int isDailyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDaily");
                            int isMysteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMystery");
                            int dailyTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dailyTimestamp");
                            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
                            int albumOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumOrder");
                            int ext1Index = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
                            int ext2Index = CursorUtil.getColumnIndexOrThrow(cursor, "ext2");
                            int ext3Index = CursorUtil.getColumnIndexOrThrow(cursor, "ext3");
                            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                            int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                            int difficultyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
                            int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                            // Only the first row is read, so if several pictures share the name,
                            // the rest are ignored.
                            boolean hasRow = cursor.moveToFirst();
                            found = null;
                            if (hasRow) {
                                PictureData picture;
                                // When every picture column is null, the picture part is left
                                // null, following Room's rule for embedded objects. The session
                                // columns are still read into the record.
                                if (cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(deletedIndex)
                                        && cursor.isNull(needsAdIndex) && cursor.isNull(isDailyIndex)
                                        && cursor.isNull(isMysteryIndex) && cursor.isNull(dailyTimestampIndex)
                                        && cursor.isNull(albumIdIndex) && cursor.isNull(albumOrderIndex)
                                        && cursor.isNull(ext1Index) && cursor.isNull(ext2Index)
                                        && cursor.isNull(ext3Index)) {
                                    picture = null;
                                } else {
                                    long id = cursor.getLong(idIndex);
                                    String pictureName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                                    // Booleans are stored as integers, and any non-zero value
                                    // reads as true.
                                    boolean deleted = cursor.getInt(deletedIndex) != 0;
                                    boolean needsAd = cursor.getInt(needsAdIndex) != 0;
                                    boolean daily = cursor.getInt(isDailyIndex) != 0;
                                    boolean mystery = cursor.getInt(isMysteryIndex) != 0;
                                    long dailyTimestamp = cursor.getLong(dailyTimestampIndex);
                                    Long albumId = cursor.isNull(albumIdIndex) ? null
                                            : Long.valueOf(cursor.getLong(albumIdIndex));
                                    int albumOrder = cursor.getInt(albumOrderIndex);
                                    String ext1 = cursor.isNull(ext1Index) ? null : cursor.getString(ext1Index);
                                    String ext2 = cursor.isNull(ext2Index) ? null : cursor.getString(ext2Index);
                                    String ext3 = cursor.isNull(ext3Index) ? null : cursor.getString(ext3Index);
                                    picture = new PictureData(id, pictureName, deleted, needsAd, daily, mystery,
                                            dailyTimestamp, albumId, albumOrder, ext1, ext2, ext3);
                                }
                                // Columns map to fields as written: progress goes to width,
                                // finished to flag, difficulty to height and subscribed to
                                // enabled.
                                record = new SessionRecord();
                                // The WHERE clause requires that no session row exists, so
                                // progress, finished and difficulty are null for any returned row,
                                // and width, flag and height end up null.
                                if (cursor.isNull(progressIndex)) {
                                    record.width = null;
                                } else {
                                    record.width = cursor.getInt(progressIndex);
                                }
                                Integer finished;
                                if (cursor.isNull(finishedIndex)) {
                                    finished = null;
                                } else {
                                    finished = cursor.getInt(finishedIndex);
                                }
                                record.flag = finished == null ? null : Boolean.valueOf(finished.intValue() != 0);
                                if (cursor.isNull(difficultyIndex)) {
                                    record.height = null;
                                } else {
                                    record.height = cursor.getInt(difficultyIndex);
                                }
                                Integer subscribed;
                                if (cursor.isNull(subscribedIndex)) {
                                    subscribed = null;
                                } else {
                                    subscribed = cursor.getInt(subscribedIndex);
                                }
                                // subscribed comes from '(... IS NOT NULL)', which SQL evaluates
                                // to 0 or 1, so enabled is true or false for a returned row, never
                                // null.
                                record.enabled = subscribed == null ? null
                                        : Boolean.valueOf(subscribed.intValue() != 0);
                                record.timestamp = cursor.getLong(timestampIndex);
                                record.album = picture;
                            } else {
                                record = null;
                            }
                        } finally {
                            cursor.close();
                            query.release();
                        }
                        if (record != null) {
                            // found stays null when no row matched, and the loop then moves on to
                            // the next key.
                            found = PictureRepository2.toPictureInfo(record);
                        }
                        if (found != null) {
                            ArrayList pictureInfos = viewModel2.pictureInfos;
                            // A match replaces index 1 only when the list has at least two
                            // entries; a list of size 1 is left untouched. Either way, the loop
                            // ends at the first match.
                            if (pictureInfos != null && pictureInfos.size() > 1) {
                                viewModel2.pictureInfos.set(1, found);
                            }
                            return;
                        }
                    }
                }
                break;

            case 3:
                ConfigManager configManager = (ConfigManager) owner;
                String key = (String) argument;
                ArrayList<String> pending = configManager.pending;
                RemoteApi remoteApi = configManager.api;
                OkHttpClient httpClient = remoteApi.httpClient;
                JSONObject obj = new JSONObject();
                try {
                    // A JSONException from put is turned into an AssertionError, so the catch
                    // block further below never sees it.
                    obj.put("query_pic_key", key);
                } catch (JSONException ex) {
                    throw new AssertionError(ex);
                }
                String json = obj.toString();
                remoteApi.prefs.getClass();
                Request req = new Request.Builder()
                        .url("https://service.example/recommend")
                        .post(RequestBody.create(RemoteApi.JSON_MEDIA_TYPE, obj.toString()))
                        .header("Content-Type", "application/json")
                        .build();
                // execute() blocks until the response arrives, and an IOException propagates out
                // of run(). On Android this call cannot be made on the main thread.
                ResponseBody body = httpClient.newCall(req).execute().body();
                String responseStr = body.string();
                try {
                    // pending is cleared before parsing, so a malformed response leaves it empty
                    // or holding only the ids added before the error. It never keeps ids from the
                    // previous call.
                    pending.clear();
                    JSONObject resp = new JSONObject(responseStr);
                    if (!resp.isNull("similar_id")) {
                        JSONArray ids = resp.getJSONArray("similar_id");
                        // Only the ids after the first three are queued
                        for (int ix = 0; ix < ids.length(); ix++) {
                            if (ix > 2) pending.add(ids.optString(ix));
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and run() still completes normally.
                    e.printStackTrace();
                }
                break;

            case 4:
                ConfigManager mgr = (ConfigManager) owner;
                RecommendationViewModel vm = (RecommendationViewModel) argument;
                ArrayList<String> pendingIds = mgr.pending;
                vm.getClass();
                pendingIds.size();
                // When there are no pending ids, no background lookup is scheduled.
                if (pendingIds.size() > 0) {
                    // The same pending list object is passed to kind 2 as its keys.
                    TaskRunnable r = new TaskRunnable(2, vm, pendingIds);
                    // Kind 2 runs on Schedulers.io(). Completion is delivered on the main thread
                    // to DeferredAction and errors to PictureResultHandler. The disposable joins
                    // vm.disposables, so it is cancelled along with the view model.
                    Completable so = Completable.fromAction(r).subscribeOn(Schedulers.io());
                    Scheduler sch = AndroidSchedulers.mainThread();
                    Disposable cs = so.observeOn(sch).subscribe(new DeferredAction(vm, 1), new PictureResultHandler(vm, 5));
                    vm.disposables.add(cs);
                }
                // Published immediately, before the background lookup finishes. Kind 2 later
                // updates index 1 of this same list in place, without calling setValue itself.
                vm.pictureListLiveData.setValue(vm.pictureInfos);
                break;

            case 5:
                AlbumRepository ar = (AlbumRepository) owner;
                HashSet<String> set = (HashSet<String>) argument;
                // The work goes through the database's runInTransaction, so whatever is done with
                // the set commits or rolls back as a whole.
                ar.database.runInTransaction(new com.vungle.ads.internal.platform.a_2(15, ar, set));
                break;

            default:
                SessionSaver s = (SessionSaver) owner;
                LevelData d = (LevelData) argument;
                // Any kind other than 0 to 5 lands here and treats owner as a SessionSaver. Like
                // case 5, it runs inside one transaction, with the LevelData as its argument.
                s.database.runInTransaction(new com.vungle.ads.internal.platform.a_2(16, s, d));
                break;
        }
    }
}
