/*
 * Reads and writes JigsawTagInfo rows through Room: it deletes all of an album's tags, lists an
 * album's tag ids and inserts a single tag. The database constructor stores the database and its
 * prepared insert and delete helpers in untyped slots, and each method casts them back when it
 * runs. Every method therefore needs an object made by that constructor, not the marker one. Each
 * write runs in its own transaction and finishes it even when the statement throws.
 */
package app.core2

import app.model.TagRecord as JigsawTag
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import cos.mos.jigsaw.db.AppDatabase_Impl

class AlbumTagController {
    // Each constructor fills these slots with different objects; every method casts them itself.
    @JvmField var database: Any? = null
    @JvmField var context: Any? = null
    @JvmField var actionModes: Any? = null
    @JvmField var state: Any? = null

    // Leaves every slot null.
    constructor(marker: Int)

    // The JigsawTagInfo DAO: context inserts tags, state deletes an album's tags and actionModes a
    // picture's tags.
    constructor(database: AppDatabase_Impl) {
        this.database = database
        context = EntityInserter(database, 4)
        state = DeletePictureStatement(database, 8)
        actionModes = DeletePictureStatement(database, 9)
    }

    /**
     * Removes every tag row for the album with the shared delete statement held in state, binding
     * albumId to its single placeholder.
     */
    fun deleteByAlbumId(albumId: Long) {
        val ___db: RoomDatabase = database as AppDatabase_Impl
        ___db.assertNotSuspendingTransaction()
        val statementHolder: SharedSQLiteStatement = state as DeletePictureStatement
        val _stmt: SupportSQLiteStatement = statementHolder.acquire()
        _stmt.bindLong(1, albumId)
        ___db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            // This is only reached when execution succeeds. If it throws, endTransaction() and
            // the release still run without it.
            ___db.setTransactionSuccessful()
        } finally {
            ___db.endTransaction()
            // The release returns the shared statement to its holder for reuse, and runs even when
            // the delete throws.
            statementHolder.release(_stmt)
        }
    }

    fun getTagIdsByAlbumId(albumId: Long): IntArray {
        val _sql: String = "SELECT tagId FROM JigsawTagInfo WHERE albumId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, albumId)
        val _db: RoomDatabase = database as AppDatabase_Impl

        _db.assertNotSuspendingTransaction()

        val _cursor: Cursor = _db.query(_statement)

        try {
            // The array is sized from the cursor's row count, so each row fills one slot in order:
            // three matching rows give indices 0 to 2, and no match gives an empty array.
            val _tmpResult: IntArray = IntArray(_cursor.count)
            var _index = 0
            while (_cursor.moveToNext()) {
                _tmpResult[_index] = _cursor.getInt(0)
                _index++
            }
            return _tmpResult
        } finally {
            // Closing the cursor and releasing the query return both to Room whether or not
            // reading succeeded.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The insert runs in a transaction of its own, and any row id it produces is not returned.
     */
    fun insertTag(tag: JigsawTag?) {
        val __db: RoomDatabase = database as AppDatabase_Impl
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()

        try {
            (context as EntityInserter).insert(tag)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
