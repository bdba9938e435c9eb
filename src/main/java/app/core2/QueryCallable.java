package app.core2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one gallery query over OrderInfo (kind 0: all entries, kind 1: entries of one tag) and maps
 * each row to a PictureRecord. A row with an album id is an album entry, any other row a picture.
 * The cursor is closed in finally; the statement is released when the callable is collected.
 */
public final class QueryCallable implements Callable<Object> {
    public final TaskQueue dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public QueryCallable(TaskQueue dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    public Object call() {
        Cursor cursor = ((AppDatabase_Impl) this.dao.pendingSet).query(this.statement);
        try {
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aid");
            int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aname");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int albumExtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aext1");
            int pictureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int pictureNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pname");
            int needsAdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needsAd");
            int isMysteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMystery");
            int extIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int difficultyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
            int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
            int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
            ArrayList<PictureRecord> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PictureRecord row = new PictureRecord();
                // Album columns: the album id marks the row as an album entry.
                row.pictureId = cursor.isNull(albumIdIndex) ? null : cursor.getLong(albumIdIndex);
                row.title = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
                row.path = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                row.displayName = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
                row.note = cursor.isNull(albumExtIndex) ? null : cursor.getString(albumExtIndex);
                // Picture columns, null on album rows.
                row.size = cursor.isNull(pictureIdIndex) ? null : cursor.getLong(pictureIdIndex);
                row.ext = cursor.isNull(pictureNameIndex) ? null : cursor.getString(pictureNameIndex);
                row.locked = cursor.isNull(needsAdIndex) ? null : cursor.getInt(needsAdIndex) != 0;
                row.hidden = cursor.isNull(isMysteryIndex) ? null : cursor.getInt(isMysteryIndex) != 0;
                row.tag = cursor.isNull(extIndex) ? null : cursor.getString(extIndex);
                // Session columns come from a LEFT JOIN and are null when the picture was never played.
                row.rotation = cursor.isNull(progressIndex) ? null : cursor.getInt(progressIndex);
                row.score = cursor.isNull(difficultyIndex) ? null : cursor.getInt(difficultyIndex);
                row.selected = cursor.isNull(finishedIndex) ? null : cursor.getInt(finishedIndex) != 0;
                row.order = cursor.getInt(orderIndex);
                row.done = cursor.getInt(isNewIndex) != 0;
                row.visible = cursor.getInt(subscribedIndex) != 0;
                rows.add(row);
            }
            return rows;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
