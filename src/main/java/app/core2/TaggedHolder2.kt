package app.core2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import app.core2.EntityInserter as b_2
import androidx.core.util.Pools
import androidx.core.util.Pools.Pool as i_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit
import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource

import com.bumptech.glide.load.engine.Resource as E_2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.ResourceEncoder

import pritato.AlbumPicListViewModel

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.room.RoomSQLiteQuery

import kotlin.reflect.KClass

import app.di.ActivityComponent

import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment
import cos.mos.jigsaw.daily.DailyFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import cos.mos.jigsaw.dialogs.RecommendDialogFragment

import app.gallery.list.PictureViewModel as DailyViewModel
import app.gallery.list.PictureViewModelFactory as DailyViewModelFactory
import app.adapter2.DelegatingAdapter
import dagger.android.support.DaggerFragment_MembersInjector
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector

import javax.inject.Provider

import functional.Consumer as FragmentInjector

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import java.util.regex.Matcher

import kotlin.text.MatchResult

import org.json.JSONException
import org.json.JSONObject

import ui.callbacks.GalleryViewModel as RecommendViewModel
import ui.callbacks.ServiceProvider as RecommendViewModelFactory

import records.SavedEntity

/** Multi-purpose holder: [kind] selects the role, [first] and [second] hold that role's state. */
class TaggedHolder2: Flow<Any?>, FragmentInjector<Any?>, ResourceEncoder<android.graphics.drawable.BitmapDrawable>  {
    /**
     * Each constructor fixes kind, and methods cast first and second by the type that kind stores;
     * calling a method meant for another kind throws ClassCastException.
     */
    val kind: Int
    @JvmField var first: Any?
    @JvmField var second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(kind: Int, z: Boolean) : this(kind, null, null)

    constructor(o: Any?, kind: Int) : this(kind, null, o)

    constructor(kind: Int) : this(kind, null, null) {
        when(kind){
            11->{
                // Kind 11 holds only a map; every other kind from this constructor gets the cache
                // that getOrComputeKey locks on.
                this.first = HashMap<Any, Any>()
                this.second = null
            }
            else -> {
                this.first = com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String>(1000L)
                this.second = Pools.SynchronizedPool<java.security.MessageDigest>(10)
            }
        }
    }

    constructor(db: AppDatabase_Impl) : this(0, db, null) {
        // Kind 0: first is the database, second is built from it and used by saveEntity.
        second = b_2(db, 9)
    }

   constructor(compute: (KClass<*>) -> Any?) : this(9, compute,null){
        second = ConcurrentHashMap<Class<*>, java.util.Optional<Any>>()
    }

    constructor(list: ArrayList<*>, list1: ArrayList<*>) : this(6, null, null) {
        // Arrays take list's size; list1 must be at least as long, and elements must be Int and
        // Float.
        this.first = IntArray(list.size)
        this.second = FloatArray(list.size)
        val size = list.size
        for (i in 0..<size) {
            (first as IntArray)[i] = list[i] as Int
            (second as FloatArray)[i] = list1[i] as Float
        }
    }

    constructor(i: Int, i1: Int) : this(6, null, null) {
        // Two values at positions 0 and 1.
        first = intArrayOf(i, i1)
        second = floatArrayOf(0.0f, 1.0f)
    }

