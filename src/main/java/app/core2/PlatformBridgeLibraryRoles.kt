package app.core2

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.Lifecycle
import app.trace.StackTraceFilter
import app.util.ItemCallback
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import components.ComponentSpec
import errors.ErrorWrapper
import factory.NamedComponentFactory
import font.FontRequest
import kotlin.collections.C_2
import loader.Key
import loader.ModelLoader
import loader.Registry
import loader.WrappingLoader
import media.ByteBufferDataSource
import media.Tagged
import menu.MenuBuilder
import nav.NavBackStackEntry
import nav.NavDestination
import nav.NavViewModelStoreProvider
import plugins.ErrorPlugins
import reflection.TypeKey
import setup.Options
import java.util.UUID

/**
 * The roles of PlatformBridge that only libraries ran, as they stood in it: Glide's bitmap pool
 * adapter, URL stream loader, pool resetter and ByteBuffer video source, Gson's object
 * constructors (kinds 20, 21), Firebase's analytics connector and component registrar processor,
 * Crashlytics' no-op log store, analytics logger and clock (kind 25), AppCompat's menu callback,
 * RxJava's error consumer, Navigation's back stack entries and kotlinx.serialization's checks. The
 * libraries run their own copies and nothing in the game calls these, so this file stays out of
 * the build.
 */
class PlatformBridgeLibraryRoles(
    val kind: Int,
) : ItemCallback,
    bitmap.BitmapPool,
    loader.Encoder,
    Tagged,
    functions.Mapper,
    functions.ValueConsumer,
    components.RegistrarProcessor,
    inject.ComponentFactory,
    time.Clock,
    profile.Tag,
    com.google.gson.internal.ObjectConstructor<Any>,
    logs.LogStore,
    StackTraceFilter,
    menu.MenuCallback {
    override fun onCloseMenu(m: MenuBuilder, closeAll: Boolean) {
    }

    override fun clearMemory() {
    }

    /**
     * Kinds 20 and 21 build a concurrent map and an l_2. Every other kind, including 10, 12 and
     * 13, builds an ArrayDeque.
     */
    override fun construct(): Any =
        when (kind) {
            20 -> {
                java.util.concurrent.ConcurrentHashMap<Any, Any>()
            }

            21 -> {
                com.google.gson.internal.l_2()
            }

            else -> {
                java.util.ArrayDeque<Any>()
            }
        }

    override fun build(registry: Registry): ModelLoader = WrappingLoader(registry.build(Key::class.java, java.io.InputStream::class.java), 1)

    override fun reset(`val`: Any?) {
        // Throws ClassCastException unless the value is a MutableList.
        with(`val` as kotlin.collections.MutableList<*>) {
            clear()
        }
    }

    override fun create(request: FontRequest): Any = AnalyticsConnectorRegistrar.zza(request)

    override fun trimMemory(level: Int) {
    }

    override fun closeLogFile() {
    }

    override fun getLogAsString(): String? = null

    override fun getLogAsBytes(): ByteArray? = null

    override fun deleteLogFile() {
    }

    override fun initialize(t: android.media.MediaMetadataRetriever, seekable: Any?) {
        // The seekable must be a ByteBuffer; anything else fails the cast before setDataSource
        // runs.
        t.setDataSource(ByteBufferDataSource(with(seekable) { this as java.nio.ByteBuffer }))
    }

    override fun onOpenSubMenu(m: MenuBuilder): Boolean = false

    /**
     * Only writes a debug line when the FirebaseCrashlytics tag is loggable at DEBUG. The bundle
     * is never used.
     */
    override fun logEvent(originParams: android.os.Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun writeToLog(timestamp: Long, message: String?) {
    }

    /**
     * Named components are rebuilt around the original with a NamedComponentFactory, keeping every
     * other field. Unnamed ones pass through unchanged, so size and order are preserved.
     */
    fun processRegistrar(registrar: ComponentRegistrar): List<ComponentSpec> =
        registrar.getComponents().map { cmp ->
            cmp.name?.let {
                ComponentSpec(
                    it,
                    cmp.interfaces,
                    cmp.dependencies,
                    cmp.instantiation,
                    cmp.type,
                    NamedComponentFactory(4, it, cmp),
                    cmp.events,
                )
            } ?: cmp
        }

    fun validateSerializer(kClass: TypeKey, typeArgumentsSerializers: List<*>) {
    }

    /** Always allocates a new bitmap; nothing is pooled. */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    /** Always allocates a new bitmap; nothing is pooled. */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(
            width,
            height,
            config,
        )

    override fun accept(`val`: Any?) {
        ErrorPlugins.onError(ErrorWrapper(`val` as Throwable?))
    }

    /**
     * Recycles instead of pooling, so a bitmap handed in must not be used afterwards.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Time since boot, unaffected by wall-clock changes.
     */
    override fun now(): Long = SystemClock.elapsedRealtime()

    companion object {
        /** Creates a back stack entry for [navGraph] with a freshly generated id. */
        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            navGraph: NavDestination,
            bundle: Bundle?,
            lifecycle: Lifecycle.State,
            viewModel: NavViewModelStoreProvider?,
        ): NavBackStackEntry =
            NavBackStackEntry(
                context,
                navGraph,
                bundle,
                lifecycle,
                viewModel,
                UUID.randomUUID().toString(),
                null,
            )

        @JvmStatic
        fun validateKClass(
            bridge: PlatformBridge,
            jClass: TypeKey,
        ) {
            bridge.validateSerializer(jClass, kotlin.collections.B_2.a)
        }

    }
}
