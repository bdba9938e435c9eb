package dispatch

import room.internal.ConversionTracker

import app.input.Piece
import app.input.PieceCell

import app.layout.PooledPiece
import app.layout.RadialLayout
import app.layout.Viewport

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.j_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import metadata.KeysMap
import metadata.MetadataStore

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.k_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.AFLogger
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.n_2

import adevents.AdEventHandler
import app.britenor.TaskRunner
import app.jigsaw.core.AdRevenueTracker
import jigsaw.gdx.observers.PendingTask
import jigsaw.hints.HintController
import u6.OnceConsumer

import java.util.Arrays
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import session.SessionMetadata
import com.appsflyer.AppsFlyerLib

/**
 * The branches of DispatchRunnable that only libraries ran, as they stood in it: androidx
 * Activity's and ProcessLifecycleOwner's internals, Firebase Crashlytics' user-metadata writes
 * (not in this build) and an AppsFlyer logger internal. They reach private members of those
 * libraries, which run their own code; nothing calls them, so this file stays out of the build.
 */
class DispatchRunnableLibraryRoles(val target: Any, val mode: Int) : Runnable {

    /**
     * Clears the pending flush and, if the key map was marked as changed, writes it out.
     */
    private fun performFlushOperations() {
        val tracker = target as ConversionTracker
        val markableRef = tracker.mFlushExecutor as AtomicReference<Any?>
        markableRef.set(null)
        // The snapshot and the mark reset share one lock on the tracker, so no thread locking the
        // tracker sees the mark cleared without the snapshot taken.
        val keys = synchronized(tracker) {
            val flushMarkableRef = tracker.mStorageManager as AtomicMarkableReference<KeysMap>
            if (flushMarkableRef.isMarked) {
                val snapshot = flushMarkableRef.reference.keySnapshot()
                flushMarkableRef.set(flushMarkableRef.reference, false)
                snapshot
            } else {
                null
            }
        }
        // The write runs outside the lock, and nothing is written when the map was not marked.
        if (keys != null) {
            val metadata = tracker.metadata as SessionMetadata
            (metadata.store as MetadataStore).writeKeys(metadata.sessionId as String, keys, tracker.isInternal)
        }
    }

    override fun run() {
        when (mode) {
            4 -> {
                // Run the saved runnable once, then clear it
                val disp = target as androidx.activity.h_2
                val save = disp.b
                if (save != null) {
                    // The runnable stays set if run() throws, since it is cleared only after run()
                    // returns.
                    save.run()
                    disp.b = null
                    return
                }
                return
            }

            5 -> {
                j_2.a(target as j_2)
                return
            }

            6 -> {
                // Dispatch pause and then stop once the counters have dropped to zero
                val lc = target as ProcessLifecycleOwner
                val registry = lc.f
                if (lc.b == 0) {
                    lc.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs c, which is set only in the block above, so a stop is never
                // dispatched before a pause has been.
                if (lc.a == 0 && lc.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lc.d = true
                }
                return
            }

            7 -> {
                // Write the user id if it was marked as changed
                val ht = target as SessionMetadata
                val ref = ht.userId as AtomicMarkableReference<String?>
                val idStr: String?
                var go = false
                // The mark is read and cleared under one lock, so two runs cannot both write the
                // same change. The store write happens after the lock is released.
                synchronized(ref) {
                    go = ref.isMarked
                    if (go) {
                        idStr = ref.reference
                        ref.set(idStr, false)
                    } else {
                        idStr = null
                    }
                }
                if (!go) return
                val metadataStore = ht.store as MetadataStore
                // idStr can be null when a null id was marked.
                metadataStore.writeUserId(ht.sessionId as String, idStr)
                return
            }

            8 -> {
                performFlushOperations()
                return
            }

            19 -> {
                AFLogger.b(target as Function1<*, *>)
                return
            }

            28 -> {
                // Run the task at most once
                val pi = target as PendingTask
                // done is set before the task runs, so a reentrant call or a task that throws
                // never runs it a second time.
                if (pi.done) return
                pi.done = true
                pi.task.run()
                return
            }

        }
    }
}
