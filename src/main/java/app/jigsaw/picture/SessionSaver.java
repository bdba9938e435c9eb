/*
 * Writes a LevelData snapshot for one picture into the database, and owns the DAOs that
 * SessionLoader also reads through. insertSession first reads the picture row. When the picture
 * has an album id, it inserts an album row stamped with the session timestamp. It then runs the
 * session DAO's delete statement bound to the picture id and inserts a fresh session row. Finally
 * it inserts each piece and each of its parts, linking them with the ids returned by the earlier
 * inserts. Each write runs in its own transaction, and each step calls assertNotMainThread first.
 */
package app.jigsaw.picture;

import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core2.AlbumDao;
import app.core2.EntityInserter;
import app.core2.DeletePictureStatement;
import app.core2.DependencyHolder;
import app.core2.PieceDao;
import app.core2.SessionDao;
import app.core2.TaggedHolder;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.entity.PictureData;

import entity.AlbumRow;
import entity.PartRow;
import entity.PieceRow;
import entity.SessionRow;

import app.level.LevelData;
import app.level.PartData;
import app.level.PieceData;

import java.util.List;

public final class SessionSaver {
    /**
     * Kept so SessionLoader can wrap a whole load in runInTransaction.
     */
    public final AppDatabase database;
    /**
     * Holds the part database in its first slot and its inserter in its second; both the saver and
     * the loader read these slots.
     */
    public final DependencyHolder partDao;
    public final PieceDao pieceDao;
    /**
     * Set from appDatabase.pictureDao(); insertSession uses its inserter for the album row.
     */
    public final AlbumDao albumDao;
    public final SessionDao sessionDao;
    /**
     * Set from appDatabase.albumDao(); its value slot is the database queried for the
     * JigsawPicture row.
     */
    public final TaggedHolder pictureDao;

    /**
     * Each field is set once here, so the saver and every loader built with it use the same DAO
     * references.
     */
    public SessionSaver(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.sessionDao = appDatabase.pictureSubscriptionDao();           // JigsawSessionDao
        this.partDao = appDatabase.tagDao();                // JigsawSessionPartDao
        this.pieceDao = appDatabase.orderInfoDao();          // JigsawSessionPieceDao
        this.albumDao = appDatabase.pictureDao();
        this.pictureDao = appDatabase.albumDao();          // JigsawPictureDao
        appDatabase.sessionDao();
    }

