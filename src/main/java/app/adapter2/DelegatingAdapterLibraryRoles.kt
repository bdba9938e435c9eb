/*
 * Serves many unrelated roles from one class, chosen by kind: flow collection, a font content
 * query, Glide loader and fetcher factories, AppCompat menu callbacks, Crashlytics session file
 * lookups, a file channel, an app bar insets listener, a DataStore corruption handler, a transport
 * component build and a settings parse. The single delegate field holds the object a role works
 * on, and each method casts it to the type that role expects. A method called on an instance of
 * another kind fails on that cast. The secondary constructors pick the kind from the argument's
 * type, so callers of those roles never pass a kind number.
 */
package app.adapter2

import actionmenu.ActionMenuPresenter
import ads.AdService
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.lifecycle.W_2
import androidx.lifecycle.Z
import appcompat.DelegateImpl
import appcompat.PanelFeatureState
import appdi.AppComponent
import backends.InstanceFactory
import backends.RegistryFactory
import channels.ChannelProvider
import com.bumptech.glide.manager.RequestManagerFragment
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.internal.ObjectConstructor
import com.vungle.ads.D0_2
import com.vungle.ads.L_2
import com.vungle.ads.x_2
import com.vungle.mediation.VungleInterstitialAdapter
import concurrency.ExecutorUtils
import corruption.CorruptionException
import corruption.CorruptionHandler
import cos.mos.jigsaw.DummyAdActivity
import crashcommon.NativeCoreFiles
import crashcommon.TimeProvider
import crashnative.NativeSessionFileProvider
import crashreport.ApplicationExitInfo
import crashsessions.SessionFiles
import daggerinternal.DoubleCheck
import eventstore.StoreFactory
import fetchers.AssetPathFetcher
import fetchers.DataFetcher
import fetchers.LocalUriFetcher
import flowinternal.SafeCollector
import flows.Flow
import flows.FlowCollector
import fonts.ContentQueryWrapper
import inject.Provider
import injection.MembersInjector
import menus.MenuBuilder
import menus.MenuPresenterCallback
import menus.SubMenuBuilder
import modelloaders.AssetFetcherFactory
import modelloaders.LocalUriFetcherFactory
import modelloaders.ModelLoader
import modelloaders.ModelLoaderFactory
import modelloaders.MultiModelLoaderFactory
import modelloaders.ResourceAssetLoader
import modelloaders.UriLoader
import org.json.JSONException
import org.json.JSONObject
import requesttree.RequestTreeNode
import scheduling.DefaultSchedulerFactory
import settings.Settings
import settings.SettingsJsonTransform
import settingsdefaults.DefaultSettingsJsonTransform
import settingsv3.SettingsV3JsonTransform
import text.StringUtils
import transport.CompositeFactory
import transport.ConfigFactory
import transport.ExecutorFactory
import transport.TransportComponent
import uploader.UploaderFactory
import uploader.WorkInitializerFactory
import viewmodel.CreationExtras
import viewsupport.ApplyInsetsListener
import viewsupport.InsetsCompat
import viewsupport.ViewSupport
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ExecutorService
import kotlin.coroutines.coroutineContext

/**
 * The roles of DelegatingAdapter that only libraries ran, as they stood in it: kotlinx.coroutines'
 * flow builder (kind 2), Unity's SCAR key (kind 12), DataStore's corruption handler (kind 17), the
 * font provider's content query (kind 8), Glide's URI, asset and resource loader factories,
 * AppCompat's menu presenter callbacks (kind 18 and the action menu's), Crashlytics' native
 * session files and settings parser, a file channel provider, AppBarLayout's insets listener and
 * datatransport's component builder. The libraries run their own copies and nothing in the game
 * builds these kinds, so this file stays out of the build.
 */
