/*
 * Packs several unrelated roles into one AndroidInjector, where a kind code fixed at construction
 * decides what the two untyped slots hold and how they are cast. Kinds 4, 5 and 6 keep an
 * ActivityComponent in secondary and a view model factory in primary, and inject copies that
 * component's providers onto the matching fragment's fields. Kind 9 holds a SplashActivity and a
 * lazily created FrameLayout, which addToRootView attaches to the window and removeFromParent
 * detaches. Kind 8 holds a TabMediator whose tab callback labels tabs through configureTab, kind
 * 16 only stores a subject, and kind 0 stores a database and an inserter built from it. No method
 * checks kind before casting, so each method works only on instances built by the constructor its
 * casts expect.
 */
package app.core2

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.viewpager2.widget.ViewPager2

import com.warm.tablayout.ExTabLayout

import cos.mos.jigsaw.SplashActivity
import cos.mos.jigsaw.categories.CategoriesFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment
import cos.mos.jigsaw.settings.SettingFragment

import app.adapter2.DelegatingAdapter
import app.di.ActivityComponent
import app.gallery.list.PictureViewModelFactory
import app.jigsaw.core.AppConfig
import dagger.android.support.DaggerFragment_MembersInjector
import app.util.TabMediator
import u6.ItemSelectionListener
import java.util.Collections

import app.core2.EntityInserter as b_2

/** Multipurpose handler; [kind] selects which role an instance plays. */
class MultiTaskHandler : dagger.android.AndroidInjector<Any?> {
    /**
     * Never changes after construction; the methods that read the slots cast them according to
     * this value.
     */
    val kind: Int
    /**
     * Holds a view model factory for kinds 4, 5 and 6, the SplashActivity for kind 9, the
     * AppConfig for kind 8, the subject for kind 16 and the database for kind 0.
     */
    @JvmField var primary: Any? = null
    /**
     * Holds the ActivityComponent for component-built kinds, the Lazy container for kind 9, the
     * TabMediator for kind 8, the inserter for kind 0 and null for kind 16.
     */
    @JvmField var secondary: Any? = null

    /**
     * Leaves both slots null, so the slots must be set before any method that casts them is
     * called.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the slots as given and does not check them against kind.
     */
    constructor(
        kind: Int,
        primary: Any?,
        secondary: Any?
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds kind 5, whose primary is a PictureViewModelFactory over six providers of the
     * component's activity module and which inject wraps for ItemListFragment.
     */
    constructor(component: ActivityComponent) : this(5, PictureViewModelFactory(
        component.activityModule.appContextProvider,
        component.activityModule.pictureRepositoryProvider,
        component.activityModule.viewModelFactoryProvider,
        component.activityModule.analyticsTrackerProvider,
        component.activityModule.albumRepositoryProvider,
        component.activityModule.paintTrackerProvider,
        1
    ), component)

    /**
     * Kind 6 gets the settings view model's factory for the settings branch of inject. Any other
     * kind gets the categories view model's factory, which only kind 4 reads.
     */
    constructor(component: ActivityComponent, kind: Int) : this(kind, null, component) {
        // The delegated constructor has just stored the component in secondary, so the casts in
        // both branches succeed.
        when (kind) {
            6 -> {
                this.primary = PictureViewModelFactory(
                    (this.secondary as ActivityComponent).activityModule.appContextProvider,
                    (this.secondary as ActivityComponent).activityModule.soundManagerProvider,
                    (this.secondary as ActivityComponent).activityModule.gameProgressProvider,
                    (this.secondary as ActivityComponent).activityModule.difficultySettingsProvider,
                    (this.secondary as ActivityComponent).activityModule.assetsProvider,
                    (this.secondary as ActivityComponent).activityModule.paintTrackerProvider,
                    5
                )
            }
            else -> {
                this.primary = app.layout.ServiceFactory(
                    (this.secondary as ActivityComponent).activityModule.appContextProvider,
                    (this.secondary as ActivityComponent).activityModule.viewModelFactoryProvider,
                    (this.secondary as ActivityComponent).activityModule.screenMetricsProvider,
                    7
                )
            }
        }
    }

    constructor(activity: SplashActivity) {
        this.kind = 9
        this.primary = activity
        // The FrameLayout is not created until the Lazy is first read, and every later read
        // returns the same instance, so removeFromParent detaches exactly the view that
        // addToRootView added.
        this.secondary = lazy { android.widget.FrameLayout(activity) as ViewGroup }
    }

    /**
     * The tab source is only stored, and configureTab does not read it.
     */
    constructor(layout: ExTabLayout, pager: ViewPager2, tabSource: AppConfig) {
        this.kind = 8
        this.primary = tabSource
        // The listener forwards each tab and position it receives to configureTab.
        this.secondary = TabMediator(layout, pager, ItemSelectionListener { tab, position -> configureTab(tab, position) })
    }

    /**
     * No method here reads the stored subject.
     */
    constructor(source: io.reactivex.subjects.BehaviorSubject<*>) : this(16, source, null)

    /**
     * Both slots refer to the same database instance, because the inserter is built by b_2 from
     * it.
     */
    constructor(database: AppDatabase_Impl) : this(0, database, b_2(database, 3))

    /** Kind 8's tab mediator. */
    val mediator: Any?
        get() = secondary

    /** Kind 8's tab labels: page i shows the gallery's i-th tag. */
    fun configureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // For example, position 2 shows the name for tagIds[2], so a pager with more pages than
        // tag ids throws an index-out-of-bounds exception on the extra tabs.
        tab.text = app.jigsaw.category.CategoryNames.getName(app.jigsaw.category.CategoryNames.tagIds[position])
    }