    /**
     * Stores sd as the saved state for sd.pictureId; it must be called off the main thread, and
     * sd.pieces and each piece's parts are cast to lists of PieceData and PartData.
     */
    public final void insertSession(LevelData sd) {
        long pictureId = sd.pictureId;
        TaggedHolder pictureHolder = this.pictureDao;
        // The picture row is read here only for its album id.
        RoomSQLiteQuery pictureQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawPicture WHERE id = ?", 1);
        pictureQuery.bindLong(1, pictureId);
        RoomDatabase pictureDatabase = (AppDatabase_Impl) pictureHolder.value;
        pictureDatabase.assertNotMainThread();
        Cursor cursor = pictureDatabase.query(pictureQuery);
        PictureData picture;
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
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                boolean deleted = cursor.getInt(deletedColumn) != 0;
                boolean needsAd = cursor.getInt(needsAdColumn) != 0;
                boolean isDaily = cursor.getInt(isDailyColumn) != 0;
                boolean isMystery = cursor.getInt(isMysteryColumn) != 0;
                long dailyTimestamp = cursor.getLong(dailyTimestampColumn);
                // A NULL albumId column gives a null Long, which skips the album insert below.
                Long albumId = cursor.isNull(albumIdColumn) ? null : Long.valueOf(cursor.getLong(albumIdColumn));
                int albumOrder = cursor.getInt(albumOrderColumn);
                String ext1 = cursor.isNull(ext1Column) ? null : cursor.getString(ext1Column);
                String ext2 = cursor.isNull(ext2Column) ? null : cursor.getString(ext2Column);
                String ext3 = cursor.isNull(ext3Column) ? null : cursor.getString(ext3Column);
                picture = new PictureData(id, name, deleted, needsAd, isDaily, isMystery, dailyTimestamp, albumId, albumOrder, ext1, ext2, ext3);
            } else {
                picture = null;
            }
        } finally {
            cursor.close();
            pictureQuery.release();
        }

        // For example, album 7 saved at timestamp T gives an AlbumRow with albumId 7 and timestamp
        // T.
        Long albumId = picture.albumId;
        if (albumId != null) {
            long albumIdValue = albumId;
            long timestamp = sd.timestamp;
            AlbumRow albumRow = new AlbumRow();
            albumRow.albumId = albumIdValue;
            albumRow.timestamp = timestamp;
            AlbumDao album = this.albumDao;
            RoomDatabase albumDatabase = (AppDatabase_Impl) album.database;
            albumDatabase.assertNotMainThread();
            albumDatabase.beginTransaction();
            try {
                ((EntityInserter) album.inserter).insert(albumRow);
                albumDatabase.setTransactionSuccessful();
            } finally {
                albumDatabase.endTransaction();
            }
        }

        SessionDao session = this.sessionDao;
        RoomDatabase deleteDatabase = (RoomDatabase) session.database;
        deleteDatabase.assertNotMainThread();
        // The delete uses a shared precompiled statement: it is acquired, bound with the picture
        // id as its first argument, and released in the finally block so later calls can reuse it.
        SharedSQLiteStatement deleteStatement = (DeletePictureStatement) session.deleteStatement;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, pictureId);
        // The delete commits before the new session row is inserted, so the row inserted below is
        // not matched by it.
        deleteDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            deleteDatabase.setTransactionSuccessful();
        } finally {
            deleteDatabase.endTransaction();
            deleteStatement.release(statement);
        }
        Log.d("insertInternal :  ", pictureId + "   " + sd.finished);
        // The id is passed as 0 and ext as null; the id actually stored is the one
        // insertAndReturnId returns below.
        SessionRow sessionRow = new SessionRow(0L, sd.pictureId, sd.difficulty, sd.progress, sd.currentSegment, sd.timestamp, sd.finished, sd.rotationEnabled, sd.segmented, null);
        RoomDatabase sessionDatabase = (RoomDatabase) session.database;
        sessionDatabase.assertNotMainThread();
        sessionDatabase.beginTransaction();
        long sessionId;
        try {
            // The returned row id becomes the sessionId of every piece row, which is how
            // SessionLoader finds these pieces again.
            sessionId = ((EntityInserter) session.insertionAdapter).insertAndReturnId(sessionRow);
            sessionDatabase.setTransactionSuccessful();
        } finally {
            sessionDatabase.endTransaction();
        }

        // Pieces are written one at a time in list order, and each keeps its ord value, which
        // SessionLoader sorts by when reading back.
        for (PieceData pd : (List<PieceData>) sd.pieces) {
            PieceRow piece = new PieceRow(0L, sessionId, pd.x, pd.y, pd.mapX, pd.mapY, pd.state, pd.isFixed, pd.rotation, pd.fixIndex, pd.ord);
            PieceDao pieces = this.pieceDao;
            RoomDatabase pieceDatabase = (AppDatabase_Impl) pieces.database;
            pieceDatabase.assertNotMainThread();
            pieceDatabase.beginTransaction();
            long pieceId;
            try {
                // The generated piece id must be known before any part is written, because each
                // PartRow stores it as pieceId.
                pieceId = ((EntityInserter) pieces.insertionAdapter).insertAndReturnId(piece);
                pieceDatabase.setTransactionSuccessful();
            } finally {
                pieceDatabase.endTransaction();
            }

            // Each part gets its own transaction; a piece with an empty parts list writes no part
            // rows and is read back with an empty parts list.
            for (PartData pt : (List<PartData>) pd.parts) {
                PartRow part = new PartRow(0L, pieceId, pt.dx, pt.dy, pt.top, pt.bottom, pt.left, pt.right);
                DependencyHolder parts = partDao;
                RoomDatabase partDatabase = (AppDatabase_Impl) parts.first;
                partDatabase.assertNotMainThread();
                partDatabase.beginTransaction();
                try {
                    ((EntityInserter) parts.second).insertAndReturnId(part);
                    partDatabase.setTransactionSuccessful();
                } finally {
                    partDatabase.endTransaction();
                }
            }
        }
    }
}
