package app.core2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

import androidx.constraintlayout.widget.ConstraintSet
import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.model.Preference

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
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
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import app.core2.EntityInserter as b_2
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** Multipurpose handler; [kind] selects which role an instance plays. */
class MultiTaskHandler : Flow<Any?>, dagger.android.AndroidInjector<Any?>, OnCompleteListener<Void>, SuccessContinuation<Void, Void> {
    val kind: Int
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(
        kind: Int,
        primary: Any?,
        secondary: Any?
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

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
     * This constructor creates a kind-2 instance. collect reads primary as the upstream flow and
     * secondary as the error handler.
     */
    constructor(upstream: Flow<Any?>, handler: suspend FlowCollector<Any?>.(Throwable) -> Unit) : this(2, upstream, handler)

    /**
     * This constructor creates a kind-11 instance. putRegistration locks on the map in secondary.
     */
    constructor() : this(11, AtomicReference<Any?>(), androidx.collection.ArrayMap<Any?, Any?>())

    /**
     * Kind 6 gets the settings view model's factory for the settings branch of inject. Any other
     * kind gets the categories view model's factory, which only kind 4 reads.
     */
    constructor(component: ActivityComponent, kind: Int) : this(kind, null, component) {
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

    /**
     * This constructor creates a kind-14 instance, which is used by then().
     */
    constructor(controller: Map<String, Any?>, executors: ExecutorService) : this(14, executors, controller)

    constructor(activity: SplashActivity) {
        this.kind = 9
        this.primary = activity
        this.secondary = lazy { android.widget.FrameLayout(activity) as ViewGroup }
    }

    constructor(layout: ExTabLayout, pager: ViewPager2, tabSource: AppConfig) {
        this.kind = 8
        this.primary = tabSource
        this.secondary = TabMediator(layout, pager, ItemSelectionListener { tab, position -> configureTab(tab, position) })
    }

    constructor(source: io.reactivex.subjects.BehaviorSubject<*>) : this(16, source, null)

    /**
     * This constructor creates a kind-13 instance. insertEntity and readLongPreference read
     * primary as the database and secondary as its b_2.
     */
    constructor(database: WorkDatabase_Impl) : this(13, database, b_2(database, 11))

    constructor(database: AppDatabase_Impl) : this(0, database, b_2(database, 3))

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> {
                // The upstream is collected; an error it ends with goes to the handler in
                // secondary, with the collector as receiver. Normal completion skips the handler.
                val handler = secondary as suspend FlowCollector<Any?>.(Throwable) -> Unit
                (primary as Flow<Any?>).catch { error -> handler.invoke(this, error) }.collect(collector)
            }
            else -> {
                // Each upstream value goes to the collector through the transform in secondary.
                (primary as Flow<Any?>).collect { collector.emit((secondary as suspend (Any?) -> Any?).invoke(it)) }
            }
        }
    }

    /** Kind 8's tab mediator. */
    val mediator: Any?
        get() = secondary

