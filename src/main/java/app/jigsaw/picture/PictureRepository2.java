/*
 * Reads jigsaw pictures through Room, joined with their play session and subscription rows, and
 * writes session ranges. The observe methods and findById wrap one fixed query in RxRoom, so
 * results arrive reactively or on Schedulers.io(). pickRandom and pickRandomList instead run two
 * synchronous steps on the calling thread. The first step queries for candidate ids, skipping
 * excluded, deleted, album-bound and ext1-set pictures. The second loads full rows for the ids
 * drawn with the shared RandomSource, and the static helpers turn those rows from SessionRecord
 * into PictureInfo. insertSession defers its write until subscription and runs it on
 * Schedulers.io().
 */
package app.jigsaw.picture;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.core2.SessionRecord;
import app.core2.PuzzleQueryCallable;
import app.core2.TaggedHolder;
import app.core2.MultiTaskHandler;
import app.core2.AlbumTagController;
import app.core2.QueryTask;


import android.database.Cursor;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.jigsaw.core.SwitchCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cos.mos.jigsaw.entity.PictureData;
import entity.PictureRange;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import androidx.room.util.CursorUtil;

/**
 * Holds its DAOs for its whole life; each query method acquires its own RoomSQLiteQuery and
 * releases it afterwards, so calls share no query state.
 */
public final class PictureRepository2 {
    /**
     * The nextInt of its random field picks candidate positions in pickRandom and pickRandomList.
     */
    public final RandomSource random;

    public final AlbumTagController tagDao;

    public final AppDatabase database;

    /**
     * Target of the QueryTask that insertSession builds.
     */
    public final MultiTaskHandler sessionDao;

    /**
     * Runs every read here; its value field is cast to AppDatabase_Impl to reach the Room database
     * for raw queries and table invalidation tracking.
     */
    public final TaggedHolder pictureDao;

    /**
     * Takes the three DAOs from appDatabase once, so every method works through the same
     * instances; random is kept as given.
     */
    public PictureRepository2(AppDatabase appDatabase, RandomSource random) {
        this.database = appDatabase;
        this.pictureDao = appDatabase.albumDao();
        this.tagDao = appDatabase.versionDao();
        this.sessionDao = appDatabase.sessionPartDao();
        this.random = random;
    }

    // Appends the configs to the target list and stores their picture ids in ids.
    public static void collectIds(ArrayList<PictureItem> configs, List<PictureItem> target, long[] ids) {
        int size = target.size();
        target.addAll(configs);
        for (PictureItem config : configs) {
            size++;
            ids[size] = config.info.data.id;
        }
    }

    /**
     * Copies a SessionRecord into a PictureInfo: album is the picture, width carries session
     * progress, flag carries finished, height carries difficulty and enabled carries subscribed.
     * enabled is unboxed, so it must be non-null; the detail queries here always fill it because
     * (id IS NOT NULL) yields 0 or 1, never NULL.
     */
    public static PictureInfo toPictureInfo(SessionRecord sessionRecord) {
        return new PictureInfo(sessionRecord.album, sessionRecord.width, sessionRecord.flag, sessionRecord.height, sessionRecord.enabled.booleanValue(), sessionRecord.timestamp);
    }

    /**
     * Keeps the input order; the result is presized to list.size(), and an empty list gives an
     * empty result.
     */
    public static ArrayList<PictureInfo> toPictureInfos(List<SessionRecord> list) {
        ArrayList<PictureInfo> arrayList = new ArrayList<>(list.size());
        for (SessionRecord sessionRecord : list) {
            arrayList.add(toPictureInfo(sessionRecord));
        }
        return arrayList;
    }

    /**
     * Emits the newest undeleted daily picture, at most one row, ordered by dailyTimestamp.
     * subscribed is fixed to 0 and the subscription table is not joined, so only JigsawPicture and
     * JigsawSession changes re-run the query.
     */
    public final Observable observeDaily() {
        TaggedHolder taggedHolder = this.pictureDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, 0 as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE isDaily = 1 AND deleted = 0 ORDER BY dailyTimestamp DESC LIMIT 1", 0);
        // RxRoom re-runs the callable whenever a listed table is invalidated; a table read by the
        // SQL but missing from this array would not trigger updates.
        Observable source = RxRoom.createObservable((AppDatabase_Impl) taggedHolder.value, new String[]{"JigsawPicture", "JigsawSession"}, new PuzzleQueryCallable(taggedHolder, query, 2));
        return source.map(new SwitchCallback(18));
    }

