/*
 * Runs one background job whose kind picks which casts call() applies to owner and argument. Kinds
 * 0 and 1 write an album or a PictureRange inside a transaction. Kind 2 reads a boolean and kind 4
 * reads a list of integers from a RoomSQLiteQuery. Kind 3 deletes sessions by picture id, and any
 * other kind loads a Lottie composition from assets. For kinds 2 and 4, call() never releases the
 * query; finalize() does that when the task is collected, so the query stays usable for repeated
 * calls.
 */
package app.core2;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import cos.mos.jigsaw.entity.AlbumEntity;
import entity.PictureRange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;
    /**
     * Nothing is checked here, so a wrong owner or argument type surfaces only as
     * ClassCastException inside call().
     */
    public QueryTask(int kind, Object object, Object arg) {
        this.kind = kind;
        this.owner = object;
        this.argument = arg;
    }

    @Override
    public void finalize() throws Throwable {
        // Only kinds 2 and 4 keep a RoomSQLiteQuery in argument, and every other kind falls
        // through to Object's finalize.
        switch (this.kind) {
            case 2:
                // 回收时释放查询对象
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 4:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
        }
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0: {
                // Uses the same database and update adapter that MultiHelper.saveAlbum uses; the
                // row count is dropped and the task yields null.
                MultiHelper multiHelper = (MultiHelper) this.owner;
                AppDatabase_Impl appDatabaseImpl = (AppDatabase_Impl) multiHelper.source;
                // The write runs between beginTransaction() and endTransaction().
                // setTransactionSuccessful() is reached only when the adapter call returns
                // normally, and endTransaction() runs on every path, including a throw.
                appDatabaseImpl.beginTransaction();
                try {
                    ((EntityUpdateAdapter) multiHelper.extra).executeUpdateDelete((AlbumEntity) this.argument);
                    appDatabaseImpl.setTransactionSuccessful();
                } finally {
                    appDatabaseImpl.endTransaction();
                }
                return null;
            }
            case 1: {
                // The MultiTaskHandler's primary slot is the database and its secondary slot the
                // inserter. The insert result is not returned.
                MultiTaskHandler multiTaskHandler = (MultiTaskHandler) this.owner;
                AppDatabase_Impl appDatabaseImpl2 = (AppDatabase_Impl) multiTaskHandler.primary;
                appDatabaseImpl2.beginTransaction();
                try {
                    ((EntityInserter) multiTaskHandler.secondary).insert((PictureRange) this.argument);
                    appDatabaseImpl2.setTransactionSuccessful();
                } finally {
                    appDatabaseImpl2.endTransaction();
                }
                return null;
            }
            // Returns the first column of the first row as a Boolean, where any non-zero value is
            // true, e.g. 5 gives true and 0 gives false. No rows or a NULL value throws EmptyResultSetException
            // with the query text. The cursor is closed either way.
            case 2: {
                RoomDatabase roomDatabase = (RoomDatabase) ((SessionDao) this.owner).database;
                RoomSQLiteQuery supportSQLiteQuery = (RoomSQLiteQuery) this.argument;
                Cursor cursor = roomDatabase.query(supportSQLiteQuery);
                Boolean result = null;
                try {
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        result = value != null ? Boolean.valueOf(value.intValue() != 0) : null;
                    }
                    if (result != null) {
                        return result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + supportSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                StringBuilder builder = new StringBuilder("DELETE FROM JigsawSession WHERE pictureId IN (");
                HashSet hashSet = (HashSet) this.argument;
                // For a set of three ids, the SQL becomes "DELETE FROM JigsawSession WHERE
                // pictureId IN (?,?,?)", one placeholder per element.
                StringUtil.appendPlaceholders(builder, hashSet.size());
                builder.append(")");
                RoomDatabase db = (RoomDatabase) ((SessionDao) this.owner).database;
                // Room throws IllegalStateException here on the main thread, so this kind must run
                // on a background thread.
                db.assertNotMainThread();
                db.assertNotSuspendingTransaction();
                // The statement is compiled and bound outside the transaction; only its execution
                // runs inside it.
                SupportSQLiteStatement statement = db.getOpenHelper().getWritableDatabase().compileStatement(builder.toString());
                Iterator it = hashSet.iterator();
                // Binding is 1-based: three ids go to indexes 1, 2 and 3, in the set's iteration
                // order. A null element takes the bindNull(index) branch.
                int index = 1;
                while (it.hasNext()) {
                    Long l = (Long) it.next();
                    if (l == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, l);
                    }
                    index++;
                }
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }
            case 4: {
                TaggedHolder2 taggedHolder2 = (TaggedHolder2) this.owner;
                RoomSQLiteQuery supportSQLiteQuery2 = (RoomSQLiteQuery) this.argument;
                Cursor cursor2 = ((AppDatabase_Impl) taggedHolder2.first).query(supportSQLiteQuery2);
                try {
                    // The list is presized from the row count. Each row's first column is added
                    // and NULL is kept as a null element, so rows 3, NULL, 7 give [3, null, 7]. An
                    // empty result gives an empty list rather than the exception that kind 2
                    // throws.
                    ArrayList arrayList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList.add(cursor2.isNull(0) ? null : Integer.valueOf(cursor2.getInt(0)));
                    }
                    return arrayList;
                } finally {
                    cursor2.close();
                }
            }
            default: {
                // Covers every kind outside 0 to 4. argument is the asset file name, and the view
                // supplies only the Context.
                String str = (String) this.argument;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.owner;
                // The composition is cached under "asset_" + name, e.g. "a.json" gives
                // "asset_a.json", as the view does by default.
                return LottieCompositionFactory.fromAssetSync(lottieAnimationView.getContext(), str, "asset_" + str);
            }
        }
    }
}
