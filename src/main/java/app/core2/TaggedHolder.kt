/*
 * Holds three untyped slots (value, aux, extra) whose meaning is fixed by the constructor's kind
 * tag. Kind 0 wraps a Room database for insert, lookup by name and update. Kind 5 writes a file
 * atomically through sibling ".new" and ".bak" files. Kind 14 keeps an intent's data, action and
 * mime type for toString, and kind 3 builds providers and injects a background-select fragment.
 * Methods cast the slots without checking kind, so calling one on a holder built by another
 * constructor throws ClassCastException.
 */
package app.core2

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.SparseIntArray
import themeselect.ThemeAdapter as BackgroundAdapter
import themeselect.ThemeViewModel as BackgroundViewModel
import cos.mos.jigsaw.bgselect.BackgroundSelectFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.di.ActivityComponent as ActivityGraph
import ui.callbacks.ServiceProvider as CompositeProvider
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.jigsaw.core.SoundManager
import cos.mos.jigsaw.entity.PictureData
import javax.inject.Provider
import app.adapter2.DelegatingAdapter as ViewModelFactory
import dagger.android.support.DaggerFragment_MembersInjector
import app.core2.EntityInserter as InsertionHelper
import app.core2.EntityUpdateAdapter as UpdateHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections

/**
 * Multipurpose holder: what [value], [aux] and [extra] hold depends on [kind].
 */