    /**
     * Emits the top ordered picture for tagId. Inner joins with OrderInfo and JigsawTagInfo drop
     * pictures lacking either row, and the highest OrderInfo.version wins before order is
     * compared. Only standalone (albumId NULL), non-daily, undeleted pictures count.
     */
    public final Observable observeFirstByTag(int tagId) {
        TaggedHolder taggedHolder = this.pictureDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL) as subscribed, JigsawSession.timestamp FROM OrderInfo JOIN JigsawPicture ON OrderInfo.pictureId = JigsawPicture.id JOIN JigsawTagInfo ON OrderInfo.pictureId = JigsawTagInfo.picId LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.deleted = 0 AND JigsawPicture.albumId IS NULL AND JigsawPicture.isDaily = 0 AND JigsawTagInfo.tagId = ? ORDER BY OrderInfo.version DESC, OrderInfo.`order` DESC LIMIT 1", 1);
        // The single placeholder is the tag filter, bound at position 1.
        query.bindLong(1, tagId);
        Observable source = RxRoom.createObservable((AppDatabase_Impl) taggedHolder.value, new String[]{"OrderInfo", "JigsawPicture", "JigsawTagInfo", "JigsawSession", "JigsawPictureSubscription"}, new PuzzleQueryCallable(taggedHolder, query, 3));
        // Same SwitchCallback(18) mapping as observeDaily, applied to each re-emitted result.
        return source.map(new SwitchCallback(18));
    }

    /**
     * Emits all undeleted pictures outside an album whose ext1 is set, the opposite ext1 condition
     * to the pool pickRandom draws from; mapped with SwitchCallback(17) like getPictures.
     */
    public final Observable observeUnassigned() {
        TaggedHolder taggedHolder = this.pictureDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL)  as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.ext1 IS NOT NULL AND JigsawPicture.deleted = 0 ", 0);
        Observable source = RxRoom.createObservable((AppDatabase_Impl) taggedHolder.value, new String[]{"JigsawPicture", "JigsawSession", "JigsawPictureSubscription"}, new PuzzleQueryCallable(taggedHolder, query, 6));
        return source.map(new SwitchCallback(17));
    }

    /**
     * Emits every undeleted picture with its session and subscription, again on each change of
     * those tables.
     */
    public final Observable getPictures() {
        TaggedHolder taggedHolder = this.pictureDao;
        // The LEFT JOINs keep pictures with no session or subscription; their session columns come
        // back NULL and subscribed comes back 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL)  as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.deleted = 0", 0);
        Observable source = RxRoom.createObservable((AppDatabase_Impl) taggedHolder.value, new String[]{"JigsawPicture", "JigsawSession", "JigsawPictureSubscription"}, new PuzzleQueryCallable(taggedHolder, query, 6));
        return source.map(new SwitchCallback(17));
    }

    /**
     * Looks up one picture by id as a Single whose query runs on Schedulers.io() once subscribed.
     * Unlike the other reads it has no deleted filter, so deleted pictures are still found.
     */
    public final Single findById(long pictureId) {
        TaggedHolder taggedHolder = this.pictureDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL) as subscribed , JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.id = ?", 1);
        query.bindLong(1, pictureId);
        return RxRoom.createSingle(new PuzzleQueryCallable(taggedHolder, query, 1)).map(new SwitchCallback(18)).subscribeOn(Schedulers.io());
    }

    // adMode 2 ignores needsAd; any other mode selects pictures with needsAd = (adMode == 1).
    public final PictureInfo pickRandom(long[] excludedIds, int tagId, int adMode) {
        long[] candidateIds;
        TaggedHolder taggedHolder = this.pictureDao;
        // The two branches differ only in the needsAd filter, which shifts every later placeholder
        // by one.
        if (adMode == 2) {
            RoomDatabase db = (AppDatabase_Impl) taggedHolder.value;
            StringBuilder sql = new StringBuilder("SELECT JigsawPicture.id FROM JigsawTagInfo JOIN JigsawPicture ON JigsawTagInfo.picId = JigsawPicture.id LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawTagInfo.tagId = ? AND JigsawPicture.id NOT IN (");
            int length = excludedIds.length;
            StringUtil.appendPlaceholders(sql, length);
            // Only pictures with no session row and no ext1 remain. The argument count is one for
            // tagId plus one per excluded id; for example, three excluded ids give four arguments,
            // bound at positions 1 to 4.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")AND JigsawSession.id IS NULL AND JigsawPicture.ext1 IS NULL").toString(), length+1);
            query.bindLong(1, tagId);
            int index = 2;
            for (long id : excludedIds) {
                query.bindLong(index, id);
                index++;
            }
            // Room's guard against running this blocking query inside a suspending transaction;
            // the query itself runs on the current thread.
            db.assertNotSuspendingTransaction();
            Cursor cursor = db.query(query);
            try {
                // getCount sizes the array up front, so the loop fills exactly one slot per row.
                candidateIds = new long[cursor.getCount()];
                int position = 0;
                while (cursor.moveToNext()) {
                    candidateIds[position] = cursor.getLong(0);
                    position++;
                }
            } finally {
                // Closing the cursor and releasing the query in finally returns the
                // RoomSQLiteQuery to Room's pool even when reading throws.
                cursor.close();
                query.release();
            }
        } else {
            // adMode 1 selects ad pictures (needsAd = 1); every value other than 1 and 2 selects
            // needsAd = 0.
            int needsAd = adMode==1 ? 1 : 0;
            RoomDatabase db = (AppDatabase_Impl) taggedHolder.value;
            StringBuilder sql = new StringBuilder("SELECT JigsawPicture.id FROM JigsawTagInfo JOIN JigsawPicture ON JigsawTagInfo.picId = JigsawPicture.id LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawPicture.needsAd = ? AND JigsawTagInfo.tagId = ? AND JigsawPicture.id NOT IN (");
            int length = excludedIds.length;
            StringUtil.appendPlaceholders(sql, length);
            // needsAd takes position 1 and tagId position 2, so excluded ids start at 3 and the
            // argument count is length+2.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")AND JigsawSession.id IS NULL AND JigsawPicture.ext1 IS NULL").toString(), length+2);
            query.bindLong(1, needsAd);
            query.bindLong(2, tagId);
            int index = 3;
            for (long id : excludedIds) {
                query.bindLong(index, id);
                index++;
            }
            db.assertNotSuspendingTransaction();
            Cursor cursor = db.query(query);
            try {
                candidateIds = new long[cursor.getCount()];
                int position = 0;
                while (cursor.moveToNext()) {
                    candidateIds[position] = cursor.getLong(0);
                    position++;
                }
            } finally {
                cursor.close();
                query.release();
            }
        }
        // An empty pool returns before nextInt, which would throw for a bound of 0.
        if (candidateIds.length == 0) {
            return null;
        }
        // Ad mode needs a pool of more than five: with exactly five ad candidates this returns
        // null, just as with none.
        if (candidateIds.length <= 5 && adMode == 1) {
            return null;
        }
        // Example: with 8 candidates, nextInt(8) returning 3 makes candidateIds[3] the picture
        // loaded below.
        long pictureId = candidateIds[this.random.random.nextInt(candidateIds.length)];
        TaggedHolder holder = this.pictureDao;
        // Same column set as findById, but read synchronously here instead of through a Single.
        RoomSQLiteQuery detailQuery = RoomSQLiteQuery.acquire("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL) as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.id = ?", 1);
        detailQuery.bindLong(1, pictureId);
        RoomDatabase detailDb = (AppDatabase_Impl) holder.value;
        detailDb.assertNotSuspendingTransaction();
        Cursor cursor = detailDb.query(detailQuery);
        try {
            // Column indexes are resolved by name once before reading; a missing column throws
            // IllegalArgumentException.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int deletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            int needsAdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "needsAd");
            int isDailyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDaily");
            int isMysteryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isMystery");
            int dailyTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dailyTimestamp");
            int albumIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
            int albumOrderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "albumOrder");
            int ext1Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
            int ext2Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext2");
            int ext3Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext3");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int finishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int difficultyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
            int subscribedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            SessionRecord sessionRecord = null;
            if (cursor.moveToFirst()) {
                // PictureData is null only when all twelve picture columns are NULL. Otherwise
                // nullable text and albumId stay null, and the flag columns become booleans by
                // comparing with 0.
                PictureData pictureData = (cursor.isNull(idColumn) && cursor.isNull(nameColumn) && cursor.isNull(deletedColumn) && cursor.isNull(needsAdColumn) && cursor.isNull(isDailyColumn) && cursor.isNull(isMysteryColumn) && cursor.isNull(dailyTimestampColumn) && cursor.isNull(albumIdColumn) && cursor.isNull(albumOrderColumn) && cursor.isNull(ext1Column) && cursor.isNull(ext2Column) && cursor.isNull(ext3Column)) ? null : new PictureData(cursor.getLong(idColumn), cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn), cursor.getInt(deletedColumn) != 0, cursor.getInt(needsAdColumn)!= 0, cursor.getInt(isDailyColumn) != 0, cursor.getInt(isMysteryColumn) != 0, cursor.getLong(dailyTimestampColumn), cursor.isNull(albumIdColumn) ? null : Long.valueOf(cursor.getLong(albumIdColumn)), cursor.getInt(albumOrderColumn), cursor.isNull(ext1Column) ? null : cursor.getString(ext1Column), cursor.isNull(ext2Column) ? null : cursor.getString(ext2Column), cursor.isNull(ext3Column) ? null : cursor.getString(ext3Column));
                SessionRecord record = new SessionRecord();
                // progress goes into width and difficulty into height; both stay null when the
                // LEFT JOIN found no session.
                if (cursor.isNull(progressColumn)) {
                    record.width = null;
                } else {
                    record.width = Integer.valueOf(cursor.getInt(progressColumn));
                }
                Integer finished = cursor.isNull(finishedColumn) ? null : Integer.valueOf(cursor.getInt(finishedColumn));
                // finished is stored as an integer; any non-zero value reads as true, and NULL
                // stays null.
                record.flag = finished == null ? null : Boolean.valueOf(finished.intValue() != 0);
                if (cursor.isNull(difficultyColumn)) {
                    record.height = null;
                } else {
                    record.height = Integer.valueOf(cursor.getInt(difficultyColumn));
                }
                Integer subscribed = cursor.isNull(subscribedColumn) ? null : Integer.valueOf(cursor.getInt(subscribedColumn));
                // subscribed comes from an IS NOT NULL test, so it is 0 or 1 here and enabled is
                // always set.
                record.enabled = subscribed == null ? null : Boolean.valueOf(subscribed.intValue() != 0);
                record.timestamp = cursor.getLong(timestampColumn);
                record.album = pictureData;
                sessionRecord = record;
            }
            return toPictureInfo(sessionRecord);
        } finally {
            cursor.close();
            detailQuery.release();
        }
    }

    // unplayedOnly skips pictures that already have a session; adMode works as in pickRandom.
    public final List<PictureInfo> pickRandomList(boolean unplayedOnly, long[] excludedIds, int count, int adMode) {
        long[] candidateIds;
        TaggedHolder taggedHolder = this.pictureDao;
        // Four candidate queries: unplayedOnly adds the JigsawSession.id IS NULL filter, and an
        // adMode other than 2 adds needsAd, which moves the excluded ids to start at position 2.
        if (unplayedOnly) {
            if (adMode == 2) {
                RoomDatabase db = (AppDatabase_Impl) taggedHolder.value;
                StringBuilder sql = new StringBuilder("SELECT JigsawPicture.id FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawPicture.id NOT IN (");
                int length = excludedIds.length;
                StringUtil.appendPlaceholders(sql, length);
                // There is no tag filter here, so the argument count equals excludedIds.length.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")AND JigsawSession.id IS NULL AND JigsawPicture.ext1 IS NULL").toString(), length);
                int index = 1;
                for (long id : excludedIds) {
                    query.bindLong(index, id);
                    index++;
                }
                db.assertNotSuspendingTransaction();
                Cursor cursor = db.query(query);
                try {
                    candidateIds = new long[cursor.getCount()];
                    int position = 0;
                    while (cursor.moveToNext()) {
                        candidateIds[position] = cursor.getLong(0);
                        position++;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
            } else {
                int needsAd = adMode == 1 ? 1 : 0;
                RoomDatabase db = (AppDatabase_Impl) taggedHolder.value;
                StringBuilder sql = new StringBuilder("SELECT JigsawPicture.id FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawPicture.needsAd = ? AND JigsawPicture.id NOT IN (");
                int length = excludedIds.length;
                StringUtil.appendPlaceholders(sql, length);
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")AND JigsawSession.id IS NULL AND JigsawPicture.ext1 IS NULL").toString(), length+1);
                query.bindLong(1, needsAd);
                int index = 2;
                for (long id : excludedIds) {
                    query.bindLong(index, id);
                    index++;
                }
                db.assertNotSuspendingTransaction();
                Cursor cursor = db.query(query);
                try {
                    candidateIds = new long[cursor.getCount()];
                    int position = 0;
                    while (cursor.moveToNext()) {
                        candidateIds[position] = cursor.getLong(0);
                        position++;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        } else if (adMode == 2) {
            RoomDatabase db = (AppDatabase_Impl) taggedHolder.value;
            StringBuilder sql = new StringBuilder("SELECT JigsawPicture.id FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawPicture.id NOT IN (");
            int length = excludedIds.length;
            StringUtil.appendPlaceholders(sql, length);
            // Without the session filter, pictures already started are candidates too.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(") AND JigsawPicture.ext1 IS NULL").toString(), length);
            int index = 1;
            for (long id : excludedIds) {
                query.bindLong(index, id);
                index++;
            }
            db.assertNotSuspendingTransaction();
            Cursor cursor = db.query(query);
            try {
                candidateIds = new long[cursor.getCount()];
                int position = 0;
                while (cursor.moveToNext()) {
                    candidateIds[position] = cursor.getLong(0);
                    position++;
                }
            } finally {
                cursor.close();
                query.release();
            }
        } else {
            int needsAd = adMode == 1 ? 1 : 0;
            RoomDatabase db = (AppDatabase_Impl) taggedHolder.value;
            StringBuilder sql = new StringBuilder("SELECT JigsawPicture.id FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.deleted = 0 AND JigsawPicture.needsAd = ? AND JigsawPicture.id NOT IN (");
            int length = excludedIds.length;
            StringUtil.appendPlaceholders(sql, length);
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(") AND JigsawPicture.ext1 IS NULL").toString(), length+1);
            query.bindLong(1, needsAd);
            int index = 2;
            for (long id : excludedIds) {
                query.bindLong(index, id);
                index++;
            }
            db.assertNotSuspendingTransaction();
            Cursor cursor = db.query(query);
            try {
                candidateIds = new long[cursor.getCount()];
                int position = 0;
                while (cursor.moveToNext()) {
                    candidateIds[position] = cursor.getLong(0);
                    position++;
                }
            } finally {
                cursor.close();
                query.release();
            }
        }
        // There is no separate empty check: zero candidates leave min at 0, so nothing is drawn
        // and the detail query runs over count unfilled ids.
        if (candidateIds.length <= 5 && adMode == 1) {
            return Collections.emptyList();
        }
        // Slots never drawn keep -1, which is still bound in the IN list below; it matches a row
        // only if some picture has id -1.
        long[] pickedIds = new long[count];
        Arrays.fill(pickedIds, -1L);
        int remaining = candidateIds.length;
        RandomSource randomSource = this.random;
        // min caps the draws; for example, count 10 with 4 candidates draws 4.
        int min = Math.min(remaining, count);
        // Partial Fisher-Yates shuffle: each picked id is swapped behind the shrinking candidate range.
        for (int i = 0; i < min; i++) {
            // Example: candidates [a,b,c,d], remaining 4, nextInt gives 1. b is picked, d moves to
            // slot 1 and b to slot 3, leaving [a,d,c,b]. The next draw uses nextInt(3) over a, d
            // and c only, so b cannot repeat.
            int nextInt = randomSource.random.nextInt(remaining);
            long picked = candidateIds[nextInt];
            pickedIds[i] = picked;
            candidateIds[nextInt] = candidateIds[remaining - 1];
            candidateIds[remaining - 1] = picked;
            remaining--;
        }
        TaggedHolder holder = this.pictureDao;
        RoomDatabase detailDb = (AppDatabase_Impl) holder.value;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL) as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.id IN (");
        // The IN list always has count placeholders, drawn or not, matching the count arguments
        // bound below.
        StringUtil.appendPlaceholders(sb, count);
        // deleted = 0 is checked again here, so a picture deleted after the candidate query is
        // left out of the result rather than returned.
        RoomSQLiteQuery detailQuery = RoomSQLiteQuery.acquire(sb.append(") AND JigsawPicture.deleted = 0").toString(), count);
        int index = 1;
        for (int i = 0; i < count; i++) {
            detailQuery.bindLong(index, pickedIds[i]);
            index++;
        }
        detailDb.assertNotSuspendingTransaction();
        Cursor cursor = detailDb.query(detailQuery);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int deletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            int needsAdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "needsAd");
            int isDailyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDaily");
            int isMysteryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isMystery");
            int dailyTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dailyTimestamp");
            int albumIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
            int albumOrderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "albumOrder");
            int ext1Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
            int ext2Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext2");
            int ext3Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext3");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int finishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int difficultyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
            int subscribedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Each row becomes a SessionRecord with the same mapping as pickRandom; rows with no
            // session keep null width, flag and height.
            ArrayList<SessionRecord> arrayList = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row and visits every row; an empty cursor gives
            // an empty list.
            while (cursor.moveToNext()) {
                PictureData pictureData = (cursor.isNull(idColumn) && cursor.isNull(nameColumn) && cursor.isNull(deletedColumn) && cursor.isNull(needsAdColumn) && cursor.isNull(isDailyColumn) && cursor.isNull(isMysteryColumn) && cursor.isNull(dailyTimestampColumn) && cursor.isNull(albumIdColumn) && cursor.isNull(albumOrderColumn) && cursor.isNull(ext1Column) && cursor.isNull(ext2Column) && cursor.isNull(ext3Column)) ? null : new PictureData(cursor.getLong(idColumn), cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn), cursor.getInt(deletedColumn) != 0, cursor.getInt(needsAdColumn) != 0, cursor.getInt(isDailyColumn) != 0, cursor.getInt(isMysteryColumn) != 0, cursor.getLong(dailyTimestampColumn), cursor.isNull(albumIdColumn) ? null : Long.valueOf(cursor.getLong(albumIdColumn)), cursor.getInt(albumOrderColumn), cursor.isNull(ext1Column) ? null : cursor.getString(ext1Column), cursor.isNull(ext2Column) ? null : cursor.getString(ext2Column), cursor.isNull(ext3Column) ? null : cursor.getString(ext3Column));
                SessionRecord sessionRecord = new SessionRecord();
                if (cursor.isNull(progressColumn)) {
                    sessionRecord.width = null;
                } else {
                    sessionRecord.width = Integer.valueOf(cursor.getInt(progressColumn));
                }
                Integer finished = cursor.isNull(finishedColumn) ? null : Integer.valueOf(cursor.getInt(finishedColumn));
                sessionRecord.flag = finished == null ? null : Boolean.valueOf(finished.intValue() != 0);
                if (cursor.isNull(difficultyColumn)) {
                    sessionRecord.height = null;
                } else {
                    sessionRecord.height = Integer.valueOf(cursor.getInt(difficultyColumn));
                }
                Integer subscribed = cursor.isNull(subscribedColumn) ? null : Integer.valueOf(cursor.getInt(subscribedColumn));
                sessionRecord.enabled = subscribed == null ? null : Boolean.valueOf(subscribed.intValue() != 0);
                sessionRecord.timestamp = cursor.getLong(timestampColumn);
                sessionRecord.album = pictureData;
                arrayList.add(sessionRecord);
            }
            // Converted to PictureInfo while the cursor is still open; the finally block then
            // closes it and releases the query.
            return toPictureInfos(arrayList);
        } finally {
            cursor.close();
            detailQuery.release();
        }
    }

    /**
     * Nothing runs until the action is subscribed; the work is then scheduled on Schedulers.io().
     */
    public final Completable insertSession(long start, long end) {
        // start and end are wrapped as a PictureRange and handed to a QueryTask with argument 1 on
        // sessionDao; each subscription runs the callable again.
        return Completable.fromCallable(new QueryTask(1, this.sessionDao, new PictureRange(start, end))).subscribeOn(Schedulers.io());
    }
}
