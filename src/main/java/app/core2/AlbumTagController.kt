package app.core2

import app.model.TagRecord as JigsawTag
import android.content.Context
import android.database.Cursor
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import cos.mos.jigsaw.db.AppDatabase_Impl
import androidx.appcompat.view.ActionMode as SupportActionMode
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.core.internal.view.SupportMenuItem

class AlbumTagController {
    // Each constructor fills these slots with different objects; every method casts them itself.
    @JvmField var database: Any? = null
    @JvmField var context: Any? = null
    @JvmField var actionModes: Any? = null
    @JvmField var state: Any? = null

    // The action mode each wrapper of getActionMode wraps.
    private val wrappedModes = java.util.WeakHashMap<SupportActionModeWrapper, SupportActionMode?>()

    constructor() {
        database = androidx.collection.ArrayMap<Any?, Any?>()
        context = SparseArray<Any?>()
        actionModes = androidx.collection.ArraySet<Any?>()
        state = androidx.collection.ArrayMap<Any?, Any?>()
    }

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
     * Runs in one transaction. The statement comes from the holder and goes back to it in the
     * finally block, even when execution throws.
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
            statementHolder.release(_stmt)
        }
    }

    /** The work that syncTags runs once: the suspend function in state. */
    suspend fun collectTags() {
        (state as suspend () -> Unit).invoke()
    }

    /**
     * Wrappers are matched by callback identity, not equality. Each new callback adds one entry to
     * the list, and entries are never removed here.
     */
    fun getActionMode(callback: SupportActionMode?): SupportActionModeWrapper {
        val modes = actionModes as ArrayList<SupportActionModeWrapper?>
        val size = modes.size
        for (i in 0 until size) {
            val mode = modes[i]
            if (mode != null && wrappedModes[mode] === callback) return mode
        }
        val ctx = context as Context
        val mode = SupportActionModeWrapper(ctx, callback)
        wrappedModes[mode] = callback
        modes.add(mode)
        return mode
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
            // The array is sized from the cursor's row count before reading, so a query with no
            // rows returns a zero-length array.
            val _tmpResult: IntArray = IntArray(_cursor.count)
            var _index = 0
            while (_cursor.moveToNext()) {
                _tmpResult[_index] = _cursor.getInt(0)
                _index++
            }
            return _tmpResult
        } finally {
            // The cursor and the statement are released even if reading a row throws.
            _cursor.close()
            _statement.release()
        }
    }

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

    fun onActionItemClicked2(mode: SupportActionMode?, item: MenuItem?): Boolean {
        val cb = database as ActionMode.Callback
        return cb.onActionItemClicked(getActionMode(mode), MenuItemWrapperICS(context as Context, item as SupportMenuItem?))
    }

    fun onCreateActionMode(mode: SupportActionMode?, menu: Menu?): Boolean {
        val cb = database as ActionMode.Callback
        val myMode = getActionMode(mode)
        val map = state as androidx.collection.SimpleArrayMap<Any?, Any?>
        // Wrapped menus are cached per original menu, so repeated calls hand the callback the same
        // wrapper.
        var child = map.getOrDefault(menu, null) as Menu?
        if (child == null) {
            val ctx = context as Context
            child = MenuWrapperICS(ctx, menu as MenuBuilder?)
            map.put(menu, child)
        }
        return cb.onCreateActionMode(myMode, child)
    }

    // Runs collectTags() at most once, guarded by the lock and the completion flag.
    suspend fun syncTags() {
        // This unlocked check lets callers skip the lock once the work is done.
        if ((context as kotlinx.coroutines.CompletableDeferred<Unit>).isCompleted) return

        val whatever = database as kotlinx.coroutines.sync.Mutex
        whatever.lock()

        try {
            val mutex = context as kotlinx.coroutines.CompletableDeferred<Unit>
            // Another caller may have finished while this one waited for the lock, so the flag is
            // checked again.
            if (!mutex.isCompleted) {
                collectTags()
                (context as kotlinx.coroutines.CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            whatever.unlock(null)
        }
    }
}
