/*
 * Packs several unrelated jobs into one class: the integer kind picks the behaviour, and the
 * untyped slots first and second hold that job's state. The constructor taking an
 * ActivityComponent and a kind stores a view-model factory in first and the component in second.
 * Later, accept casts its value to the fragment type that kind implies and fills the fragment's
 * fields from that component, wrapping first in a DelegatingAdapter keyed by the view-model class.
 * filter sends stack-trace arrays longer than 1024 elements through the supplied filters and then
 * through the helper in second.
 */
package app.core2

import androidx.work.impl.WorkDatabase_Impl
import app.adapter2.DelegatingAdapter
import dagger.android.support.DaggerFragment_MembersInjector
import app.core.SettingsHelper
import app.di.ActivityComponent
import app.jigsaw.core.Listener
import app.jigsaw.core.AnalyticsTracker2
import app.jigsaw.core.AppConfig
import app.jigsaw.core.InterstitialPolicy as Controller
import app.jigsaw.core.GameProgress
import app.jigsaw.core.PictureUrlResolver
import app.jigsaw.core.RateDialogController
import app.jigsaw.core.ScreenMetrics
import app.jigsaw.core.ServiceFactory as ServiceRegistry
import app.jigsaw.core.SoundManager
import app.dialog.DialogFactory as ServiceHub
import app.trace.StackTraceFilter
import cos.mos.jigsaw.categories.CategoriesListFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import cos.mos.jigsaw.dialogs.ShareDialogFragment
import cos.mos.jigsaw.gdx.GdxFragment
import functional.Consumer
import app.core2.EntityInserter as Helper
import java.util.Collections
import java.util.HashMap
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
) : Consumer<Any?>, StackTraceFilter {

    /**
     * Kind 0 keeps the database in first and an EntityInserter over that same database in second.
     */
    constructor(database: AppDatabase_Impl) : this(0, database, Helper(database, 5))

    /**
     * Same pairing as the AppDatabase_Impl constructor, but under kind 13.
     */
    constructor(database: WorkDatabase_Impl) : this(13, database, Helper(database, 13))

    /**
     * Kind 14 is the role filter relies on: first must be the filter array and second the
     * SettingsHelper used as the last step.
     */
    constructor(filters: Array<StackTraceFilter>) : this(14, filters, SettingsHelper(26))

    override fun filter(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Arrays of up to 1024 elements come back unchanged, so a 800-frame trace returns as is,
        // while a 1500-frame trace goes on.
        if (elements.size <= 1024) return elements

        val filters = first as Array<StackTraceFilter>

        var current = elements

        var index = 0

        // The bound of 1 means only filters[0] is consulted, at most once, so the array needs at
        // least one entry.
        while (index < 1) {
            val filter = filters[index]

            if (current.size <= 1024) break

            current = filter.filter(elements)
            index++
        }

        // Anything still over 1024 elements goes to the helper in second, and its result is
        // returned with no further size check.
        if (current.size > 1024) {
            val filter = second as SettingsHelper

            return filter.filter(current)
        }

        return current
    }

    /**
     * Pairs the fragment type with the factory that the (component, kind) constructor stored in
     * first: 4 goes with ServiceRegistry, 5 with the Provider, and any other kind, including 6,
     * with ServiceProvider. A mismatched kind or value fails with ClassCastException.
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
                // The factory sees a one-entry map from the categories view-model class to the
                // registry built at construction.
                fragment.viewModelFactory = DelegatingAdapter(Collections.singletonMap(CategoriesViewModel::class.java, first as ServiceRegistry), 3)
                fragment.resourceHelper = activityModule.appConfigProvider.get() as AppConfig
                fragment.appConfig = activityModule.soundManagerProvider.get() as SoundManager
                fragment.dimens = activityModule.screenMetricsProvider.get() as ScreenMetrics
            }
            5 -> {
                val fragment = value as GdxFragment

                // Here first is the Provider, so the lambda from the constructor builds each view
                // model the factory requests.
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
     * The primary constructor leaves first null and this body replaces it, while second keeps the
     * component that accept reads later.
     */
    constructor(component: ActivityComponent, kind: Int) : this(kind, null, component) {
        when (kind) {
            5 -> {
                val activityModule = component.activityModule
                // Each get() runs this lambda and reads every listed provider again, so a new game
                // view model is created per request rather than once here.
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
                // The ServiceProvider receives the providers themselves, not their current values.
                this.first = ServiceProvider(activityModule.appContextProvider, activityModule.pictureRepository2Provider, 1)
            }
            else -> {
                val activityModule = component.activityModule
                // Any kind other than 5 or 6, including the 4 that accept expects, gets this
                // registry.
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
     * Kind 1 keeps the listener in first and a map wrapped by Collections.synchronizedMap in
     * second, so each single call on that map is synchronized.
     */
    constructor(listener: Listener) : this(1, listener, Collections.synchronizedMap(HashMap<Any?, Any?>()))
}
