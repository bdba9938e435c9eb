/*
 * One object plays several roles, and each method casts the untyped delegate field to the type
 * that role needs, so a method works only when delegate holds the matching object. It builds
 * objects through a no-arg constructor, resolves view models from a class-keyed provider map,
 * injects an activity from a component, and relays ad events to an interstitial adapter. The kind
 * number picks the default delegate and the toString format.
 */
package app.adapter2

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.manager.RequestManagerFragment
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.gson.internal.ObjectConstructor
import com.vungle.ads.D0_2
import com.vungle.ads.L_2
import com.vungle.ads.x_2
import com.vungle.mediation.VungleInterstitialAdapter
import cos.mos.jigsaw.DummyAdActivity
import javax.inject.Provider
import androidx.lifecycle.viewmodel.CreationExtras
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import app.di.AppComponent
import dagger.MembersInjector

/** Adapter com que o app todo implementa interfaces do AndroidX/Material/Glide/SDKs. */
class DelegatingAdapter(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int
) : ViewModelProvider.Factory,
    MembersInjector<Any?>,
    ObjectConstructor<Any>,
    L_2 {

    /**
     * Kind 14 starts with a null delegate, and every other kind starts with an empty HashSet, the
     * shape that elements() expects.
     */
    constructor(kind: Int) : this(if (kind == 14) null else HashSet<Any?>(), kind)

    override fun construct(): Any {
        // The invoked constructor's own exception is unwrapped as the cause, and an access failure
        // becomes an AssertionError.
        val c = delegate as Constructor<*>
        return try {
            c.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $c with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $c with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun onAdLoaded(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        // Each relayed event goes to whatever VungleInterstitialAdapter.k yields for the adapter,
        // and it is skipped when that is null.
        VungleInterstitialAdapter.k(adapter)?.onAdLoaded(adapter)
    }

    override fun injectMembers(instance: Any?) {
        val activity = instance as DummyAdActivity
        val component = delegate as AppComponent
        // The provider is asked again on every injection.
        activity.adRegistry = component.modules.adRegistryProvider.get()
    }

    override fun onAdClicked(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdClicked(adapter)
    }

    override fun onAdFailedToLoad(ad: x_2, error: D0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        // Load failures are logged and relayed, while play failures below are only logged.
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdFailedToLoad(adapter, adError)
    }

    override fun onAdFailedToPlay(ad: x_2, error: D0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(ad: x_2) {}

    override fun onAdLeftApplication(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdLeftApplication(adapter)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val providers = delegate as Map<*, *>
        // An exact key match is used first; otherwise any registered subtype qualifies, and the
        // last one met in iteration wins, so asking for a base class with two registered
        // subclasses returns the later one's provider.
        var viewModel = providers[modelClass] as Provider<*>?
        if (viewModel == null) {
            for ((key, value) in providers) {
                if (modelClass.isAssignableFrom(key as Class<*>)) {
                    viewModel = value as Provider<*>?
                }
            }
        }
        // No match throws IllegalArgumentException.
        require(viewModel != null) { "unknown model class $modelClass" }
        return viewModel.get() as T
    }

    /**
     * Extras are ignored.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass)

    override fun onAdEnd(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        // End is reported as closed and start as opened.
        VungleInterstitialAdapter.k(adapter)?.onAdClosed(adapter)
    }

    override fun onAdStart(ad: x_2) {
        val adapter = delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdOpened(adapter)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 11 appends the delegate, which may be null.
            11 -> "${super.toString()}{fragment=${delegate as RequestManagerFragment?}}"
            else -> super.toString()
        }
    }
    fun elements(): Set<Any?> {
        // This is a read-only view of the live set, not a copy.
        val set = delegate as HashSet<Any?>
        synchronized(set) {
            return Collections.unmodifiableSet(set)
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: DelegatingAdapter? = null
    }
}
