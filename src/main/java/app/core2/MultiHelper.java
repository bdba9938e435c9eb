/*
 * Bundles small helpers whose untyped source, target and extra slots mean different things
 * depending on which constructor set kind. With kind 0 it wraps a Room database, an inserter and
 * an update adapter, and runs album lookups, inserts and saves. With kind 5 it holds three
 * parallel per-row arrays that setRowData fills. With kind 7 it holds two empty lists, and with
 * kind 11 it holds a view model callback plus a LiveData that drives a delete confirmation. Each
 * method casts the slots to the types its own kind stored, so calling it on a helper built for
 * another kind throws ClassCastException.
 */
package app.core2;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import app.dialog.PictureListener;
import cos.mos.jigsaw.pojo.PictureInfo;
import app.selection.AlbumSelectionListener;
import u6.AppViewModel;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import cos.mos.jigsaw.entity.AlbumEntity;

import java.util.Collections;
import java.util.HashSet;

public final class MultiHelper {
    public final int kind;
    public Object source;
    public Object target;
    public Object extra;

    /**
     * Stores the three objects as given, with no type checks, under the caller's kind.
     */
    public MultiHelper(Object object, Object object2, Object object3, int i) {
        this.kind = i;
        this.source = object;
        this.target = object2;
        this.extra = object3;
    }
    /**
     * Both slots share the immutable Collections.EMPTY_LIST, and extra stays null.
     */
    public MultiHelper() {
        this.kind = 7;
        this.target = Collections.EMPTY_LIST;
        this.source = Collections.EMPTY_LIST;
    }

    /**
     * The cast runs at construction, so a listener that is not an AppViewModel fails here.
     * pendingCount refers to the same LiveData as target, and that LiveData starts out holding
     * null.
     */
    public MultiHelper(AlbumSelectionListener callback) {
        this.kind = 11;
        this.source = (AppViewModel) callback;
        this.target = new MutableLiveData(null);
        this.pendingCount = this.target;
    }

    /**
     * Kind 11, the My Work pages' delete confirmation: the chosen ids, and their count (in the
     * LiveData, target) while the confirmation shows, null otherwise.
     */
    public HashSet pendingItems;
    public Object pendingCount;

    /** Kind 11: the confirmation was accepted; the page's view model deletes the chosen items. */
    public void deletePending() {
        // The set is taken and the field cleared before deleting. A second call, such as a double
        // tap, then finds null and deletes nothing, and the confirmation is already reset even if
        // deleteSelected throws.
        HashSet items = pendingItems;
        pendingItems = null;
        ((MutableLiveData) this.target).setValue(null);
        if (items != null) {
            ((AlbumSelectionListener) this.source).deleteSelected(items);
        }
    }

    /** Kind 11 on the in-progress page: a tapped picture is resumed. */
    public void openPicture(PictureInfo info) {
        ((PictureListener) this.source).openPicture(info, false);
    }

    /**
     * Kind 5 only. row must be from 0 to rows-1, and the arrays are stored by reference, replacing
     * any earlier row.
     */
    public void setRowData(int row, String[] data, int[] types, int[] spans) {
        ((String[][]) this.source)[row] = data;
        ((int[][]) this.target)[row] = types;
        ((int[][]) this.extra)[row] = spans;
    }

    public MultiHelper(AppDatabase_Impl db) {
        this.kind = 0;

        this.source = db;

        // The inserter and the adapter share this database, so their writes join the transactions
        // opened on it below.
        this.target = new EntityInserter(db, 1);

        this.extra = new EntityUpdateAdapter(db, 0);
    }

    public MultiHelper(int rows) {
        this.kind = 5;

        // Each row starts out null until setRowData fills it. A negative rows value throws
        // NegativeArraySizeException.
        this.source = new String[rows][];
        this.target = new int[rows][];
        this.extra = new int[rows][];
    }

    public AlbumEntity findAlbumByName(String name) {
        RoomDatabase db = (AppDatabase_Impl) this.source;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JigsawAlbum WHERE name = ?", 1);
        // A null name binds NULL, and in SQL "name = NULL" is never true, so a null name always
        // returns null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        AlbumEntity album;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, and
            // the finally block still closes the cursor.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int displayNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int coverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int ext1Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
            int ext2Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext2");
            int ext3Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext3");
            album = null;
            // Only the first row is read. If two albums share a name, the one SQLite returns first
            // wins, and no rows gives null.
            if (cursor.moveToFirst()) {
                // The id is read as a primitive with no null check, while every text column maps
                // NULL to null.
                long id = cursor.getLong(idColumn);
                String albumName = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String displayName = cursor.isNull(displayNameColumn) ? null : cursor.getString(displayNameColumn);
                String cover = cursor.isNull(coverColumn) ? null : cursor.getString(coverColumn);
                String ext1 = cursor.isNull(ext1Column) ? null : cursor.getString(ext1Column);
                String ext2 = cursor.isNull(ext2Column) ? null : cursor.getString(ext2Column);
                String ext3 = cursor.isNull(ext3Column) ? null : cursor.getString(ext3Column);
                album = new AlbumEntity(id, albumName, displayName, cover, ext1, ext2, ext3);
            }
        } finally {
            cursor.close();
            // Releasing returns the query to Room's pool, so it must not be used again after this
            // point.
            query.release();
        }
        return album;
    }

    /**
     * The id is returned only when insertAndReturnId(entity) returns normally. endTransaction() runs on
     * every path.
     */
    public long insertAlbum(AlbumEntity entity) {
        RoomDatabase db = (AppDatabase_Impl) this.source;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        long id;
        try {
            id = ((EntityInserter) this.target).insertAndReturnId(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    public void saveAlbum(AlbumEntity entity) {
        RoomDatabase db = (AppDatabase_Impl) this.source;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.extra).executeUpdateDelete(entity);
            db.setTransactionSuccessful();
            return;
        } finally {
            db.endTransaction();
        }
    }
}