    /** Kind 8's tab labels: page i shows the gallery's i-th tag. */
    fun configureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        tab.text = app.jigsaw.category.CategoryNames.getName(app.jigsaw.category.CategoryNames.tagIds[position])
    }

    fun removeFromParent() {
        // A missing parent, or one that is not a ViewGroup, makes this a no-op.
        val parent: ViewParent? = getContainerView().parent
        ((parent as? ViewGroup) ?: return).removeView(getContainerView())
    }

    fun getContainerView(): ViewGroup {
        return (secondary as Lazy<*>).value as ViewGroup
    }

    fun addToRootView() {
        // The container is attached to the window's root view, above the content view, not inside
        // it.
        val rootView: View = (primary as SplashActivity).findViewById<ViewGroup>(android.R.id.content)!!
            .rootView
        ((rootView as? ViewGroup) ?: return).addView((secondary as Lazy<*>).value as ViewGroup)
    }

    fun readLongPreference(key: String?): Long? {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        // The query has one bind slot, and bind indexes start at 1.
        val q = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        if (key == null) q.bindNull(1) else q.bindString(1, key)
        var longValue: Long? = null
        database.assertNotSuspendingTransaction()
        val c: Cursor = database.query(q)
        try {
            // The result is null both when no row matches and when the stored value is SQL NULL.
            if (c.moveToFirst() && !c.isNull(0)) {
                longValue = c.getLong(0)
            }
        } finally {
            // The cursor is closed and the query released even if reading throws.
            c.close()
            q.release()
        }
        return longValue
    }

    fun insertEntity(preference: Preference?) {
        with(primary as WorkDatabase_Impl) {
            assertNotSuspendingTransaction()
            beginTransaction()
            // setTransactionSuccessful() runs only if insert succeeds, but endTransaction() always
            // runs.
            try {
                (secondary as b_2).insert(preference)
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    fun createMarkerFile() {
        val sessionId: String = primary as String
        try {
            val rootFile: File = secondary as File
            // An existing marker is left as is because createNewFile returns false rather than
            // throwing. An IOException is logged and not rethrown.
            File(rootFile, sessionId).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $sessionId", e)
        }
    }

    fun putRegistration(
        cls: Class<*>?,
        keyClass: Class<*>?,
        valueClass: Class<*>?,
        registrations: List<*>?
    ) {
        // Writes to the shared map are serialized on the map itself. The key combines all three
        // classes.
        synchronized(secondary as androidx.collection.ArrayMap<*, *>) {
            (secondary as androidx.collection.ArrayMap<Any?, Any?>).put(
                com.bumptech.glide.util.MultiClassKey(
                    cls!!,
                    keyClass!!,
                    valueClass
                ), registrations
            )
        }
    }

    fun parseConstraintStates(context: Context, parser: XmlResourceParser) {
        val set = ConstraintSet()
        val attributeCount = parser.attributeCount
        // Only the first "id" attribute is handled, because the method returns after storing its
        // set. With no "id" attribute nothing is stored.
        for (i in 0 until attributeCount) {
            if ("id" == parser.getAttributeName(i)) {
                val str: String = parser.getAttributeValue(i)
                // A value such as "@+id/name" is looked up as a resource. getIdentifier returns 0,
                // not -1, for an unknown name, so the numeric fallback runs only for values
                // without '/'.
                var id = if (str.contains("/")) {
                    context.resources
                        .getIdentifier(
                            str.substring(str.indexOf('/') + 1),
                            "id", context.packageName
                        )
                } else {
                    -1
                }
                if (id == -1) {
                    if (str.length > 1) {
                        // The first character is dropped and the rest must be decimal, so "x12"
                        // gives 12. A non-numeric tail throws NumberFormatException.
                        id = str.substring(1).toInt()
                    } else {
                        // When the id cannot be resolved it stays -1, and the set is still stored
                        // under -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                // Parse and IO errors are logged and swallowed by ConstraintSet.load.
                set.load(context, parser)
                (secondary as SparseArray<Any?>).put(id, set)
                return
            }
        }
    }

    override fun onComplete(task: Task<Void>) {
        val owner = primary as MutableCollection<*>
        val downstreamTask: TaskCompletionSource<*> = secondary as TaskCompletionSource<*>
        // The downstream source is removed under the owner's lock whatever the task outcome was.
        synchronized(owner) { owner.remove(downstreamTask) }
    }

    override fun then(ignored: Void?): Task<Void> {
        val controller = secondary as Map<String, Any?>
        // This blocks the calling thread until the executor task finishes.
        val settings = (primary as ExecutorService).submit(
            controller["fetch"] as Callable<*>
        ).get() as JSONObject?
        var writer: FileWriter? = null
        // A null result writes nothing and publishes nothing, yet the returned task still
        // succeeds.
        if (settings != null) {
            val parsedSettings: JSONObject = (controller["parser"] as (JSONObject) -> JSONObject).invoke(settings)
            val cacheIo = controller["cacheFile"] as File
            val expiresAt = parsedSettings.optLong("expires_at")
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry is written into the JSON itself, so the cache file carries it.
                settings.put("expires_at", expiresAt)
                writer = FileWriter(cacheIo)
                writer.write(settings.toString())
                writer.flush()
            } catch (e: Exception) {
                // A failed cache write is only logged. The instance id is still saved and the
                // settings still published.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // The writer is closed here even when opening or writing failed.
                try { writer?.close() } catch (e: IOException) { Log.e("FirebaseCrashlytics", "Failed to close settings writer.", e) }
            }
            // The settings are stored and the waiting source is completed only after the cache
            // write attempt. trySetResult leaves an already completed source unchanged.
            Log.d("FirebaseCrashlytics", "Loaded settings: $settings")
            val instanceId = controller["instanceId"] as String?
            val editor: SharedPreferences.Editor = (controller["context"] as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit()
            editor.putString("existing_instance_identifier", instanceId)
            // apply() writes asynchronously and does not report failure.
            editor.apply()
            (controller["settings"] as AtomicReference<Any?>).set(parsedSettings)
            ((controller["settingsTask"] as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(parsedSettings)
        }
        return Tasks.forResult<Void>(null)
    }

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
                f1.viewModelFactory = DelegatingAdapter(Collections.singletonMap(app.jigsaw.categories.NoOpPictureViewModel::class.java, primary as javax.inject.Provider<*>), 3)
                f1.dimens = mainInjector.screenMetricsProvider.get()
                f1.imageCache = mainInjector.pictureUrlResolverProvider.get()
                f1.loaderHelper = splitPresenter1.dialogFactoryProvider.get()
                f1.resourceHelper = mainInjector.appConfigProvider.get()
            }

            5 -> {
                val f = fragment as ItemListFragment
                val splitPresenter = secondary as ActivityComponent
                DaggerFragment_MembersInjector.injectAndroidInjector(f, splitPresenter.appComponent.screenInjector)
                val mainInjector = splitPresenter.activityModule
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
                settings.billingHelper = splitPresenter2.adManagerProvider.get()
                settings.languageHelper = splitPresenter2.rateDialogControllerProvider.get()
                settings.preferences = mainInjector.soundManagerProvider.get()
                settings.sizes = mainInjector.screenMetricsProvider.get()
                settings.adHelper = mainInjector.appConfigProvider.get()
                settings.viewModelFactory = DelegatingAdapter(Collections.singletonMap(app.settings.SettingViewModel::class.java, primary as javax.inject.Provider<*>), 3)
                settings.themeHelper = mainInjector.assetsProvider.get()
            }
        }
    }
}
