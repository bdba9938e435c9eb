package app.core2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseIntArray
import androidx.window.layout.WindowLayoutInfo as D_2
import androidx.core.util.Consumer as u_2
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue as AnimatedProperty
import themeselect.ThemeAdapter as BackgroundAdapter
import themeselect.ThemeViewModel as BackgroundViewModel
import com.google.android.material.datepicker.MaterialCalendar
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
import com.google.android.material.resources.MaterialResources as ResourceUtils
import com.airbnb.lottie.model.content.Mask as MaskShape
import com.google.firebase.analytics.FirebaseAnalytics as AnalyticsLogger
import androidx.work.impl.utils.SerialExecutorImpl as SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor as TaskRunner
import com.google.android.material.resources.MaterialAttributes as ThemeAttrs
import java.util.concurrent.Executor as MainThreadExecutor
import app.adapter2.DelegatingAdapter as ViewModelFactory
import dagger.android.support.DaggerFragment_MembersInjector
import app.core2.EntityInserter as InsertionHelper
import app.core2.EntityUpdateAdapter as UpdateHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Multipurpose holder: what [value], [aux] and [extra] hold depends on [kind].
 */
class TaggedHolder(
    val kind: Int
) : AndroidInjector<Any?>, TaskRunner {

    companion object {

        @JvmStatic
        fun checkLegacyVersion() {
            // Throws on API level 29 and above and returns normally below it.
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }

        @JvmStatic
        fun renameFile(source: File, dest: File) {
            // A rename onto a directory fails, so a directory at dest is deleted first; that works
            // only for an empty directory. Failures here are logged, never thrown.
            if (dest.isDirectory && !dest.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $dest")
            }
            if (!source.renameTo(dest)) {
                Log.e("AtomicFile", "Failed to rename $source to $dest")
            }
        }
    }

    /**
     * The meaning of each slot depends on kind. Every method casts them for one constructor, so
     * calling it on another kind throws ClassCastException.
     */
    @JvmField var value: Any? = null
    @JvmField var aux: Any? = null
    @JvmField var extra: Any? = null

    // Database access

    constructor(value: AppDatabase_Impl?) : this(0) {
        this.value = value
        aux = InsertionHelper(value, 2)
        extra = UpdateHelper(value, 1)
    }

    constructor(value: Provider<*>?, aux: Provider<*>?, extra: Provider<*>?) : this(1) {
        this.value = value
        this.aux = aux
        this.extra = extra
    }

    fun insert(entity: PictureData?): Long {
        val db: AppDatabase_Impl = value as AppDatabase_Impl
        db.assertNotMainThread()
        db.beginTransaction()
        // endTransaction in finally rolls the insert back unless setTransactionSuccessful was
        // reached.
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
        // A null name binds SQL NULL, and "name = NULL" never matches, so the result is then null.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawPicture WHERE name = ?", 1)
        if (name == null)
            statement.bindNull(1)
        else
            statement.bindString(1, name)

        db.assertNotMainThread()
        val cursor: Cursor = db.query(statement)
        try {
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
            // Only the first matching row is read; no row gives null. Integer columns map to true
            // when nonzero.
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
            // The cursor and statement are released even when a column lookup throws.
            cursor.close()
            statement.release()
        }
    }

    fun update(pictureData: PictureData?) {
        val db: AppDatabase_Impl = value as AppDatabase_Impl

        db.assertNotMainThread()
        // If handle throws, the transaction ends without being marked successful and the update is
        // rolled back.
        db.beginTransaction()
        try {
            (extra as UpdateHelper).executeUpdateDelete(pictureData)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Mask animations

    @Suppress("UNCHECKED_CAST")
    constructor(masks: List<*>) : this(12) {
        extra = masks
        value = ArrayList<Any?>(masks.size)
        aux = ArrayList<Any?>(masks.size)
        // value and aux are parallel lists, with one path animation and one opacity animation per
        // mask at the same index. A non-MaskShape element throws.
        for (i in masks.indices) {
            (value as ArrayList<Any?>).add((masks[i] as MaskShape).maskPath.createAnimation())
            val opacity: AnimatedProperty = (masks[i] as MaskShape).opacity
            (aux as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    constructor() : this(9) {
        val list = ArrayList<Any?>()
        value = list
        // aux is a read-only view of the list in value, so additions made through value show up in
        // aux.
        aux = Collections.unmodifiableList(list)
        extra = SparseIntArray()
    }

    // Atomic file

    constructor(file: File) : this(5) {
        value = file
        // For "save.dat" the temporary file is "save.dat.new" and the backup is "save.dat.bak".
        aux = File(file.path + ".new")
        extra = File(file.path + ".bak")
    }

    @Throws(IOException::class)
    fun openOutputStream(): FileOutputStream {
        val newFile = aux as File
        val backupFile = extra as File
        // A leftover .bak is renamed back over the base file before the write starts, so the base
        // path holds that copy while the .new file is written.
        if (backupFile.exists()) {
            renameFile(backupFile, value as File)
        }
        // The first open fails with FileNotFoundException when the parent directory is missing, so
        // the directories are created and the open is tried once more.
        try {
            return FileOutputStream(newFile)
        } catch (ffe: FileNotFoundException) { // Missing parent dir?
        }
        val parent = newFile.parentFile
        // parentFile is null for a path with no parent, so this throws. mkdirs also returns false
        // when the directory already exists, which reaches the IOException here.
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
     * Syncing before close and rename means the data is on disk before the .new file replaces the
     * base file. Sync and close failures are only logged and the rename still runs. A null stream
     * does nothing.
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
     * Only the .new file is deleted; the base file is never touched. A null stream does nothing.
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

    // Lifecycle dispatch

    constructor(provider: androidx.lifecycle.LifecycleOwner) : this(7) {
        value = androidx.lifecycle.LifecycleRegistry(provider)
        // Handler() binds to the looper of the constructing thread and throws if that thread has
        // none.
        aux = Handler()
    }

    fun execute(event: androidx.lifecycle.Lifecycle.Event?) {
        // A task still pending from the last event is run now on this thread, so events reach the
        // dispatcher in order before the new task jumps ahead of other queued messages.
        val oldTask = extra as Runnable?
        oldTask?.run()
        val task = Runnable { (value as androidx.lifecycle.LifecycleRegistry).handleLifecycleEvent(event!!) }
        extra = task
        (aux as Handler).postAtFrontOfQueue(task)
    }

    // Deep link request

    constructor(intent: Intent) : this(14) {
        // The intent's fields are copied now; later changes to the intent are not seen.
        val data = intent.data
        val action = intent.action
        val mimeType = intent.type
        value = data
        aux = action
        extra = mimeType
    }

    // Calendar styles

    constructor(applicationContext: Context) : this(10) {
        val attrs = applicationContext.obtainStyledAttributes(
            ThemeAttrs.resolveOrThrow(
                applicationContext, 2130969252,
                MaterialCalendar::class.java.canonicalName
            ), com.google.android.material.R.styleable.MaterialCalendar
        )
        androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(3, 0)
        )
        extra = androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(1, 0)
        )
        androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(2, 0)
        )
        androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(4, 0)
        )
        val rangeFillColor =
            ResourceUtils.getColorStateList(applicationContext, attrs, 6)
        value = androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(8, 0)
        )
        androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(7, 0)
        )
        aux = androidx.appcompat.view.ContextThemeWrapper(
            applicationContext,
            attrs.getResourceId(9, 0)
        )
        val rangePaint = Paint()
        rangePaint.color = rangeFillColor!!.defaultColor
        // Every attribute read happens before recycle, since a TypedArray cannot be read after it.
        // Unset resource ids are read as 0.
        attrs.recycle()
    }

    // String helper

    constructor(s: String) : this(4) {
        // aux and extra both start at the same head node.
        val argsHead = ArrayList<Any?>()
        aux = argsHead
        extra = argsHead
        value = s
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                val queryArgsString = StringBuilder(32)
                queryArgsString.append(value as String?)
                queryArgsString.append('{')
                // The head node is a sentinel, so printing starts at its next node and the head's
                // own value never appears.
                val capturedArg = (aux as ArrayList<*>).iterator()
                var separator = ""
                while (capturedArg.hasNext()) {
                    val argValue = capturedArg.next()
                    queryArgsString.append(separator)
                    // Arrays, including primitive ones, are wrapped in a one-element array for
                    // deepToString, and the outer brackets are cut off. For example, an int array
                    // {1, 2} gives "[[1, 2]]", which is appended as "[1, 2]", so output reads like
                    // "name{x, [1, 2]}".
                    if (argValue != null && argValue.javaClass.isArray) {
                        val arrayString = Arrays.deepToString(arrayOf<Any?>(argValue))
                        queryArgsString.append(arrayString, 1, arrayString.length - 1)
                    } else {
                        queryArgsString.append(argValue)
                    }
                    separator = ", "
                }
                return queryArgsString.append('}').toString()
            }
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
                // Only non-null parts are printed, e.g. an intent with just an action gives
                // "NavDeepLinkRequest{ action=VIEW }".
                return stringBuilder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    // Task executor

    constructor(backend: ExecutorService?) : this(11) {
        aux = Handler(Looper.getMainLooper())
        extra = MainThreadExecutor { (aux as Handler).post(it) }
        // Tasks go through SerialExecutor on top of backend, and the main-thread handler and
        // executor are kept in aux and extra.
        value = SerialExecutor(backend!!)
    }

    override fun executeOnTaskThread(runnable: Runnable) {
        (value as SerialExecutor).execute(runnable)
    }

    override fun getMainThreadExecutor(): java.util.concurrent.Executor = extra as MainThreadExecutor

    override fun getSerialTaskExecutor(): SerialExecutor = value as SerialExecutor

    // Analytics event callback

    constructor(logger: AnalyticsLogger) : this(6) {
        aux = Any()
        value = logger
    }

    fun onEvent(origin: String?, params: Bundle?) {
        // extra is null unless logEvent is waiting, so callbacks at other times do nothing; only
        // the origin "_ae" releases the latch.
        val latch = extra as CountDownLatch?
        if (latch != null && "_ae" == origin) {
            latch.countDown()
        }
    }

    /**
     * The lock on aux lets only one call wait at a time. The latch is stored before the logger is
     * called so an "_ae" callback that arrives during that call is still counted. The wait lasts
     * at most 500 ms, and extra is cleared afterwards so late callbacks are ignored.
     */
    fun logEvent(bundle: Bundle?) {
        synchronized(aux!!) {
            Log.d("FirebaseCrashlytics", "Logging event _ae to Firebase Analytics with params $bundle")
            extra = CountDownLatch(1)
            (value as AnalyticsLogger).logEvent("_ae", bundle)
            Log.d("FirebaseCrashlytics", "Awaiting app exception callback from Analytics...")
            try {
                if ((extra as CountDownLatch).await(
                        500,
                        TimeUnit.MILLISECONDS
                    )
                ) {
                    Log.d("FirebaseCrashlytics", "App exception callback received from Analytics listener.")
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Timeout exceeded while awaiting app exception callback from Analytics listener.",
                        null
                    )
                }
            } catch (unused: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            extra = null
        }
    }

    // Window layout

    constructor(callbackInterface: u_2<D_2>) : this(8) {
        value = callbackInterface
        aux = ReentrantLock()
        extra = WeakHashMap<Activity, D_2>()
    }

    /**
     * The lock covers only the map check and update; callbacks run after it is released. An equal
     * layout returns early with no callbacks. The WeakHashMap does not keep the activity alive.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateLayout(activity: Activity, newLayout: D_2) {
        val lock: ReentrantLock = aux as ReentrantLock
        lock.lock()
        try {
            val windowLayoutInfo = (extra as WeakHashMap<Activity, D_2>)[activity]
            if (newLayout == windowLayoutInfo) {
                // No need to update
                return
            }
            (extra as WeakHashMap<Activity, D_2>)[activity] = newLayout
        } finally {
            lock.unlock()
        }
        val callbackInterface = value as u_2<D_2>
        // The callback gets the activity's new layout.
        callbackInterface.accept(newLayout)
    }

    // Fragment injection

    constructor(graph: ActivityGraph, fragment: BackgroundSelectFragment) : this(3) {
        extra = graph
        val appGraph = graph.activityModule
        val picturesProvider: Provider<*> = appGraph.appContextProvider
        val albumsProvider: Provider<*> = appGraph.backgroundStoreProvider
        value = CompositeProvider(picturesProvider, albumsProvider, 15)
        val fragmentProvider: Provider<*> = DoubleCheck.provider(InstanceFactory.create(fragment))
        aux = DoubleCheck.provider(Provider { BackgroundAdapter(fragmentProvider.get() as BackgroundSelectFragment) })
    }

    /**
     * Throws ClassCastException for anything but a BackgroundSelectFragment. Each field is filled
     * from the graph's providers on every call.
     */
    override fun inject(instance: Any?) {
        val fragment = instance as BackgroundSelectFragment
        val graph = extra as ActivityGraph
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, graph.appComponent.screenInjector)
        val appGraph = graph.activityModule
        fragment.dimens = appGraph.screenMetricsProvider.get()
        val map: Map<*, *> = Collections.singletonMap(BackgroundViewModel::class.java, value as CompositeProvider)
        fragment.viewModelFactory = ViewModelFactory(map, 3)
        fragment.adapter = (aux as Provider<*>).get() as BackgroundAdapter
        fragment.appConfig = appGraph.soundManagerProvider.get() as SoundManager
        fragment.resourceHelper = appGraph.appConfigProvider.get()
    }
}
