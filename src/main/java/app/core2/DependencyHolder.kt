package app.core2

import android.content.Context
import android.os.Handler
import androidx.work.impl.WorkDatabase_Impl
import app.adapter2.DelegatingAdapter
import app.binding.Binding
import app.cache.Cache
import app.cache.CacheLoader
import app.cache.CachedReference
import app.cache.Holder2
import app.cache.TypeCache
import app.core.SettingsHelper
import app.di.ActivityComponent
import app.di.SwitchingProvider
import app.events.Listener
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
import app.jigsaw.core.AnalyticsTracker2
import app.jigsaw.core.AppConfig
import app.jigsaw.core.Controller
import app.jigsaw.core.GameProgress
import app.jigsaw.core.PictureUrlResolver
import app.jigsaw.core.RateDialogController
import app.jigsaw.core.Repo
import app.jigsaw.core.ScreenMetrics
import app.di.ServiceRegistry
import app.jigsaw.core.SoundManager
import app.reflect.ClassMapping
import app.registry.DecoderEntry
import app.scheduling.Factory
import app.scheduling.SchedulingConfig
import app.services.ServiceHub
import app.state.FlowState
import app.tasks.TaskRunnable
import app.trace.StackTraceFilter
import app.transfer.Source
import app.transfer.SourceDefaults
import app.transfer.Target
import app.transfer.TargetDefaults
import reflection.TypeKey
import app.util.Prefs
import app.viewmodel.ViewModels
import cos.mos.jigsaw.categories.CategoriesListFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import cos.mos.jigsaw.dialogs.ShareDialogFragment
import cos.mos.jigsaw.gdx.GdxFragment
import functional.Consumer
import app.core2.EntityInserter as Helper
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import jigsaw.hints.PuzzleDependencies
import jigsaw.gdx.deps.Deps
import jigsaw.gdx.model.GameViewModel
import kotlin.jvm.internal.F_2
import ui.callbacks.ServiceProvider
import ui.callbacks.ShareViewModel
import ui.categories.CategoriesViewModel

/**
 * Holder for several unrelated roles; [kind] selects which role an instance plays,
 * and [first] / [second] hold the state that role needs.
 */
class DependencyHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : ValueFlow, ProviderFactory, Consumer, TypeCache, StackTraceFilter {

    /**
     * Kind 15 opens the "odt_storage" preferences in private mode (0).
     */
    constructor(context: Context) : this(15, context.getSharedPreferences("odt_storage", 0), Prefs())

    /**
     * Kind 12 gets two zeroed counters and kind 16 leaves both slots null. Every other kind gets
     * the key list and the key-to-list map used by listFor and findAssignable.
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

    constructor(database: AppDatabase_Impl) : this(0, database, Helper(database, 5))

    constructor(database: WorkDatabase_Impl) : this(13, database, Helper(database, 13))

    constructor(filters: Array<StackTraceFilter>) : this(14, filters, SettingsHelper(26))

    constructor(compute: Function1<*, *>) : this(9, compute, Cache())

    constructor(contextHolder: ContextHolder, store: ScopedStore, config: SchedulingConfig) : this(3, contextHolder, store)

    /**
     * Keeps each key once in first, in first-use order, and returns the live list for that key,
     * creating an empty one on first use. Later calls return the same list instance, so anything
     * added to it changes the stored entries. Synchronized because both collections are a plain
     * ArrayList and a plain HashMap.
     */
    @Synchronized
    fun listFor(key: String): List<Any> {
        val keys = first as ArrayList<String>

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
     * Traces of 1024 elements or fewer are returned unchanged. Larger ones go through the first
     * filter in first, which must hold at least one filter.
     */
    override fun filter(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) return elements

        val filters = first as Array<StackTraceFilter>

        var current = elements

        var index = 0

        while (index < 1) {
            val filter = filters[index]

            if (current.size <= 1024) break

            current = filter.filter(elements)
            index++
        }

        // If the trace is still over 1024 elements, the SettingsHelper in second trims it.
        if (current.size > 1024) {
            val filter = second as SettingsHelper

            return filter.filter(current)
        }

        return current
    }