    constructor(i: Int, i1: Int, i2: Int) : this(6, null, null) {
        // Three values at evenly spaced positions 0, 0.5 and 1.
        first = intArrayOf(i, i1, i2)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(b: androidx.viewpager2.adapter.FragmentStateAdapter, b1: Fragment, c1: FrameLayout) : this(12, b1, c1)

    constructor(matcher: Matcher, sequence: CharSequence) : this(14, matcher, null) {
        second = matcher.toMatchResult()
    }

    constructor(c1: com.bumptech.glide.RequestManager, b1: Any?) : this(13, b1, c1)


    /**
     * i becomes kind: 4 builds the daily factory, 5 the recommend factory, any other value the
     * album factory; accept must see the matching kind, since there 3 is album, 4 daily and the
     * rest recommend.
     */
    constructor(c1: ActivityComponent, i: Int) : this(i, null, c1) {
        when(i) {
            4->{
                val v = c1.activityModule
                first = DailyViewModelFactory(v.appContextProvider, v.pictureRepository2Provider, v.durationFormatProvider, v.viewModelFactoryProvider, v.screenMetricsProvider, v.paintTrackerProvider, 0)
            }
            5->{
                val v = c1.activityModule
                first = RecommendViewModelFactory(v.appContextProvider, v.pictureRepository2Provider, 0)
            }
            else ->{
                val v = c1.activityModule
                first = Provider { AlbumPicListViewModel(v.appContextProvider.get(), v.pictureRepository2Provider.get(), v.albumRepositoryProvider.get(), v.paintTrackerProvider.get(), v.viewModelFactoryProvider.get()) }
            }
        }

    }



    /** Returns the cached serializer for the key's Java class, computing it on first use. */
    fun a(key: KClass<*>): Any? {
        val cache = second as ConcurrentHashMap<Class<*>, java.util.Optional<Any>>
        val javaClass = key.java
        var entry = cache[javaClass]
        if (entry == null) {
            entry = java.util.Optional.ofNullable((first as (KClass<*>) -> Any?).invoke(key))
            // Two threads can compute a serializer for the same class at once; putIfAbsent keeps
            // the first stored entry and every caller returns that one, discarding the loser's
            // result.
            val old = cache.putIfAbsent(javaClass, entry)
            if (old != null) {
                entry = old
            }
        }
        return entry.orElse(null)
    }

fun digestKey(e: com.bumptech.glide.load.Key): String {
    var md: java.security.MessageDigest? = null
    try {
        md = (second as i_2<java.security.MessageDigest>).acquire() ?: java.security.MessageDigest.getInstance("SHA-256")
        e.updateDiskCacheKey(md!!)
        val digestBytes = md.digest()
        // Hex-encode the digest into the shared char buffer.
        with(CharArray(digestBytes.size * 2)) {
            for (i in digestBytes.indices) {
                val b = digestBytes[i].toInt()
                // Each digest byte fills two characters, so byte i writes positions 2i and 2i+1.
                val idx = i * 2
                // The byte is masked with 0xff before shifting because toInt() sign-extends, so
                // 0xAB would become 0xFFFFFFAB and index far past the table; masked, 0xAB maps to
                // table entries 0xA and 0xB.
                this[idx] = "0123456789abcdef"[(b and 0xff) ushr 4]
                this[idx + 1] = "0123456789abcdef"[b and 0x0f]
            }
            return String(this)
        }
    } finally {
        // The pooled object goes back to the pool even when hashing or encoding throws.
        if (md != null) {
            (second as i_2<java.security.MessageDigest>).release(md)
        }
    }
}

    @Throws(Exception::class)
    fun parseRollouts(h: JSONObject): Set<JSONObject> {
        val e1 = h.getJSONArray("rollout_metadata_key")

        val d = h.getLong("template_version_number_key")
        val rolloutStateSet: MutableSet<JSONObject> = HashSet()
        var i = 0
        while (i < e1.length()) {
            var rolloutStateBuilder: JSONObject
            try {
                val rolloutsStateJson = e1.getJSONObject(i)

                val rolloutId = rolloutsStateJson.getString("rolloutId")
                val affectedParameterKeys = rolloutsStateJson.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys."
                                    + "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys
                        )
                    )
                }
                // Only the first affected key is used; an empty array gives an empty key.
                val parameterKey = affectedParameterKeys.optString(0, "")
                var activeParameterValue = readStoredConfigString(first as Task<JSONObject>, parameterKey)
                if (activeParameterValue == null) {
                    // Fall back to the second cache, then to an empty string.
                    activeParameterValue = readStoredConfigString(second as Task<JSONObject>, parameterKey)
                    if (activeParameterValue == null) activeParameterValue = ""
                }

                rolloutStateBuilder = JSONObject()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                rolloutStateBuilder.put("rolloutId", rolloutId)
                val variantId = rolloutsStateJson.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                rolloutStateBuilder.put("variantId", variantId)
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                rolloutStateBuilder.put("parameterKey", parameterKey)
                rolloutStateBuilder.put("parameterValue", activeParameterValue)
                rolloutStateBuilder.put("templateVersion", d)
            } catch (e: JSONException) {
                // A malformed entry aborts the whole parse; no partial set is returned.
                throw Exception("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
            rolloutStateSet.add(rolloutStateBuilder)
            i++
        }
        return rolloutStateSet
    }
companion object {
    @JvmStatic
    fun readStoredConfigString(
        f: Task<JSONObject>, key:String,
    ): String? {
        // The lock covers only the check of the completed result; the blocking wait below runs
        // outside it, so other readers are not held up.
        synchronized(f) {
            val storedConfig: Task<JSONObject>? = f

            if (storedConfig != null && storedConfig.isSuccessful) {
                val fetchedConfig = f.result as JSONObject?
                return readJSONValue(fetchedConfig, key)
            }
        }

        // Otherwise wait for the config to be loaded from storage.
        try {
            val fetchedConfig = Tasks.await(f, 5L, TimeUnit.SECONDS) as JSONObject?
            return readJSONValue(fetchedConfig, key)
        } catch (e: InterruptedException) {

            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
        } catch (e: ExecutionException) {

            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
        } catch (e: TimeoutException) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
        }
        // Interruption, failure or timeout all give null, which lets the caller fall back to the
        // next cache.
        return null
    }
    /** Reads the configValueKey's value from the given configs.  */
    fun readJSONValue(fetchedConfigs: JSONObject?, configValueKey: String?): String? {
        if (fetchedConfigs != null) {
            try {
                // getString throws when the key is missing, which is reported as null.
                return fetchedConfigs.getJSONObject("configs_key").getString(configValueKey)
            } catch (e: JSONException) {
            }
        }
        return null
    }
}
    val persistenceFile: File
        get() {
            if (first as File? == null) {
                synchronized(this) {
                    // Checked again under the lock so only one thread builds the File.
                    if (first as File? == null) {
                        val firebaseApp = second as Context
                        val firebaseApplicationDirectory: File = firebaseApp.filesDir
                        val fileName = "PersistedInstallation." + (second as Context).packageName + ".json"
                        first = File(firebaseApplicationDirectory, fileName)
                    }
                }
            }
            return first as File
        }

    fun queryVersion(id: Long): Int? {
        val sql = "SELECT version FROM Version WHERE id = ?"
        val query = RoomSQLiteQuery.acquire(sql, 1)
        // The bind index is 1-based and matches the single placeholder.
        query.bindLong(1, id)
        val db = first as AppDatabase_Impl
        db.assertNotSuspendingTransaction()
        val version = db.query(query)
        var result: Int? = null
        try {
            // Null is returned both when no row matches and when the version column is null.
            if (version.moveToFirst() && !version.isNull(0)) result = version.getInt(0)
            return result
        } finally {
            version.close()
            query.release()
        }
    }
    fun getOrComputeKey(e: com.bumptech.glide.load.Key): String {
        val cachedKey = synchronized(first as com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String>) {
            (first as com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String>) .get(e)
        }
        // The lock is not held while digesting, so two threads missing the same key may both
        // compute and store it.
        val safeKey = cachedKey ?: this.digestKey(e)
        synchronized(first as com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String>) {
            (first as com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String>) .put(e, safeKey)
        }
        return safeKey
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // Always TRANSFORMED, whatever the options.
        return EncodeStrategy.TRANSFORMED
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream value goes to the collector through the transform in second.
        (first as Flow<Any?>).collect { collector.emit((second as suspend (Any?) -> Any?).invoke(it)) }
    }

    override fun encode(data: E_2<BitmapDrawable>, file: File, options: Options): Boolean {
        val e = data
        val encoder = second as BitmapEncoder
        // data must wrap a BitmapDrawable; anything else throws ClassCastException.
        val p = e.get() as BitmapDrawable
        return encoder.encode(
            BitmapResource(
                p .bitmap,
                first as BitmapPool), file, options
        )
    }
    fun saveEntity(entity: SavedEntity) {
        val manager = first as AppDatabase_Impl
        manager.assertNotSuspendingTransaction()
        manager.beginTransaction()
        try {
            (second as b_2) .insert(entity)
            // n() runs only after f(entity) succeeds; i() runs in every case, including when the
            // write throws.
            manager.setTransactionSuccessful()
        } finally {
            manager.endTransaction()
        }
    }


    fun writePersistedInstallation(persistedInstallationToWrite: JSONObject) {
        val persistedInstallationJson = JSONObject()
        try {
            persistedInstallationJson.put(
                "Fid", persistedInstallationToWrite.opt("Fid")
            )
            persistedInstallationJson.put("Status", persistedInstallationToWrite.optInt("Status"))
            persistedInstallationJson.put("AuthToken", persistedInstallationToWrite.opt("AuthToken"))
            persistedInstallationJson.put("RefreshToken", persistedInstallationToWrite.opt("RefreshToken"))
            persistedInstallationJson.put(
                "TokenCreationEpochInSecs", persistedInstallationToWrite.optLong("TokenCreationEpochInSecs")
            )
            persistedInstallationJson.put(
                "ExpiresInSecs",
                persistedInstallationToWrite.optLong("ExpiresInSecs")
            )
            persistedInstallationJson.put("FisError", persistedInstallationToWrite.opt("FisError"))
            val firebaseApp = second as Context

            val tempFile: File = File.createTempFile(
                "PersistedInstallation", "tmp", firebaseApp.filesDir
            )
            val fos: FileOutputStream = FileOutputStream(tempFile)
            fos.write(persistedInstallationJson.toString().toByteArray(Charsets.UTF_8))
            fos.close()

            // The JSON goes to a temp file in the same directory and is then renamed over the
            // target, so a reader sees the old file or the complete new one, never a partial
            // write.
            if (!tempFile.renameTo(persistenceFile)) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
            // Failures are ignored; the installation is simply not persisted.
        } catch (ignored: IOException) {
            // Failures are ignored; the installation is simply not persisted.
        }
    }


    fun readPersistedInstallation(): JSONObject {
        val buffer = ByteArrayOutputStream()
        val data =  ByteArray(16384)
        var n = 0

        // A missing or unparsable file yields an empty object, so every field below takes its
        // default.
        val persistedInstallationJsonObject: JSONObject = try {
            FileInputStream(persistenceFile).use { inputStream ->
              while (inputStream.read(data, 0, data.size).also { n = it } >= 0) {  buffer.write(data, 0, n) }
              JSONObject(buffer.toString())
            }
        } catch (ignored: IOException) {
            JSONObject()
        } catch (ex: JSONException) {
            JSONObject()
        }
        val fid = persistedInstallationJsonObject.optString("Fid", null)
        val statusInt =
            persistedInstallationJsonObject.optInt("Status", 0)
        val authToken = persistedInstallationJsonObject.optString("AuthToken", null)
        val refreshToken = persistedInstallationJsonObject.optString("RefreshToken", null)
        val creationTime = persistedInstallationJsonObject.optLong("TokenCreationEpochInSecs", 0)
        val expiresIn = persistedInstallationJsonObject.optLong("ExpiresInSecs", 0)
        val fisError = persistedInstallationJsonObject.optString("FisError", null)

        // The stored status indexes an array of five entries; a value outside 0..4 throws
        // ArrayIndexOutOfBoundsException rather than the null check below.
        val registrationStatus = intArrayOf(1, 2, 3, 4, 5)[statusInt]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        // Bit 1 marks expiresInSecs as set, bit 2 tokenCreationEpochInSecs.
        var setFlags = 0 or 2 or 1
        setFlags = setFlags or 2 or 1
        if (setFlags == 3 && registrationStatus != 0) {
            return JSONObject().put("Fid", fid).put("Status", registrationStatus - 1).put("AuthToken", authToken).put("RefreshToken", refreshToken)
                .put("ExpiresInSecs", expiresIn).put("TokenCreationEpochInSecs", creationTime).put("FisError", fisError)
        }
        val missing = StringBuilder()
        if (registrationStatus == 0) {
            missing.append(" registrationStatus")
        }
        if ((setFlags and 1) == 0) {
            missing.append(" expiresInSecs")
        }
        if ((setFlags and 2) == 0) {
            missing.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException("Missing required properties:" + missing)
    }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        // The card stores the padding and applies it added to its background padding; left 8
        // with background left 4 gives 12.
        cardView.setContentPadding(left, top, right, bottom)
    }

    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val message = "Analytics listener received message. ID: $i, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }

        val eventName = bundle.getString("name")
        // Events without a name are ignored; missing params are replaced by an empty Bundle.
        if (eventName != null) {
            var eventParams = bundle.getBundle("params")
            if (eventParams == null) {
                eventParams = Bundle()
            }
            // Events whose params carry "_o" = "clx" go to first, all others to second; a null
            // listener drops the event.
            val listener: ((String, Bundle) -> Unit)? =
                if ("clx" == eventParams.getString("_o")) first as ((String, Bundle) -> Unit)? else second as ((String, Bundle) -> Unit)?
            if (listener != null) {
                listener.invoke(eventName, eventParams)
            }
        }
    }

    override fun accept(obj: Any?) {
        when(kind){
            3->{
                (obj as AlbumPicListFragment).also {
                    val c1 = second as ActivityComponent
                    DaggerFragment_MembersInjector.injectAndroidInjector(it, c1.appComponent.screenInjector)
                    it.pictureRepository = c1.dialogFactoryProvider.get()
                    val v = c1.activityModule
                    it.pictureAdapterSource = v.gameProgressProvider.get()
                    val y = java.util.Collections.singletonMap(AlbumPicListViewModel::class.java, first as Provider<*>)
                    it.viewModelFactory = DelegatingAdapter(y, 3)
                    it.pictureSource = v.pictureUrlResolverProvider.get()
                    it.dimens = v.screenMetricsProvider.get()
                    it.sessionSource = v.animStateProvider.get()
                    it.albumDao = v.appConfigProvider.get()
                    it.albumSource = v.soundManagerProvider.get()
                }
            }
            4->{
                (obj as DailyFragment).also {
                    val c1 = second as ActivityComponent
                    DaggerFragment_MembersInjector.injectAndroidInjector(it, c1.appComponent.screenInjector)
                    it.sessionController = c1.dialogFactoryProvider.get()
                    val v = c1.activityModule
                    it.pictureStore = v.pictureRepository2Provider.get()
                    it.viewModelFactory = DelegatingAdapter(java.util.Collections.singletonMap(DailyViewModel::class.java, first as DailyViewModelFactory), 3)
                    it.layoutHelper = v.appConfigProvider.get()
                    it.fileChecker = v.gameProgressProvider.get()
                    it.dailyListener = v.soundManagerProvider.get()
                    it.viewState = v.animStateProvider.get()
                    it.dimens = v.screenMetricsProvider.get()
                }
            }
            else ->{
                (obj as RecommendDialogFragment).also {
                    val c1 = second as  ActivityComponent
                    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(it, c1.appComponent.screenInjector)
                    val y = java.util.Collections.singletonMap(RecommendViewModel::class.java, first as RecommendViewModelFactory)
                    it.viewModelFactory = DelegatingAdapter(y, 3)
                    it.resourceHelper = c1.activityModule.pictureUrlResolverProvider.get()
                    it.scaleHelper = c1.activityModule.soundManagerProvider.get()
                    it.screenMetrics = c1.activityModule.screenMetricsProvider.get()
                }
            }
        }
    }
}