    fun removeFromParent() {
        // Reading the container creates the FrameLayout if it does not exist yet, and a
        // never-added view has a null parent, so the method returns without doing anything.
        val parent: ViewParent? = getContainerView().parent
        ((parent as? ViewGroup) ?: return).removeView(getContainerView())
    }

    fun getContainerView(): ViewGroup {
        return (secondary as Lazy<*>).value as ViewGroup
    }

    /**
     * Adds the container at the top of the window's view hierarchy rather than inside the content
     * view. Adding it while it still has a parent throws IllegalStateException, so calls must
     * alternate with removeFromParent.
     */
    fun addToRootView() {
        // The !! throws if no content view exists yet, whereas a root view that is not a ViewGroup
        // makes the method return silently.
        val rootView: View = (primary as SplashActivity).findViewById<ViewGroup>(android.R.id.content)!!
            .rootView
        ((rootView as? ViewGroup) ?: return).addView((secondary as Lazy<*>).value as ViewGroup)
    }

    /**
     * The branch, and therefore the fragment type that is cast to, is fixed by kind, so a fragment
     * of any other type fails with ClassCastException.
     */
    override fun inject(fragment: Any?) {

        // Kind 4 needs primary as the categories view model's factory, which only the (component,
        // kind) constructor builds for kinds other than 6. Kind 5 needs the one-argument component
        // constructor. Every other kind is treated as SettingFragment and needs primary as the
        // settings view model's factory, as built for kind 6.
        when (kind) {
            4 -> {
                val f1 = fragment as CategoriesFragment
                val splitPresenter1 = secondary as ActivityComponent
                DaggerFragment_MembersInjector.injectAndroidInjector(f1, splitPresenter1.appComponent.screenInjector)
                val mainInjector = splitPresenter1.activityModule
                f1.appConfig = mainInjector.soundManagerProvider.get()
                // The single-entry map keyed by the view model class means this factory serves
                // only NoOpPictureViewModel, and primary must be a javax.inject.Provider.
                f1.viewModelFactory = DelegatingAdapter(Collections.singletonMap(app.jigsaw.categories.NoOpPictureViewModel::class.java, primary as javax.inject.Provider<*>), 3)
                f1.dimens = mainInjector.screenMetricsProvider.get()
                f1.imageCache = mainInjector.pictureUrlResolverProvider.get()
                // This value comes from the component itself rather than from its activity module.
                f1.loaderHelper = splitPresenter1.dialogFactoryProvider.get()
                f1.resourceHelper = mainInjector.appConfigProvider.get()
            }

            5 -> {
                val f = fragment as ItemListFragment
                val splitPresenter = secondary as ActivityComponent
                DaggerFragment_MembersInjector.injectAndroidInjector(f, splitPresenter.appComponent.screenInjector)
                val mainInjector = splitPresenter.activityModule
                // Uses the same single-entry wrapping as kind 4, but keyed by PictureViewModel and
                // backed by the factory that the one-argument constructor built.
                f.viewModelFactory = DelegatingAdapter(Collections.singletonMap(app.gallery.PictureViewModel::class.java, primary as javax.inject.Provider<*>), 3)
                f.lifecycleHelper = splitPresenter.dialogFactoryProvider.get()
                f.dimens = mainInjector.screenMetricsProvider.get()
                f.eventSink = mainInjector.soundManagerProvider.get()
                f.settings = mainInjector.appConfigProvider.get()
                f.cacheChecker = mainInjector.gameProgressProvider.get()
                f.uriResolver = mainInjector.pictureUrlResolverProvider.get()
                f.eventHolder = mainInjector.animStateProvider.get()
            }

            else -> {
                val settings: SettingFragment = fragment as SettingFragment
                val splitPresenter2 = secondary as ActivityComponent
                DaggerFragment_MembersInjector.injectAndroidInjector(settings, splitPresenter2.appComponent.screenInjector)
                val mainInjector = splitPresenter2.activityModule
                // The ad and rate values come from the component's own providers, unlike the
                // module-level values below.
                settings.billingHelper = splitPresenter2.adManagerProvider.get()
                settings.languageHelper = splitPresenter2.rateDialogControllerProvider.get()
                settings.preferences = mainInjector.soundManagerProvider.get()
                settings.sizes = mainInjector.screenMetricsProvider.get()
                settings.adHelper = mainInjector.appConfigProvider.get()
                // Keyed by SettingViewModel and backed by the factory that kind 6 builds from the
                // settings-related providers.
                settings.viewModelFactory = DelegatingAdapter(Collections.singletonMap(app.settings.SettingViewModel::class.java, primary as javax.inject.Provider<*>), 3)
                settings.themeHelper = mainInjector.assetsProvider.get()
            }
        }
    }
}
