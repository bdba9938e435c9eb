/*
 * Runs one action, chosen by an integer mode, on an untyped target, so one Runnable class can be
 * posted for many unrelated callbacks. Most modes cast the target and pass it to one static method
 * of an ad or SDK class. Mode 1 refits a viewport, mode 3 invalidates an activity's options menu,
 * and mode 2 rebuilds a radial layout's pooled nodes near the end of a puzzle. Every mode not
 * listed, including 4 through 8 and 19, treats the target as a HintController and spends a ghost
 * or hint, or raises a one-shot signal. The target's type must match the mode, because each branch
 * casts without checking.
 */
package dispatch

import app.input.Piece
import app.input.PieceCell

import app.layout.PooledPiece
import app.layout.RadialLayout
import app.layout.Viewport

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.k_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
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

import com.vungle.ads.internal.presenter.AdEventListener as AdEventHandler
import app.britenor.TaskRunner
import app.jigsaw.core.AdRevenueTracker
import jigsaw.hints.HintController
import u6.OnceConsumer

import java.util.Arrays
import com.appsflyer.AppsFlyerLib

/**
 * A Runnable that performs one of several actions on [target]; [mode] selects the action. Its
 * branches that reached private members of androidx Activity, ProcessLifecycleOwner, Crashlytics
 * and AppsFlyer stand in DispatchRunnableLibraryRoles.kt, out of the build.
 */
