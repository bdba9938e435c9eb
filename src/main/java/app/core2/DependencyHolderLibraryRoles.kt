/*
 * Keeps several unrelated helpers in one class. The kind value records which constructor ran, and
 * that constructor decides what the two untyped slots, first and second, hold. The helpers are a
 * registry of per-key lists, a class-keyed binding cache, a flow collector, a font result
 * dispatcher and a provider factory. Every method casts the slots to the types it needs, so a
 * method called on an instance built for another kind fails at its first cast.
 */
package app.core2

import android.content.Context
import android.os.Handler
import app.binding.Binding
import app.cache.Cache
import app.cache.CacheLoader
import app.cache.CachedReference
import app.cache.Holder2
import app.cache.TypeCache
import app.flow.ForwardingCollector
import app.flow.ValueCollector
import app.flow.ValueFlow
import app.font.FontFailureTask
import app.font.FontResult
import app.fontrequest.FontCallback
import app.inject.ContextHolder
import app.inject.EventStore
import app.di.ProviderFactory
import app.inject.ScopedStore
import app.inject.Store
import app.reflect.ClassMapping
import app.registry.DecoderEntry
import app.scheduling.Factory
import app.scheduling.SchedulingConfig
import app.state.FlowState
import app.tasks.TaskRunnable
import app.transfer.Source
import app.transfer.SourceDefaults
import app.transfer.Target
import app.transfer.TargetDefaults
import reflection.TypeKey
import app.util.Prefs
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.F_2

/**
 * The roles of DependencyHolder that only libraries ran, as they stood in it: the "odt_storage"
 * preferences (kind 15), Glide's decoder registry (the kind constructor), kotlin-reflect's class
 * cache (kind 9), datatransport's scheduler factory (kind 3), kotlinx.coroutines' dropWhile
 * collector, a source/target pair (kind 7) and androidx.core's font request callback. The
 * libraries run their own copies and nothing in the game builds these kinds, so this file stays
 * out of the build.
 */
class DependencyHolderLibraryRoles(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : ValueFlow, ProviderFactory, TypeCache {

    /**
     * Kind 15 keeps the "odt_storage" preferences, opened in mode 0 (Context.MODE_PRIVATE), in
     * first and a new Prefs in second.
     */
    constructor(context: Context) : this(15, context.getSharedPreferences("odt_storage", 0), Prefs())

    /**
     * Kind 12 gets two AtomicIntegers and kind 16 keeps both slots null. Every other kind gets an
     * empty key list and a key-to-list map, which is the shape listFor and findAssignable cast to.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            12 -> {
                this.first = AtomicInteger()
                this.second = AtomicInteger()
            }
            16 -> { }
            else -> {
                this.first = ArrayList<Any>()
                this.second = HashMap<Any?, Any>()
            }
        }
    }

    /**
     * Kind 9 stores the compute function in first and a fresh Cache in second; getBinding reads
     * that Cache.
     */
    constructor(compute: Function1<*, *>) : this(9, compute, Cache())

    /**
     * Kind 3 stores the context holder and the store, which createProvider reads back.
     */
    constructor(contextHolder: ContextHolder, store: ScopedStore, config: SchedulingConfig) : this(3, contextHolder, store)

    /**
     * Records the key once, in first-request order, then returns the list mapped to it, creating
     * an empty one on the first request. The returned list is the stored object, so callers add to
     * it directly. For example, calls with "a", "b", "a" leave keys [a, b] and return the same
     * list both times for "a".
     */
    @Synchronized
    fun listFor(key: String): List<Any> {
        val keys = first as ArrayList<String>

        // The duplicate check makes findAssignable visit each key only once.
        if (!keys.contains(key)) {
            keys.add(key)
        }

        val map = second as HashMap<String, MutableList<Any>>

        var list: MutableList<Any>? = map[key]

        if (list == null) {
            list = mutableListOf<Any>()
            map[key] = list
        }

        return list
    }

    /**
     * Walks the keys in registration order. An entry contributes its resourceClass when the
     * requested dataClass is its own dataClass or a subtype, and its resourceClass is the
     * requested resourceClass or a subtype. For example, an entry for InputStream to Bitmap
     * matches a query for (FileInputStream, Object) but not one for (Object, Bitmap).
     */
    @Synchronized
    fun findAssignable(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Any> {
        val list = ArrayList<Any>()

        val keys = first as ArrayList<*>

        for (key in keys) {
            val map = second as HashMap<Any, MutableList<Any>>
            // A key with no stored list is skipped.
            val stored = map[key] ?: continue

            for (binding2 in stored) {
                binding2 as DecoderEntry

                val ok = binding2.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(binding2.resourceClass)
                // Each resource class is added once, in the order it is first found.
                if (ok && !list.contains(binding2.resourceClass)) {
                    list.add(binding2.resourceClass)
                }
            }
        }

        return list
    }

    /**
     * Wraps the given collector in a ForwardingCollector that also holds the FlowState from
     * second, then collects the flow in first through that wrapper.
     */
    override suspend fun collect(collector: ValueCollector) {
        val flag = F_2(0)

        val f = first as SourceFlow
        val state = second as FlowState

        val forwarding = ForwardingCollector(flag, collector, state, 0)

        f.collect(forwarding)
    }

    /**
     * Kind 7 keeps the source in first and the target in second.
     */
    constructor(source: Source, target: Target) : this(7, source, target) {
        val defaultSource = SourceDefaults.instance
        val defaultTarget = TargetDefaults.instance
    }

    /**
     * Reads the soft reference once into a local, so a value that is still present cannot be
     * cleared between the null check and its use. Only when the value is gone does getOrSet run a
     * CacheLoader for this key. Either way, the result is a Holder2 whose value is returned.
     */
    override fun getBinding(key: TypeKey): Binding? {
        val entry = (second as Cache).get(ClassMapping.javaClassOf(key)) as CachedReference
        val cached = entry.softReference.get()

        return ((cached ?: entry.getOrSet(CacheLoader(this, key))) as Holder2).value
    }

    /**
     * Code 0 means success, and the typeface is posted through a kind-13 TaskRunnable; any other
     * code is posted with the listener as a FontFailureTask. Either way, the listener runs on the
     * handler's thread rather than the caller's.
     */
    fun onFontResult(result: FontResult) {
        val listener = first as FontCallback
        val handler = second as Handler

        val code = result.code

        if (code == 0) {
            val font = result.typeface
            handler.post(TaskRunnable(13, listener, font))
        } else {
            handler.post(FontFailureTask(listener, code, 0))
        }
    }

    /**
     * Builds a new Factory on every call from the held context, the EventStore taken from the
     * store, and a fresh SchedulingConfig(4).
     */
    override fun createProvider(): Any {
        val context = (first as ContextHolder).context
        val scopeRegistry = (second as Store).get() as EventStore

        val handler = SchedulingConfig(4)

        return Factory(context, scopeRegistry, handler)
    }
}
