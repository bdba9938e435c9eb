/*
 * Holds one tagged object whose kind number decides what the untyped slots first and second
 * contain, and each method casts those slots back to the types its constructor stored, so a method
 * only works on an instance built for its own kind. The serializer cache and the safe-key path
 * keep a shared map or cache in a slot and fill it lazily; getOrComputeKey falls back to digestKey
 * on a miss. Rollout parsing reads each value through readStoredConfigString, which tries a
 * finished fetch before blocking on storage. The installation writer and reader share
 * persistenceFile, which is resolved once and then reused.
 */
package app.core2

import D7.F_2

import E5.i_2

import H1.E_2

import P7.o0_2

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import c4.u0_2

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

/**
 * The roles of TaggedHolder2 that only libraries ran, as they stood in it: kotlinx.serialization's
 * serializer cache (kind 9), Glide's safe-key generator (the kind constructor's default) and
 * BitmapDrawable encoder (kind 13), viewpager2's fragment-state hand-off (kind 12), Kotlin's
 * match result (kind 14), kotlinx.coroutines' flow transform, Firebase Remote Config's rollouts,
 * Firebase Installations' persisted installation, CardView's content padding and Crashlytics'
 * analytics listener. The libraries run their own copies and nothing in the game builds these
 * kinds, so this file stays out of the build.
 */
class TaggedHolder2LibraryRoles: D7.h_2, E1.k_2, o0_2, MatchResult  {
    val kind: Int
    var first: Any?
    var second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 11 starts with an empty map in first. Every other kind gets, in first, the object
     * getOrComputeKey reads and writes keys through, and, in second, the pool that digestKey
     * borrows digest holders from.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when(kind){
            11->{
                this.first = HashMap<Any, Any>()
                this.second = null
            }
            else -> {
                this.first = b2.h_2(1000L)
                this.second = c2.d_2.a(10, C3.e_2(7))
            }
        }
    }

   /**
    * Kind 9: first keeps the compute function and second a concurrent map from Java class to
    * cached entry, which a fills on demand.
    */
   constructor(compute: (w7.c_2) -> L7.b_2) : this(9, compute,null){
        second = ConcurrentHashMap<Class<*>, P7.j_2>()
    }

    /**
     * Kind 12: the fragment goes to first and the frame layout to second; the adapter argument is
     * not kept.
     */
    constructor(b: androidx.viewpager2.adapter.b_2, b1: Fragment, c1: FrameLayout) : this(12, b1, c1)

    /**
     * Kind 14: second is built from this instance, so first must already hold the matcher; the
     * sequence argument is not stored.
     */
    constructor(matcher: Matcher, sequence: CharSequence) : this(14, matcher, null) {
        second = kotlin.text.l_2(this)
    }

    /**
     * The arguments are stored swapped, b1 in first and c1 in second, which is the order j reads
     * them in.
     */
    constructor(c1: com.bumptech.glide.g_2, b1: A2.m_2) : this(13, b1, c1)

    /** Returns the cached serializer for the key's Java class, computing it on first use. */
    override fun a(key: w7.c_2): L7.b_2 {
        // Two threads may both compute on a miss; putIfAbsent keeps whichever entry landed first,
        // the other computed value is dropped, and every caller for a class gets the same cached
        // entry.
        val cache = second as ConcurrentHashMap<Class<*>, P7.j_2>
        val javaClass = u0_2.X(key)
        var entry = cache[javaClass]
        if (entry == null) {
            entry = P7.j_2((first as (w7.c_2) -> L7.b_2).invoke(key))
            val old = cache.putIfAbsent(javaClass, entry)
            if (old != null) {
                entry = old
            }
        }
        return entry.a
    }

/**
 * Borrows a holder from the pool in second, feeds the key's bytes into its message digest and
 * renders the digest as hex, two chars per byte, high nibble first. The holder goes back to the
 * pool in finally, even if hashing throws.
 */