class DispatchRunnable(val target: Any, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Every SDK branch has this shape: cast the target, call one static method with
                // it, and return. A target of the wrong type throws ClassCastException before the
                // call.
                InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
                return
            }

            1 -> {
                (target as Viewport).fitToView(false)
                return
            }

            2 -> {
                // Rebuild visible nodes: collect visible, unlocked, incomplete pieces
                val layout = target as RadialLayout
                // layout.nodes is cleared and refilled on every run, even when the threshold check
                // below returns early, so it always holds the current incomplete, unlocked,
                // visible pieces.
                val visiblePieces = layout.nodes
                visiblePieces.clear()
                val pieces = layout.state.pieces.items as List<*>
                var completedPieceCount = 0
                for (piece in pieces) {
                    val pp = piece as Piece
                    if (pp.complete) {
                        // A completed piece adds its cell count rather than 1, so the total is
                        // measured in grid cells and can be compared with gridSize squared.
                        completedPieceCount += pp.cells.size
                    } else if (!pp.isLocked() && pp.isVisible()) {
                        visiblePieces.add(pp)
                    }
                }

                val gridSize = layout.state.gridSize
                val incompletePieceCount = gridSize * gridSize - completedPieceCount

                // Only rebuild once at most 15% of the grid is left
                val completionThreshold = Math.round((gridSize * gridSize).toFloat() * 0.15f)
                // With gridSize 10 the grid has 100 cells and the threshold is round(15.0) = 15.
                // If 86 cells are completed, 14 remain and the rebuild goes on; if 80 are
                // completed, 20 remain and it returns here.
                if (incompletePieceCount > completionThreshold) return

                var i: Int

                // Free currently visible nodes
                val nodePool = layout.pool
                val vnList = layout.visibleNodes
                // The size is read once, and each node goes back to the pool before the list is
                // cleared. Clearing first would drop the references without freeing them.
                val size = vnList.size
                i = 0
                while (i < size) {
                    val vn = vnList[i] as PooledPiece
                    i++
                    nodePool.free(vn)
                }
                vnList.clear()

                // Returning here leaves the layout with no pooled nodes, since the earlier ones
                // were freed above.
                if (visiblePieces.isEmpty()) return

                val screenBounds: Rectangle = layout.screenBounds()
                val center: Vector2 = layout.center
                val centerX = center.x
                val centerY = center.y

                // scratchA is filled from the centre before the loop because placeNode reads it
                // for every off-screen piece.
                layout.projectTo(layout.scratchA, centerX, centerY)

                // Animate the cells of pieces on screen; place a pooled node for each piece off screen
                val pieceCount = visiblePieces.size
                i = 0
                while (i < pieceCount) {
                    val pp = visiblePieces[i] as Piece
                    i++
                    val onScreen = RadialLayout.intersects(pp, screenBounds)
                    val cells = pp.cells
                    if (onScreen) {
                        val cellCount = cells.size
                        var j = 0
                        while (j < cellCount) {
                            val cell = cells[j] as PieceCell
                            // Each on-screen cell receives the same animate arguments that
                            // textureHelper receives after the loop.
                            cell.animator.animate(1.0f, 0.0f, 0.4f, 0.1f, 0.4f, 0.2f, 2)
                            j++
                        }
                    } else {
                        val vn = nodePool.obtain() as PooledPiece
                        // placeNode receives vnList before the new node is added to it.
                        layout.placeNode(vn, pp, layout.scratchA, layout.center, vnList)
                        vnList.add(vn)
                    }
                }

                // Animate the texture helper
                layout.textureHelper.animate(1.0f, 0.0f, 0.4f, 0.1f, 0.4f, 0.2f, 2)
            }

            3 -> {
                val frag = target as ComponentActivity
                frag.invalidateOptionsMenu()
                return
            }

            9 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
                return
            }

            10 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
                return
            }

            11 -> {
                MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
                return
            }

            12 -> {
                MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
                return
            }

            13 -> {
                com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
                return
            }

            14 -> {
                com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
                return
            }

            15 -> {
                k_2.b(target as k_2)
                return
            }

            16 -> {
                com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
                return
            }

            17 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
                return
            }

            18 -> {
                MaxAdPlacer.c(target as MaxAdPlacer)
                return
            }

            20 -> {
                UnityAdsImplementation.b(target as IUnityAdsTokenListener)
                return
            }

            21 -> {
                BiddingBaseManager.c(target as BiddingBaseManager)
                return
            }

            22 -> {
                ShowOperationState.a(target as ShowOperationState)
                return
            }

            23 -> {
                BannerView.a(target as BannerView)
                return
            }

            24 -> {
                ScarBannerContainer.a(target as ScarBannerContainer)
                return
            }

            25 -> {
                n_2.b(target as n_2)
                return
            }

            26 -> {
                com.vungle.ads.internal.o_2.a(target as AdEventHandler)
                return
            }

            27 -> {
                c_2.a(target as c_2)
                return
            }

            else -> {
                // Use a ghost or a hint if one is left; otherwise signal that none is available
                val hc = target as HintController
                val q = hc.game
                val taskQueue = q.taskQueue
                val analytics = hc.logger
                val live = hc.hintLiveData
                // pendingStep gates the no-hint signal. The signal is posted only while
                // pendingStep is 0, and setting it to 1 stops this method from posting it again.
                var pending = hc.pendingStep

                // Hint mode 3 only raises the signal and never spends a ghost or a hint.
                if (hc.hintMode == 3) {
                    if (pending == 0) {
                        hc.pendingStep = 1
                        live.setValue(OnceConsumer(true))
                    }
                    return
                }
                if (hc.hintMode == 2) {
                    val ghostState = hc.ghostState
                    val count = ghostState.ghostCount
                    if (count > 0) {
                        ghostState.ghostCount = count - 1
                        // The decremented count is saved at once with apply, which writes
                        // asynchronously, so the stored value keeps up with the in-memory one.
                        ghostState.prefs.edit().putInt("ghostCount", ghostState.ghostCount).apply()
                        analytics.logClickEvent("Ghost", "Used")
                        // The ghost action is queued before syncState, so the controller's state
                        // is synced right after the task is queued.
                        taskQueue.post(TaskRunner(q, 2, 9))
                        hc.syncState()
                        return
                    }
                    // With no ghosts left, mode 2 falls back to the same one-shot signal as modes
                    // 3 and 4.
                    if (pending == 0) {
                        hc.pendingStep = 1
                        live.setValue(OnceConsumer(true))
                    }
                    return
                }
                // Every hint mode other than 1, 2 and 3 returns here. Only mode 4 raises the
                // signal; any other value does nothing.
                if (hc.hintMode != 1) {
                    if (hc.hintMode == 4 && pending == 0) {
                        hc.pendingStep = 1
                        live.setValue(OnceConsumer(true))
                    }
                    return
                }
                val hintState = hc.hintState
                val count = hintState.hintCount
                if (count > 0) {
                    hintState.hintCount = count - 1
                    // A hint is spent only when the count is positive, so hintCount never goes
                    // below 0 through this method.
                    hintState.prefs.edit().putInt("hintCount", hintState.hintCount).apply()
                    analytics.logClickEvent("Hint", "Used")
                    val analyticsLogger = analytics.analyticsLogger
                    val prefs = analyticsLogger.prefs
                    // useHintCount is a lifetime counter kept apart from hintCount and only grows,
                    // by one per hint used. For example, a stored 4 becomes 5.
                    val newCount = prefs.getInt("useHintCount", 0) + 1
                    prefs.edit().putInt("useHintCount", newCount).apply()
                    // When the new total is one of the values in
                    // AdRevenueTracker.dailyPicStartCounts, a milestone event named with that
                    // count goes to both AppsFlyer and the analytics logger. Any other total logs
                    // nothing extra.
                    if (Arrays.asList(*AdRevenueTracker.dailyPicStartCounts).contains(newCount)) {
                        val params = hashMapOf<String, Any?>()
                        params["count"] = newCount
                        AppsFlyerLib.getInstance()
                            .logEvent(analyticsLogger.appContext, "dd_use_hint_" + newCount, params)
                        val gaBundle = Bundle()
                        gaBundle.putString("count", "" + newCount)
                        analyticsLogger.analytics.logEvent("dd_use_hint_$newCount", gaBundle)
                    }
                    // The hint action is queued only after the counters and milestone events are
                    // recorded.
                    taskQueue.post(TaskRunner(q, 1, 9))
                    hc.syncState()
                    return
                }
                if (pending == 0) {
                    val analyticsState = hc.analytics
                    // fakeMan is set and saved only once, on the out-of-hints path, and only when
                    // handLocked is false, picFinishCount is at most 0 and the flag is not already
                    // set.
                    if (!analyticsState.handLocked && analyticsState.picFinishCount <= 0 && !analyticsState.fakeMan) {
                        analyticsState.fakeMan = true
                        analyticsState.prefs.edit().putBoolean("isFakeMan", analyticsState.fakeMan).apply()
                    }
                    // The signal is raised whether or not fakeMan changed, as long as no signal is
                    // pending.
                    hc.pendingStep = 1
                    live.setValue(OnceConsumer(true))
                }
            }
        }
    }
}