class TaggedHolder(
    val kind: Int
) : AndroidInjector<Any?> {

    companion object {

        /**
         * Throws UnsupportedClassVersionError on API level 29 or newer; below that it returns and
         * does nothing.
         */
        @JvmStatic
        fun checkLegacyVersion() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }

        /**
         * A directory sitting at dest would block the rename, so it is deleted first. Failures are
         * only logged, never thrown, so callers cannot tell whether dest was replaced.
         */
        @JvmStatic
        fun renameFile(source: File, dest: File) {
            if (dest.isDirectory && !dest.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $dest")
            }
            if (!source.renameTo(dest)) {
                Log.e("AtomicFile", "Failed to rename $source to $dest")
            }
        }
    }

    @JvmField var value: Any? = null
    @JvmField var aux: Any? = null
    @JvmField var extra: Any? = null

    /** Kind 9: the read-only view of the piece list (the same list as [aux]). */
    @JvmField var items: List<app.input.Piece>? = null

    // Database access

    constructor(value: AppDatabase_Impl?) : this(0) {
        this.value = value
        // Both helpers are bound to the same database instance as value, so insert and update run
        // on the connection whose transaction they open.
        aux = InsertionHelper(value, 2)
        extra = UpdateHelper(value, 1)
    }

    /**
     * Kind 1 only stores the three providers; no method shown here reads them back.
     */
    constructor(value: Provider<*>?, aux: Provider<*>?, extra: Provider<*>?) : this(1) {
        this.value = value
        this.aux = aux
        this.extra = extra
    }

    fun insert(entity: PictureData?): Long {
        val db: AppDatabase_Impl = value as AppDatabase_Impl
        // Room forbids this call on the main thread. The id is returned only after
        // setTransactionSuccessful, so if the insert throws, endTransaction rolls the work back.
        db.assertNotMainThread()
        db.beginTransaction()
        return try {
            val value = (aux as InsertionHelper).insertAndReturnId(entity)
            db.setTransactionSuccessful()
            value
        } finally {
            db.endTransaction()
        }
    }

    fun findByName(name: String?): PictureData? {
        val db: AppDatabase_Impl = value as AppDatabase_Impl
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawPicture WHERE name = ?", 1)
        // A null name binds SQL NULL, and because "name = NULL" is never true in SQL, such a
        // lookup finds no row and returns null.
        if (name == null)
            statement.bindNull(1)
        else
            statement.bindString(1, name)

        db.assertNotMainThread()
        val cursor: Cursor = db.query(statement)
        try {
            // Column indices are resolved once by name before reading, and a missing column throws
            // instead of reading the wrong field.
            val cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
            val cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
            val cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(cursor, "deleted")
            val cursorIndexOfNeedsAd: Int = getColumnIndexOrThrow(cursor, "needsAd")
            val cursorIndexOfIsDaily: Int = getColumnIndexOrThrow(cursor, "isDaily")
            val cursorIndexOfIsMystery: Int = getColumnIndexOrThrow(cursor, "isMystery")
            val cursorIndexOfDailyTimestamp: Int = getColumnIndexOrThrow(cursor, "dailyTimestamp")
            val cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(cursor, "albumId")
            val cursorIndexOfAlbumOrder: Int = getColumnIndexOrThrow(cursor, "albumOrder")
            val cursorIndexOfExt1: Int = getColumnIndexOrThrow(cursor, "ext1")
            val cursorIndexOfExt2: Int = getColumnIndexOrThrow(cursor, "ext2")
            val cursorIndexOfExt3: Int = getColumnIndexOrThrow(cursor, "ext3")
            // Only the first matching row is read. Flag columns are stored as integers, so any
            // nonzero value maps to true. Nullable text and albumId columns are checked with
            // isNull first, because getLong would return 0 for NULL.
            val pictureData: PictureData? = if (cursor.moveToFirst()) {
                PictureData(
                    cursor.getLong(cursorIndexOfId),
                    if (cursor.isNull(cursorIndexOfName)) null else cursor.getString(
                        cursorIndexOfName
                    ),
                    cursor.getInt(cursorIndexOfIsDeleted) != 0,
                    cursor.getInt(cursorIndexOfNeedsAd) != 0,
                    cursor.getInt(cursorIndexOfIsDaily) != 0,
                    cursor.getInt(cursorIndexOfIsMystery) != 0,
                    cursor.getLong(cursorIndexOfDailyTimestamp),
                    if (cursor.isNull(cursorIndexOfAlbumId)) null else cursor.getLong(
                        cursorIndexOfAlbumId
                    ),
                    cursor.getInt(cursorIndexOfAlbumOrder),
                    if (cursor.isNull(cursorIndexOfExt1)) null else cursor.getString(
                        cursorIndexOfExt1
                    ),
                    if (cursor.isNull(cursorIndexOfExt2)) null else cursor.getString(
                        cursorIndexOfExt2
                    ),
                    if (cursor.isNull(cursorIndexOfExt3)) null else cursor.getString(
                        cursorIndexOfExt3
                    )
                )
            } else {
                null
            }
            return pictureData
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled query
            // statement is handed back every time.
            cursor.close()
            statement.release()
        }
    }

    fun update(pictureData: PictureData?) {
        val db: AppDatabase_Impl = value as AppDatabase_Impl

        db.assertNotMainThread()
        // Same transaction pattern as insert; the affected row count from executeUpdateDelete is
        // discarded.
        db.beginTransaction()
        try {
            (extra as UpdateHelper).executeUpdateDelete(pictureData)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    constructor() : this(9) {
        // value is the mutable backing list, while aux and items hold one unmodifiable view of it,
        // so additions made through value show up in items. The cast to List<Piece> does not check
        // the elements.
        val list = ArrayList<Any?>()
        value = list
        aux = Collections.unmodifiableList(list)
        @Suppress("UNCHECKED_CAST")
        items = aux as List<app.input.Piece>
        extra = SparseIntArray()
    }

    // Atomic file

    constructor(file: File) : this(5) {
        value = file
        // For a base file "/d/state", writes go to "/d/state.new" and "/d/state.bak" serves as the
        // backup name.
        aux = File(file.path + ".new")
        extra = File(file.path + ".bak")
    }

    @Throws(IOException::class)
    fun openOutputStream(): FileOutputStream {
        val newFile = aux as File
        val backupFile = extra as File
        // A leftover backup is renamed back over the base file before a new write starts.
        if (backupFile.exists()) {
            renameFile(backupFile, value as File)
        }
        try {
            // A FileNotFoundException here is treated as a missing parent directory. The
            // directories are created and the open is tried once more, and a second failure
            // becomes an IOException. A path with no parent makes parentFile null and throws.
            return FileOutputStream(newFile)
        } catch (ffe: FileNotFoundException) { // Missing parent dir?
        }
        val parent = newFile.parentFile
        if (!parent!!.mkdirs()) {
            throw IOException("Failed to create directory for $newFile")
        }
        return try {
            FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            throw IOException("Failed to create new file $newFile", e)
        }
    }

    /**
     * A null stream does nothing. Syncing before close pushes the bytes to disk before ".new"
     * replaces the base file. The rename still runs if sync or close failed, since those errors
     * are only logged.
     */
    fun finishWrite(str: FileOutputStream?) {
        if (str != null) {
            try {
                str.fd.sync()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to sync file output stream")
            }
            try {
                str.close()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to close file output stream", e)
            }
            renameFile(aux as File, value as File)
        }
    }

    /**
     * Flushes and closes like finishWrite but then deletes ".new", leaving the base file as it
     * was. A null stream is ignored.
     */
    fun abortWrite(str: FileOutputStream?) {
        val newFile = aux as File
        if (str != null) {
            try {
                str.fd.sync()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to sync file output stream")
            }
            try {
                str.close()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to close file output stream", e)
            }
            if (!newFile.delete()) {
                Log.e("AtomicFile", "Failed to delete new file $newFile")
            }
        }
    }

    // Deep link request

    constructor(intent: Intent) : this(14) {
        // Any of the three may be null, and toString leaves out each null part.
        val data = intent.data
        val action = intent.action
        val mimeType = intent.type
        value = data
        aux = action
        extra = mimeType
    }

    override fun toString(): String {
        when (kind) {
            14 -> {
                val mimeType: String? = extra as String?
                val action: String? = aux as String?
                val stringBuilder =
                    StringBuilder("NavDeepLinkRequest{")
                val uri = value as Uri?
                if (uri != null) {
                    stringBuilder.append(" uri=")
                        .append(uri.toString())
                }
                if (action != null) {
                    stringBuilder.append(" action=").append(action)
                }
                if (mimeType != null) {
                    stringBuilder.append(" mimetype=").append(mimeType)
                }
                return stringBuilder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    // Fragment injection

    constructor(graph: ActivityGraph, fragment: BackgroundSelectFragment) : this(3) {
        // The graph is kept in extra because inject reads its modules later.
        extra = graph
        val appGraph = graph.activityModule
        val picturesProvider: Provider<*> = appGraph.appContextProvider
        val albumsProvider: Provider<*> = appGraph.backgroundStoreProvider
        value = CompositeProvider(picturesProvider, albumsProvider, 15)
        // DoubleCheck memoizes, so aux creates a single adapter on its first get and returns that
        // same adapter on every later inject call.
        val fragmentProvider: Provider<*> = DoubleCheck.provider(InstanceFactory.create(fragment))
        aux = DoubleCheck.provider(Provider { BackgroundAdapter(fragmentProvider.get() as BackgroundSelectFragment) })
    }

    override fun inject(instance: Any?) {
        val fragment = instance as BackgroundSelectFragment
        val graph = extra as ActivityGraph
        // The fragment's own injector comes from the app component before the remaining fields are
        // filled from activity-module providers.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, graph.appComponent.screenInjector)
        val appGraph = graph.activityModule
        fragment.dimens = appGraph.screenMetricsProvider.get()
        // The factory can serve only the BackgroundViewModel class, which it builds through the
        // composite provider stored in value.
        val map: Map<*, *> = Collections.singletonMap(BackgroundViewModel::class.java, value as CompositeProvider)
        fragment.viewModelFactory = ViewModelFactory(map, 3)
        fragment.adapter = (aux as Provider<*>).get() as BackgroundAdapter
        fragment.appConfig = appGraph.soundManagerProvider.get() as SoundManager
        fragment.resourceHelper = appGraph.appConfigProvider.get()
    }
}
