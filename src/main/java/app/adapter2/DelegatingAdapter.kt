package app.adapter2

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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.manager.RequestManagerFragment
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.internal.ObjectConstructor
import com.vungle.ads.D0_2
import com.vungle.ads.L_2
import com.vungle.ads.x_2
import com.vungle.mediation.VungleInterstitialAdapter
import cos.mos.jigsaw.DummyAdActivity
import javax.inject.Provider
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.util.Collections
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.di.AppComponent
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader
import dagger.MembersInjector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** Adapter com que o app todo implementa interfaces do AndroidX/Material/Glide/SDKs. */
class DelegatingAdapter(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int
) : Flow<Any?>, ViewModelProvider.Factory,
    MembersInjector<Any?>,
    ModelLoaderFactory<Any, Any>,
    AssetUriLoader.AssetFetcherFactory<Any>,
    UriLoader.LocalUriFetcherFactory<Any>,
    ObjectConstructor<Any>,
    MenuPresenter.Callback,
    OnApplyWindowInsetsListener,
    L_2 {

    constructor(function: suspend FlowCollector<Any?>.() -> Unit) : this(function, 2)
    /**
     * The value is stored with the "UnityScar" prefix in front of it.
     */
    constructor(value: String) : this("UnityScar" + value, 12)
    /**
     * Kind 14 leaves delegate null, and every other kind gets an empty HashSet. elements() casts
     * delegate to HashSet, so it works only for adapters built with a kind other than 14.
     */
    constructor(kind: Int) : this(if (kind == 14) null else HashSet<Any?>(), kind)
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 8
    )

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        // Kind 5 loads from an AssetManager, and kind 6 loads from Resources, resolving through
        // the Uri to AssetFileDescriptor loader. Every other kind wraps this adapter in a
        // UriLoader.
        return when (kind) {
            5 -> AssetUriLoader(delegate as AssetManager, this)
            6 -> ResourceLoader(
                delegate as Resources,
                multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java)
            )

            else -> UriLoader(this)
        } as ModelLoader<Any, Any>
    }

    override fun teardown() {}

    fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? =
        try {
            (delegate as ContentProviderClient?)?.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (remoteException: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", remoteException)
            null
        }

    fun close() {
        when (val client = delegate as ContentProviderClient?) {
            // acquireUnstableContentProviderClient returns null when no provider matches the uri,
            // so there is nothing to close.
            null -> return
            is AutoCloseable -> client.close()
            else -> client.release()
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The flow builder's own collector checks the context and is released afterwards.
        flow(delegate as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
    }

    override fun construct(): Any {
        val c = delegate as Constructor<*>
        return try {
            c.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $c with no args", e)
        } catch (e: InvocationTargetException) {
            // The target exception is unwrapped so the constructor's own error becomes the cause,
            // not the reflection wrapper.
            throw RuntimeException("Failed to invoke $c with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun build(uri: Uri): DataFetcher<Any> =
        FileDescriptorLocalUriFetcher(delegate as ContentResolver, uri) as DataFetcher<Any>
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<Any> =
        FileDescriptorAssetPathFetcher(manager, path) as DataFetcher<Any>
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        if (kind != 18) {
            val presenter = delegate as BaseMenuPresenter
            // The presenter's own menu (a protected field of the library) is not compared here.
            // null checks
            (menu as SubMenuBuilder).item.javaClass
            presenter.javaClass
            val callback = presenter.callback
            return callback != null && callback.onOpenSubMenu(menu)
        } else {
            // AppCompatDelegateImpl's own callback, whose state the library keeps to itself.
            return true
        }
    }

    override fun onAdLoaded(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        // If k returns null, the event is dropped silently.
        VungleInterstitialAdapter.k(adapter)?.onAdLoaded(adapter)
    }

    override fun injectMembers(instance: Any?) {
        val activity = instance as DummyAdActivity
        val component = delegate as AppComponent
        // A fresh get() is made on every injection, so each activity gets whatever the provider
        // returns at that time.
        activity.adRegistry = component.modules.adRegistryProvider.get()
    }

    override fun onAdClicked(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdClicked(adapter)
    }

    override fun onAdFailedToLoad(ad: x_2, error: D0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdFailedToLoad(adapter, adError)
    }

    /**
     * Playback failures are only logged and are not forwarded to any listener.
     */
    override fun onAdFailedToPlay(ad: x_2, error: D0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    /**
     * Impressions are not forwarded.
     */
    override fun onAdImpression(ad: x_2) {}

    override fun onAdLeftApplication(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdLeftApplication(adapter)
    }

    @Throws(IOException::class)
    fun openChannel(): FileChannel {
        val descriptor = delegate as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. It is closed before
        // throwing because no stream will take ownership of it.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // From here the stream owns the descriptor, so closing the returned channel also closes
        // the descriptor.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val providers = delegate as Map<*, *>
        var viewModel = providers[modelClass] as Provider<*>?
        if (viewModel == null) {
            // This loop has no break, so when several keys are subtypes of modelClass, the last
            // one visited wins. Its order follows the map's iteration order.
            for ((key, value) in providers) {
                if (modelClass.isAssignableFrom(key as Class<*>)) {
                    viewModel = value as Provider<*>?
                }
            }
        }
        // An unmatched class fails with IllegalArgumentException instead of returning null.
        require(viewModel != null) { "unknown model class $modelClass" }
        return viewModel.get() as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass)

    /**
     * The end of an ad is reported to the listener as closed.
     */
    override fun onAdEnd(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdClosed(adapter)
    }

    /**
     * The start of an ad is reported to the listener as opened.
     */
    override fun onAdStart(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdOpened(adapter)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = delegate as AppBarLayout
        // AppBarLayout keeps the insets it is given in private state that its own listener sets;
        // here the layout is only asked to lay out again.
        appBarLayout.requestLayout()
        // The insets are returned unchanged, so children still receive them.
        return insets
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 11 appends its fragment. A null delegate prints as null.
            11 -> "${super.toString()}{fragment=${delegate as RequestManagerFragment?}}"
            else -> super.toString()
        }
    }
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (kind != 18) {
            if (menu is SubMenuBuilder) {
                // Closing a submenu first closes its whole root menu, and only then notifies the
                // callback.
                menu.getRootMenu().close(false)
            }
            val callback = (delegate as BaseMenuPresenter).callback
            callback?.onCloseMenu(menu, allMenusAreClosing)
        } else {
            // AppCompatDelegateImpl closes its own panels; their state is private to the library.
        }
    }

    fun elements(): Set<Any?> {
        // The result is a read-only view of this set, not a copy, so later changes to the set show
        // through it. The lock is held only while the view is created.
        val set = delegate as HashSet<Any?>
        synchronized(set) {
            return Collections.unmodifiableSet(set)
        }
    }

    companion object {
        /**
         * Volatile makes an assignment visible to other threads without extra locking.
         */
        @Volatile
        @JvmField
        var instance: DelegatingAdapter? = null
    }
}