class DelegatingAdapterLibraryRoles(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int
) : Flow, Z,
    MembersInjector,
    ModelLoaderFactory,
    AssetFetcherFactory,
    LocalUriFetcherFactory,
    ContentQueryWrapper,
    ChannelProvider,
    RequestTreeNode,
    ObjectConstructor<Any>,
    CorruptionHandler,
    MenuPresenterCallback,
    NativeSessionFileProvider,
    ApplyInsetsListener,
    org.chromium.net.c_2,
    L_2 {

    /**
     * The block is kept as the delegate and rerun by collect for every collector, so each
     * collection starts the block afresh.
     */
    constructor(function: suspend FlowCollector.() -> Unit) : this(function, 2)
    /**
     * The delegate becomes the string StringUtils.concat builds from the prefix "UnityScar" and
     * the given value.
     */
    constructor(value: String) : this(StringUtils.concat("UnityScar", value), 12)
    /**
     * invoke later calls this function with the CorruptionException and returns whatever it
     * produces.
     */
    constructor(produceNewData: (CorruptionException) -> Any?) : this(produceNewData, 17)
    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, so the
     * delegate may be null; query and close both allow for that.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 8
    )

    /**
     * The loader depends on kind: 5 reads through the AssetManager with this as its fetcher
     * factory, 6 maps resources onto the Uri-to-AssetFileDescriptor loader that multiFactory
     * supplies, and any other kind wraps this in a UriLoader. For 5 and the default, the
     * buildFetcher overloads below therefore decide what actually loads.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            5 -> ResourceAssetLoader(0, delegate as AssetManager, this)
            6 -> ResourceAssetLoader(
                delegate as Resources,
                multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java)
            )

            else -> UriLoader(this)
        }
    }

    /**
     * A null client yields a null cursor without a call. A RemoteException from the provider's
     * process is logged and also yields null, so callers must treat null as a failed query. Sort
     * order and cancellation are both passed as null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? =
        try {
            (delegate as ContentProviderClient?)?.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (remoteException: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", remoteException)
            null
        }

    override fun close() {
        // A null client needs nothing. An AutoCloseable client is closed, and any other client is
        // released.
        when (val client = delegate as ContentProviderClient?) {
            null -> return
            is AutoCloseable -> client.close()
            is ExecutorService -> ExecutorUtils.close(client)
            else -> client.release()
        }
    }

    override suspend fun collect(collector: FlowCollector) {
        // SafeCollector ties emissions to the collecting coroutine's context.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (delegate as suspend FlowCollector.() -> Unit).invoke(safeCollector)
        } finally {
            // Runs in finally, so it also happens when the block throws or the coroutine is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }


    override fun buildFetcher(uri: Uri): DataFetcher = LocalUriFetcher(delegate as ContentResolver, uri, 1)
    /**
     * A null native core makes this cast throw. getApplicationExitInfo instead returns null in
     * that case.
     */
    override fun getMinidumpFile(): File =
        ((delegate as SessionFiles).nativeCore as NativeCoreFiles).minidumpFile as File
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher = AssetPathFetcher(manager, path, 0)
    override fun getMetadataFile(): File = (delegate as SessionFiles).metadataFile as File
    /**
     * Kind 18 handles the AppCompat delegate's menus. Every other kind handles an action menu
     * presenter's submenus.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        if (kind != 18) {
            val presenter = delegate as ActionMenuPresenter
            // Opening the presenter's own menu returns false. A submenu is passed to the
            // presenter's callback, and the answer is false when there is no callback.
            return if (menu !== presenter.menu) {
                // null checks
                (menu as SubMenuBuilder).item.javaClass
                presenter.javaClass
                val callback = presenter.callback
                return callback != null && callback.onOpenSubMenu(menu)
            } else false
        } else {
            val delegateImpl = delegate as DelegateImpl
            // The window callback hears of the opening only for a root menu, only with an action
            // bar, and only while the delegate is not destroyed. This branch returns true either
            // way.
            if (menu === menu.getRootMenu() && delegateImpl.hasActionBar) {
                val windowCallback = delegateImpl.window.callback
                if (windowCallback != null && !delegateImpl.destroyed) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
            return true
        }
    }


    override fun getDeviceFile(): File = (delegate as SessionFiles).deviceFile as File

    override fun getSessionFile(): File = (delegate as SessionFiles).sessionFile as File


    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val descriptor = delegate as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. It is closed before the
        // throw so it does not leak.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // The auto-closing stream closes the descriptor when the returned channel's stream is
        // closed.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    override fun getApplicationExitInfo(): ApplicationExitInfo? {
        val nativeCore = (delegate as SessionFiles).nativeCore as NativeCoreFiles?
        return nativeCore?.applicationExitInfo as ApplicationExitInfo?
    }


    override fun getAppFile(): File = (delegate as SessionFiles).appFile as File

    override fun getOsFile(): File = (delegate as SessionFiles).osFile as File
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val appBarLayout = delegate as AppBarLayout
        // triggers static initialization
        val viewMap = ViewSupport.viewMap
        // Insets are kept only when the app bar fits system windows; otherwise null is stored.
        val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
        // Layout is requested only when the stored insets change, so repeated identical dispatches
        // cost nothing. The insets are returned unconsumed either way.
        if (!Objects.equals(appBarLayout.g, newInsets)) {
            appBarLayout.g = newInsets
            // The bar draws only when p is set and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.p != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (kind != 18) {
            if (menu is SubMenuBuilder) {
                // Closing a submenu closes its whole root menu with false.
                menu.parentMenu.getRootMenu().close(false)
            }
            val callback = (delegate as ActionMenuPresenter).callback
            callback?.onCloseMenu(menu, allMenusAreClosing)
        } else {
            val delegateImpl = delegate as DelegateImpl
            val rootMenu = menu.getRootMenu()
            val isSubMenu = rootMenu !== menu
            // Panels hold root menus, so a submenu is looked up through its root.
            val closedMenu = if (isSubMenu) rootMenu else menu
            val panels = delegateImpl.panels
            val count = panels?.size ?: 0
            var panel: PanelFeatureState? = null
            // This is a linear search that keeps the first panel holding the menu. The !! cannot
            // fail, because count is 0 when panels is null.
            for (index in 0 until count) {
                val candidate = panels!![index]
                if (candidate != null && candidate.menu === closedMenu) {
                    panel = candidate
                    break
                }
            }
            if (panel != null) {
                // For a submenu, the panel is reported closed with the root menu and then closed
                // with true. A root menu closes with the caller's allMenusAreClosing.
                if (isSubMenu) {
                    delegateImpl.callOnPanelClosed(panel.featureId, panel, rootMenu)
                    delegateImpl.closePanel(panel, true)
                } else {
                    delegateImpl.closePanel(panel, allMenusAreClosing)
                }
            }
        }
    }
    override operator fun invoke(exception: CorruptionException): Any? =
        (delegate as (CorruptionException) -> Any?)(exception)

    fun buildComponent(): TransportComponent {
        // A missing context throws IllegalStateException naming android.content.Context before
        // anything is built.
        val context = delegate as Context? ?: throw IllegalStateException(
            Context::class.java.canonicalName + " must be set"
        )
        val component = TransportComponent()
        // DoubleCheck providers create their value once and then hand out that same instance. This
        // is why the executor, backend registry, event store and runtime are shared by every
        // factory that receives them.
        component.executorProvider = DoubleCheck.provider(ExecutorFactory.INSTANCE)
        val contextProvider = InstanceFactory(context, 1)
        component.contextProvider = contextProvider
        val creationContextProvider = InstanceFactory(contextProvider, 0)
        component.backendRegistryProvider =
            DoubleCheck.provider(RegistryFactory(contextProvider, creationContextProvider, 0))
        val storeContextProvider = component.contextProvider
        // The schema manager must be set before the event store is built, since the store's
        // factory reads it.
        component.schemaManagerProvider = StoreFactory(storeContextProvider, 1)
        val packageNameProvider = DoubleCheck.provider(StoreFactory(storeContextProvider, 0))
        val schemaManagerProvider = component.schemaManagerProvider
        val eventStoreProvider =
            DoubleCheck.provider(RegistryFactory(schemaManagerProvider, packageNameProvider, 1))
        component.eventStoreProvider = eventStoreProvider
        val configFactory = ConfigFactory(1)
        val schedulerContextProvider = component.contextProvider
        val workSchedulerFactory =
            CompositeFactory(schedulerContextProvider, eventStoreProvider, configFactory, 1)
        val executorProvider = component.executorProvider
        val backendRegistryProvider = component.backendRegistryProvider
        val schedulerFactory = DefaultSchedulerFactory(
            executorProvider,
            backendRegistryProvider,
            workSchedulerFactory,
            eventStoreProvider,
            eventStoreProvider
        )
        val uploaderFactory = UploaderFactory(
            schedulerContextProvider,
            backendRegistryProvider,
            eventStoreProvider,
            workSchedulerFactory,
            executorProvider,
            eventStoreProvider,
            eventStoreProvider
        )
        val workInitializerFactory = WorkInitializerFactory(
            executorProvider,
            eventStoreProvider,
            workSchedulerFactory,
            eventStoreProvider
        )
        // The runtime combines the scheduler, uploader and work initializer, and is itself created
        // only once.
        component.runtimeProvider = DoubleCheck.provider(
            CompositeFactory(schedulerFactory, uploaderFactory, workInitializerFactory, 0)
        )
        return component
    }


    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): Settings {
        // A missing or non-integer version throws JSONException to the caller.
        val i = obj.getInt("settings_version")
        // Only version 3 gets the V3 transform. Any other version, e.g. 2, is logged and parsed
        // with the defaults.
        val settingsJsonTransform: SettingsJsonTransform = when (i) {
            3 -> SettingsV3JsonTransform(25)
            else -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.",
                    null
                )
                DefaultSettingsJsonTransform(24)
            }
        }
        // The delegate supplies the current time used while the settings are built.
        return settingsJsonTransform.buildFromJson(delegate as TimeProvider, obj)
    }

}
