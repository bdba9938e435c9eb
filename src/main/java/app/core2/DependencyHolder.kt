package app.core2

import android.content.Context
import android.os.Handler
import androidx.work.impl.WorkDatabase_Impl
import app.adapter2.DelegatingAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.provider.FontsContractCompat
import dagger.android.support.DaggerFragment_MembersInjector
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import app.core.SettingsHelper
import app.di.ActivityComponent
import app.jigsaw.core.Listener
import font.FontResult
import androidx.core.provider.FontsContractCompat.FontRequestCallback as FontCallback
import app.jigsaw.core.AnalyticsTracker2
import app.jigsaw.core.AppConfig
import app.jigsaw.core.InterstitialPolicy as Controller
import app.jigsaw.core.GameProgress
import app.jigsaw.core.PictureUrlResolver
import app.jigsaw.core.RateDialogController
import app.adapter2.DelegatingAdapter as Repo
import app.jigsaw.core.ScreenMetrics
import app.jigsaw.core.ServiceFactory as ServiceRegistry
import app.jigsaw.core.SoundManager
import com.bumptech.glide.provider.ResourceDecoderRegistry
import app.dialog.DialogFactory as ServiceHub
import app.trace.StackTraceFilter
import kotlin.reflect.KClassifier as TypeKey
import kotlin.reflect.KClass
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
import jigsaw.gdx.observers.GameContext as GameViewModel
import ui.callbacks.ServiceProvider
import ui.callbacks.ProgressViewModel as ShareViewModel
import app.jigsaw.categories.CategoriesListViewModel as CategoriesViewModel

/**
 * Holder for several unrelated roles; [kind] selects which role an instance plays,
 * and [first] / [second] hold the state that role needs.
 */
class DependencyHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : Flow<Any?>, Consumer<Any?>, StackTraceFilter {

    /**
     * Kind 15 opens the "odt_storage" preferences in private mode (0).
     */
    constructor(context: Context) : this(15, context.getSharedPreferences("odt_storage", 0), null)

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

    constructor(compute: Function1<*, *>) : this(9, compute, ConcurrentHashMap<Class<*>, SoftReference<Any?>>())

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
                binding2 as Pair<Class<*>, Class<*>>

                val ok = binding2.first.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(binding2.second)
                if (ok && !list.contains(binding2.second)) {
                    list.add(binding2.second)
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
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.appComponent.screenInjector)
                fragment.imageCache = component.activityModule.pictureUrlResolverProvider.get()

                val activityModule = component.activityModule
                fragment.loaderHelper = component.dialogFactoryProvider.get() as ServiceHub
                fragment.viewModelFactory = DelegatingAdapter(Collections.singletonMap(CategoriesViewModel::class.java, first as ServiceRegistry), 3)
                fragment.resourceHelper = activityModule.appConfigProvider.get() as AppConfig
                fragment.appConfig = activityModule.soundManagerProvider.get() as SoundManager
                fragment.dimens = activityModule.screenMetricsProvider.get() as ScreenMetrics
            }
            5 -> {
                val fragment = value as GdxFragment

                fragment.factory = DelegatingAdapter(Collections.singletonMap(GameViewModel::class.java, first as javax.inject.Provider<*>), 3)

                val component = second as ActivityComponent
                fragment.dependencies = component.puzzleDependenciesProvider.get() as PuzzleDependencies
                fragment.controller = component.interstitialPolicyProvider.get() as Controller
                fragment.gameStateHolder = component.rateDialogControllerProvider.get() as RateDialogController

                val activityModule = component.activityModule
                fragment.eventHolder = activityModule.gameProgressProvider.get() as GameProgress
                fragment.resourceHolder = activityModule.analyticsTrackerProvider.get() as AnalyticsTracker2
            }
            else -> {
                val fragment = value as ShareDialogFragment

                val component = second as ActivityComponent
                dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, component.appComponent.screenInjector)
                fragment.viewModelFactory = DelegatingAdapter(Collections.singletonMap(ShareViewModel::class.java, first as ServiceProvider), 3)

                val activityModule = component.activityModule
                fragment.imageLoader = activityModule.soundManagerProvider.get() as SoundManager
                fragment.fileResolver = activityModule.pictureUrlResolverProvider.get() as PictureUrlResolver
                fragment.screenMetrics = activityModule.screenMetricsProvider.get() as ScreenMetrics
            }
        }
    }

    /**
     * The values are passed on once the predicate in second has first failed; the flag is made
     * fresh on each call, so separate collections do not share it.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        var flag = false

        val f = first as Flow<Any?>
        val state = second as suspend (Any?) -> Boolean

        f.collect { item ->
            if (flag) {
                collector.emit(item)
            } else if (!state(item)) {
                flag = true
                collector.emit(item)
            }
        }
    }

    constructor(source: Any?, target: Any?) : this(7, source, target)

    /**
     * The soft reference lets the cache drop the value under memory pressure. When it has been
     * cleared, the function in first computes it again for this key, so callers always get a
     * value, either cached or newly loaded.
     */
    fun getBinding(key: TypeKey): Any? {
        val cache = second as ConcurrentHashMap<Class<*>, SoftReference<Any?>>
        val javaClass = (key as KClass<*>).java
        val cached = cache[javaClass]?.get()

        return cached ?: (first as (Class<*>) -> Any?).invoke(javaClass).also { cache[javaClass] = SoftReference(it) }
    }

    /**
     * Builds the view-model dependencies that accept later reads from first: kind 5 for the game,
     * 6 for sharing, and every other kind for categories. The component stays in second.
     */
    constructor(component: ActivityComponent, kind: Int) : this(kind, null, component) {
        when (kind) {
            5 -> {
                val activityModule = component.activityModule
                this.first = javax.inject.Provider {
                    GameViewModel(
                        activityModule.appContextProvider.get(),
                        app.di.GameComponentFactory(component.appComponent),
                        activityModule.sessionHolderProvider.get(),
                        activityModule.sessionSaverProvider.get(),
                        activityModule.analyticsTrackerProvider.get(),
                        activityModule.paintTrackerProvider.get(),
                        activityModule.hintStoreProvider.get(),
                        activityModule.ghostStoreProvider.get(),
                        activityModule.adRevenueTrackerProvider.get()
                    )
                }
            }
            6 -> {
                val activityModule = component.activityModule
                this.first = ServiceProvider(activityModule.appContextProvider, activityModule.pictureRepository2Provider, 1)
            }
            else -> {
                val activityModule = component.activityModule
                this.first = ServiceRegistry(
                    activityModule.appContextProvider,
                    activityModule.viewModelFactoryProvider,
                    activityModule.screenMetricsProvider,
                    activityModule.pictureRepositoryProvider,
                    activityModule.albumRepositoryProvider,
                    activityModule.analyticsTrackerProvider,
                    activityModule.paintTrackerProvider,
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
            handler.post { listener.onTypefaceRetrieved(font) }
        } else {
            handler.post { listener.onTypefaceRequestFailed(code) }
        }
    }
}