fun digestKey(e: E1.e_2): String {
    var md: J1.i_2? = null
    try {
        md = (second as i_2).acquire() as J1.i_2
        e.b(md.a)
        val digestBytes = md.a.digest()
        // Hex-encode the digest into the shared char buffer.
        synchronized(b2.l_2.b) {
            for (i in digestBytes.indices) {
                // toInt sign-extends, so the mask with 0xff is needed before shifting: byte -89
                // (0xA7) gives 167, whose ushr 4 is 10 and whose low nibble is 7.
                val b = digestBytes[i].toInt()
                val idx = i * 2
                b2.l_2.b[idx] = b2.l_2.a[(b and 0xff) ushr 4]
                b2.l_2.b[idx + 1] = b2.l_2.a[b and 0x0f]
            }
            // The shared buffer is read while still holding its lock, since another thread could
            // overwrite it right after; the string takes the buffer's full length.
            return String(b2.l_2.b)
        }
    } finally {
        if (md != null) {
            (second as i_2).release(md)
        }
    }
}

    /**
     * Builds one rollout state per element of the JSON array h.e, each stamped with h.d. A
     * JSONException at any element aborts the whole parse, so no partial set is returned.
     */
    @Throws(A4.b_2::class)
    fun parseRollouts(h: B4.h_2): E4.d_2 {
        val e1 = h.e

        val d = h.d
        val rolloutStateSet: MutableSet<E4.e_2> = HashSet()
        var i = 0
        while (i < e1.length()) {
            var rolloutStateBuilder: E4.b_2
            try {
                val rolloutsStateJson = e1.getJSONObject(i)

                val rolloutId = rolloutsStateJson.getString("rolloutId")
                val affectedParameterKeys = rolloutsStateJson.getJSONArray("affectedParameterKeys")
                // Only index 0 is used; any further keys are logged and dropped.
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
                // An empty key array gives the empty string as key, which is then looked up like
                // any other key.
                val parameterKey = affectedParameterKeys.optString(0, "")
                // The first holder is tried before the second; a key found in neither yields the
                // empty string rather than failing.
                var activeParameterValue = readStoredConfigString(first as B4.f_2, parameterKey)
                if (activeParameterValue == null) {
                    // Fall back to the second cache, then to an empty string.
                    activeParameterValue = readStoredConfigString(second as B4.f_2, parameterKey)
                    if (activeParameterValue == null) activeParameterValue = ""
                }

                rolloutStateBuilder = E4.b_2()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                rolloutStateBuilder.a = rolloutId
                val variantId = rolloutsStateJson.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                rolloutStateBuilder.b = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                rolloutStateBuilder.c = parameterKey
                rolloutStateBuilder.d = activeParameterValue
                rolloutStateBuilder.e = d
                rolloutStateBuilder.f = (rolloutStateBuilder.f.toInt() or 1).toByte()
            } catch (e: JSONException) {
                throw A4.b_2("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
            rolloutStateSet.add(rolloutStateBuilder.a())
            i++
        }
        return E4.d_2(rolloutStateSet)
    }
companion object {
    /**
     * Fast path under f's lock: a task that already succeeded gives its result without waiting.
     * Otherwise it falls through to a blocking load, where interruption, failure or timeout are
     * logged and become null, which the caller treats as missing.
     */
    @JvmStatic
    fun readStoredConfigString(
        f: B4.f_2 , key:String,
    ): String? {
        synchronized(f) {
            val storedConfig = f.c

            if (storedConfig != null && storedConfig.isSuccessful) {
                val fetchedConfig = f.c.result as B4.h_2?
                return readJSONValue(fetchedConfig, key)
            }
        }

        // Otherwise wait for the config to be loaded from storage.
        try {
            // This blocking wait runs outside the synchronized block, so f's monitor is not held
            // while loading.
            val fetchedConfig = B4.f_2.a(f.b()) as B4.h_2?
            return readJSONValue(fetchedConfig, key)
        } catch (e: InterruptedException) {

            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
        } catch (e: ExecutionException) {

            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
        } catch (e: TimeoutException) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
        }
        return null
    }
    /** Reads the configValueKey's value from the given configs.  */
    fun readJSONValue(fetchedConfigs: B4.h_2?, configValueKey: String?): String? {
        if (fetchedConfigs != null) {
            try {
                // getString throws for a missing key, so an absent key gives null, just like a
                // null config.
                return fetchedConfigs.b.getString(configValueKey)
            } catch (e: JSONException) {
            }
        }
        return null
    }
}
    /**
     * Double-checked lazy init: the unlocked check skips the lock once the file is set, and the
     * check inside the lock stops two threads from both building it. The name embeds c(), so
     * different values of c() give different files.
     */
    val persistenceFile: File
        get() {
            if (first as File? == null) {
                synchronized(this) {
                    if (first as File? == null) {
                        val firebaseApp = second as M3.h_2
                        firebaseApp.a()
                        val firebaseApplicationDirectory: File = firebaseApp.a.getFilesDir()
                        val fileName = "PersistedInstallation." + (second as M3.h_2).c() + ".json"
                        first = File(firebaseApplicationDirectory, fileName)
                    }
                }
            }
            return first as File
        }

    /**
     * Lookup and store take separate locks and the digest runs outside both, so two threads
     * missing at once may both compute and both write. A hit is written back as well.
     */
    fun getOrComputeKey(e: E1.e_2): String {
        val cachedKey = synchronized(first as b2.h_2) {
            (first as b2.h_2) .a(e) as String?
        }
        val safeKey = cachedKey ?: this.digestKey(e)
        synchronized(first as b2.h_2) {
            (first as b2.h_2) .d(e, safeKey)
        }
        return safeKey
    }

    override fun i(options: E1.h_2): Int {
        return 2
    }

    /**
     * Collects the flow in first through a wrapping collector carrying second. If it suspends, the
     * suspension marker is passed up so the coroutine resumes later; otherwise completion is
     * reported as Unit.
     */
    override fun collect(collector: D7.i_2, continuation: g7.d_2): Any {
        val result = (first as D7.h_2).collect(F_2(collector, second,  2), continuation)
        if (result === h7.a_2.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Expects data to hold a BitmapDrawable; its bitmap is wrapped together with first and handed
     * to the encoder in second, whose result is returned.
     */
    override fun j(data: Any, file: File, options: E1.h_2): Boolean {
        val e = data as E_2
        val encoder = second as O1.b_2
        val p = e.get() as BitmapDrawable
        return encoder.j(
            O1.c_2(
                first as I1.a_2,
                p .bitmap), file, options
        )
    }

    /**
     * Writes to a temp file in the same files directory and only then renames it over
     * persistenceFile, so that file is only replaced by a fully written one. A write error deletes
     * the temp file; JSON and IO errors, including a failed rename, are swallowed.
     */
    fun writePersistedInstallation(persistedInstallationToWrite: v4.b_2) {
        val persistedInstallationJson = JSONObject()
        try {
            persistedInstallationJson.put(
                "Fid", persistedInstallationToWrite.a
            )
            persistedInstallationJson.put("Status", y.h_2.d(persistedInstallationToWrite.b))
            persistedInstallationJson.put("AuthToken", persistedInstallationToWrite.c)
            persistedInstallationJson.put("RefreshToken", persistedInstallationToWrite.d)
            persistedInstallationJson.put(
                "TokenCreationEpochInSecs", persistedInstallationToWrite.f
            )
            persistedInstallationJson.put(
                "ExpiresInSecs",
                persistedInstallationToWrite.e
            )
            persistedInstallationJson.put("FisError", persistedInstallationToWrite.g)
            val firebaseApp = second as M3.h_2
            firebaseApp.a()

            val tempFile: File = File.createTempFile(
                "PersistedInstallation", "tmp", firebaseApp.a.filesDir
            )
            val fos: FileOutputStream = FileOutputStream(tempFile)
            try {
                fos.use { it.write(persistedInstallationJson.toString().toByteArray(Charsets.UTF_8)) }
            } catch (e: IOException) {
                tempFile.delete()
                throw e
            }

            if (!tempFile.renameTo(persistenceFile)) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
            // Failures are ignored; the installation is simply not persisted.
        } catch (ignored: IOException) {
            // Failures are ignored; the installation is simply not persisted.
        }
    }


    /**
     * A missing or unreadable file or bad JSON yields an empty object, so every field takes its
     * default: null strings and 0 for status and times. Status is used as an index into
     * y.h_2.e(5), so a stored value outside that range throws.
     */
    fun readPersistedInstallation(): v4.b_2 {
        val buffer = ByteArrayOutputStream()
        val data =  ByteArray(16384)
        var n = 0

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

        val registrationStatus = y.h_2.e(5)[statusInt]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        // Bit 1 marks expiresInSecs as set, bit 2 tokenCreationEpochInSecs.
        var setFlags = 0 or 2 or 1
        setFlags = setFlags or 2 or 1
        if (setFlags == 3 && registrationStatus != 0) {
            return v4.b_2(fid, registrationStatus, authToken, refreshToken, expiresIn, creationTime, fisError)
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
        throw IllegalStateException(v0.a_2.l("Missing required properties:", missing))
    }

    /**
     * Stores the requested padding in d, then passes it on with the background insets from c added
     * side by side: left 8 with a background inset of 4 is passed as 12.
     */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.d.set(left, top, right, bottom)
        val backgroundPadding: Rect = cardView.c
        CardView.a(cardView, left + backgroundPadding.left, top + backgroundPadding.top, right + backgroundPadding.right, bottom + backgroundPadding.bottom)
    }

    /**
     * Events without a name are ignored, and a missing params bundle becomes an empty one so the
     * origin check still works. Origin "clx" goes to the listener in first, any other origin to
     * the one in second; a null listener drops the event.
     */
    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val message = "Analytics listener received message. ID: $i, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }

        val eventName = bundle.getString("name")
        if (eventName != null) {
            var eventParams = bundle.getBundle("params")
            if (eventParams == null) {
                eventParams = Bundle()
            }
            val listener: X3.b_2? =
                if ("clx" == eventParams.getString("_o")) first as E5.l_2? else second as R0.q_2?
            if (listener != null) {
                listener.onEvent(eventName, eventParams)
            }
        }
    }
}