    /**
     * Walks the keys in registration order, so results keep that order. An entry matches when its
     * dataClass accepts dataClass and its resourceClass is a subtype of resourceClass. For
     * example, an entry with data Object and resource Bitmap matches the query (String, Object)
     * and yields Bitmap. Each resource class is listed once, and the result is empty when nothing
     * matches.
     */
    @Synchronized
    fun findAssignable(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Any> {
        val list = ArrayList<Any>()

        val keys = first as ArrayList<*>

        for (key in keys) {
            val map = second as HashMap<Any, MutableList<Any>>
            // A key with no stored list is skipped rather than failing.
            val stored = map[key] ?: continue

            for (binding2 in stored) {
                binding2 as DecoderEntry

                val ok = binding2.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(binding2.resourceClass)
                if (ok && !list.contains(binding2.resourceClass)) {
                    list.add(binding2.resourceClass)
                }
            }
        }

        return list
    }

    /**
     * Fills fragment fields according to kind: 4 is the categories list, 5 is the game, and
     * anything else is the share dialog. The value must be that fragment type, or the cast throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                val fragment = value as CategoriesListFragment

                val component = second as ActivityComponent
                fragment.imageCache = component.imageCache()
                fragment.viewModelFactory = component.repoProvider.get() as Repo

                val activityModule = component.activityModule
                fragment.loaderHelper = activityModule.pictureUrlResolverProvider.get() as PictureUrlResolver
                val lazyViewModel = ViewModels.lazyOf(CategoriesViewModel::class.java, first as ServiceRegistry)
                fragment.viewModel = DelegatingAdapter(lazyViewModel, 3)
                fragment.serviceHub = component.serviceHubProvider.get() as ServiceHub
                fragment.appConfig = activityModule.appConfigProvider.get() as AppConfig
                fragment.soundManager = activityModule.soundManagerProvider.get() as SoundManager
                fragment.screenMetrics = activityModule.screenMetricsProvider.get() as ScreenMetrics
                activityModule.puzzleStateProvider.get()
            }
            5 -> {
                val fragment = value as GdxFragment

                val lazyViewModel = ViewModels.lazyOf(GameViewModel::class.java, first as PuzzleDependencies)
                fragment.factory = DelegatingAdapter(lazyViewModel, 3)

                val component = second as ActivityComponent
                fragment.dependencies = component.depsProvider.get() as Deps
                fragment.controller = component.controllerProvider.get() as Controller
                fragment.gameStateHolder = component.rateDialogControllerProvider.get() as RateDialogController

                val activityModule = component.activityModule
                fragment.eventHolder = activityModule.gameProgressProvider.get() as GameProgress
                fragment.resourceHolder = activityModule.analyticsTrackerProvider.get() as AnalyticsTracker2
            }
            else -> {
                val fragment = value as ShareDialogFragment

                val component = second as ActivityComponent
                fragment.host = component.imageCache()
                val lazyViewModel = ViewModels.lazyOf(ShareViewModel::class.java, first as ServiceProvider)
                fragment.viewModel = DelegatingAdapter(lazyViewModel, 3)

                val activityModule = component.activityModule
                fragment.imageLoader = activityModule.appConfigProvider.get() as AppConfig
                fragment.fileResolver = activityModule.pictureUrlResolverProvider.get() as PictureUrlResolver
                fragment.screenMetrics = activityModule.screenMetricsProvider.get() as ScreenMetrics
                activityModule.soundManagerProvider.get()
            }
        }
    }

    /**
     * A fresh F_2(0) is created on each call, so separate collections do not share it.
     */
    override suspend fun collect(collector: ValueCollector) {
        val flag = F_2(0)

        val f = first as SourceFlow
        val state = second as FlowState

        val forwarding = ForwardingCollector(flag, collector, state, 0)

        f.collect(forwarding)
    }

    constructor(source: Source, target: Target) : this(7, source, target) {
        val defaultSource = SourceDefaults.instance
        val defaultTarget = TargetDefaults.instance
    }

    /**
     * The soft reference lets the cache drop the binding under memory pressure. When it has been
     * cleared, getOrSet rebuilds it through a CacheLoader for this key, so callers always get a
     * value, either cached or newly loaded.
     */
    override fun getBinding(key: TypeKey): Binding? {
        val entry = (second as Cache).get(ClassMapping.javaClassOf(key)) as CachedReference
        val cached = entry.softReference.get()

        return ((cached ?: entry.getOrSet(CacheLoader(this, key))) as Holder2).value
    }

    /**
     * Builds the view-model dependencies that accept later reads from first: kind 5 for the game,
     * 6 for sharing, and every other kind for categories. The component stays in second.
     */
    constructor(component: ActivityComponent, kind: Int) : this(kind, null, component) {
        when (kind) {
            5 -> {
                val provider = SwitchingProvider(this, 1)
                val activityModule = component.activityModule
                this.first = PuzzleDependencies(
                    provider,
                    activityModule.puzzleRepositoryProvider,
                    activityModule.progressStoreProvider,
                    activityModule.gameSettingsProvider,
                    activityModule.appConfigProvider,
                    activityModule.analyticsTrackerProvider,
                    activityModule.gameProgressProvider,
                    activityModule.soundManagerProvider,
                    activityModule.puzzleStateProvider,
                    activityModule.dispatcherProvider
                )
            }
            6 -> {
                val activityModule = component.activityModule
                this.first = ServiceProvider(activityModule.contextProvider, activityModule.shareStoreProvider, 1)
            }
            else -> {
                val activityModule = component.activityModule
                this.first = ServiceRegistry(
                    activityModule.contextProvider,
                    activityModule.categoryRepositoryProvider,
                    activityModule.screenMetricsProvider,
                    activityModule.billingProvider,
                    activityModule.preferencesProvider,
                    activityModule.analyticsTrackerProvider,
                    activityModule.dispatcherProvider,
                    2
                )
            }
        }
    }

    /**
     * The map is synchronized so it can be read and written from several threads.
     */
    constructor(listener: Listener) : this(1, listener, Collections.synchronizedMap(HashMap<Any?, Any?>()))

    /**
     * Code 0 means success and posts the typeface. Any other code posts a failure task carrying
     * that code. Both paths go through the handler, so the callback runs on the handler's thread
     * rather than the caller's.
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
     * Each call builds a new Factory with its own SchedulingConfig(4), using the EventStore read
     * from the store at that moment.
     */
    override fun createProvider(): Any {
        val context = (first as ContextHolder).context
        val scopeRegistry = (second as Store).get() as EventStore

        val handler = SchedulingConfig(4)

        return Factory(context, scopeRegistry, handler)
    }
}
