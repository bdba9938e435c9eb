// The first commit's Tag.kt, less the code that MultiDelegate.kt (the same class, under its callers' name) builds: the library roles that R8 merged in, which nothing calls, and the lines that MultiDelegate.kt mends. Out of the build.
package app.core3

import flow.ForwardingCollector
import flow.ValueCollector
import flow.ValueFlow

import app.core2.DependencyHolder
import app.core2.MultiHelper

import runtime.ServicePart
import runtime.ServiceRuntime

import loader.Encoder
import loader.Loader
import loader.Registry
import loader.ResourceLoader
import loader.UnitLoader

import font.AppDatabaseHolder

import json.JsonMap
import json.JsonValue

import viewcompat.InsetsReader
import viewcompat.RoomStatement
import viewcompat.RowViewModel
import viewcompat.ViewCompatCache

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import com.doodlemobile.helper.bidding.VideoFacebookBiddingAds
import com.facebook.biddingkit.auction.AuctionListener
import com.facebook.biddingkit.waterfall.Waterfall
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import cos.mos.jigsaw.CosmosApplication

import work.WorkerTaskRunnable

import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Locale
import java.util.TreeMap

import widget.ComponentSet
import widget.FitWindowsHelper
import widget.MenuHoverListener

import ads.mediation.AdsUtil

import app.helpers.MessageCallback
import app.bi.dao.ComponentDispatcher
import reporting.Reporter
import content.ColorCompat
import settings.SettingsData
import board.BoardState

import adcache.AdCache
import adformat.LoadedAd
import adload.AdLoadListener
import adload.AdRequest
import crash.CrashController
import delegate.ActivityDelegate
import fontload.TypefaceApplier
import loading.LoadingCallback
import menu.CascadingPopup
import menu.MenuContainer
import menu.MenuEntry
import menu.PopupLevel
import migration.SchemaMigration
import provider.InstanceFactory
import sheet.InsetsCallback
import sheet.SheetController
import source.SourceProvider
import textlayout.TextHelper

/**
 * Adapts one wrapped target object to many callback interfaces. Most methods cast the shared
 * target field to the type they need, so an instance only works for the methods that match what it
 * wraps, and any other call fails with ClassCastException. Where one method serves two roles, the
 * kind field picks the branch; onApplyWindowInsets handles kind 15 one way and every other kind
 * another. The task methods share a completion flag guarded by the task's lock, so a result or an
 * error can be set once. The menu methods post delayed callbacks keyed by the menu, so a later
 * hover can cancel them.
 */
open class Tag(open var target: Any?, val kind: Int) : Reporter, Encoder, InstanceFactory, LoadingCallback, AdLoadListener, SuccessContinuation<Any?, Any?>, ValueFlow, RoomStatement, MenuHoverListener, TypefaceApplier, AuctionListener {
            16 -> target = Listener()
    /**
     * Wraps the target, which must be a String-keyed LinkedHashMap of JsonValue, in a JsonMap.
     */
    fun snapshot() = JsonMap(target as LinkedHashMap<String, JsonValue>)

    override fun updateDigest(bytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
    // Collection is delegated to the DependencyHolder target, which receives the caller's
    // collector wrapped in a ForwardingCollector.
    override suspend fun collect(collector: ValueCollector) {
        (this.target as DependencyHolder).collect(
            ForwardingCollector(
                collector,
                1
            )
        )
    }

    // The seven ComponentSet slots are passed by position: the first four must be SourceProvider,
    // the fifth and sixth ServicePart, and the seventh MultiHelper. Reordering them changes which
    // part fills each constructor argument.
    override fun create(): ServiceRuntime {
        val holder = this.target as ComponentSet
        return ServiceRuntime(
            holder.first as SourceProvider,
            holder.second as SourceProvider,
            holder.third as SourceProvider,
            holder.fourth as SourceProvider,
            holder.fifth as ServicePart,
            holder.sixth as ServicePart,
            holder.seventh as MultiHelper
        )
    }

    // Builds a ResourceLoader over the target Resources, paired with the shared UnitLoader
    // instance.
    override fun createResourceLoader(registry: Registry): Loader
            = ResourceLoader(
        this.target as Resources, UnitLoader.instance
    )

    // Any pending font request is flagged cancelled before the new typeface is applied. If the
    // typeface is the same one already set, recalculate is skipped, so setting it twice does no
    // extra work.
    override fun setTypeface(typeface: Typeface?) {
        val textHelper = this.target as TextHelper
        textHelper.fontRequest?.apply {
            cancelled = true
        }
        if (textHelper.typeface != typeface) {
            textHelper.typeface = typeface
            textHelper.recalculate()
        }
    // LinkedHashMap.put returns the value it replaced, or null for a new key. Replacing a key
    // keeps its original insertion position.
    fun putEntry(element: JsonValue, key: String): JsonValue? {
        return (this.target as LinkedHashMap<String, JsonValue>).put(key, element)
    }

    // Fails loudly when tryCancel reports false, meaning the task could not be cancelled.
    fun ensureCancellable() {
        if (!(this.target as Listener).tryCancel()) {
            throw IllegalStateException("Cannot cancel a completed task.")
        }
    }

    // The completed flag is checked and set inside one synchronized block, so only the first
    // caller stores its error and wakes waiters. A second call sees completed as true and throws.
    // The throw happens after the lock is released.
    fun setTaskError(error: Exception) {
        val task = this.target as Listener

        val alreadyCompleted: Boolean
        synchronized(task.lock) {
            alreadyCompleted = task.completed
            if (!alreadyCompleted) {
                task.completed = true
                task.error = error
                (task.lock as java.lang.Object).notifyAll()
                task.notifyCompletion()
            }
        }
        if (alreadyCompleted) {
            throw IllegalStateException("Cannot set the error on a completed task.")
        }
    }

    // Removes only the callbacks that were posted with this menu as token, which is the token
    // scheduleNextCallback uses.
    override fun clearPendingCallbacks(menu: MenuContainer, item: MenuItem) {
        (this.target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    // Like setTaskError, but the once-only check is left to trySetResult. A false return means the
    // task was already complete.
    fun setTaskResult(result: Any?) {
        if (!(this.target as Listener).trySetResult(result)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    // Finds the level that owns the hovered menu and posts a WorkerTaskRunnable for the level
    // after it. If the menu belongs to no level, nothing is posted, although earlier callbacks
    // have already been cleared.
    override fun scheduleNextCallback(menu: MenuContainer, entry: MenuEntry) {
        val popup = this.target as CascadingPopup
        val handler = popup.handler
        // A null token makes Handler drop every pending callback and message, whatever menu posted
        // it.
        handler.removeCallbacksAndMessages(null)
        val levels = popup.levels as ArrayList<PopupLevel>

        var index = -1
        for (i in levels.indices) {
            // Menus are matched by identity, not equals. The first match wins.
            if (menu === levels[i].menu) {
                index = i
                break
            }
        }
        if (index == -1) {
            return
        }

        val nextIndex = index + 1
        // For three levels, a menu at index 0 gives levels[1] as next. A menu at index 2 gives
        // nextIndex 3, which is out of range, so next is null.
        val next: PopupLevel? = if (nextIndex < levels.size) {
            levels[nextIndex]
        } else null
        // postAtTime uses the uptime clock, so the runnable fires 200 ms from now. The menu is the
        // token, which lets clearPendingCallbacks cancel it.
        handler.postAtTime(
            WorkerTaskRunnable(
                this,
                next,
                entry,
                menu,
                2
            ),
            menu, SystemClock.uptimeMillis() + 200L
        )
    }

    // Stores the loaded ad in the holder's cache under its request key, replacing any earlier
    // entry for that key.
    override fun onAdLoaded() {
        val holder = this.target as AppDatabaseHolder
        val cache = holder.cache as AdCache
        cache.entries.put((holder.request as AdRequest).key, holder.loadedAd as LoadedAd)
                ads.m = 3
                    ads.i = entry
                        ads.b.apply {
                            price = priceFloat
                            encryptedCpm = bid.getEncryptedCpm()
                            currency = bid.getCurrency()
                        }
                        ads.i(bid)
                        return
                    }
                }
            }
            ads.m = 3
                (this.target as BoardState).animation.animate(0.0f, 1.0f, 2.2f)
    /**
     * Kind 15 fits the activity's top bar and status-bar guard view to the insets. Any other kind
     * re-registers a sheet's insets callback.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: RowViewModel
    ): RowViewModel {
        when (kind) {
            15 -> {
                // Kept so that, at the end, the insets are rebuilt only when the top value
                // actually changed.
                val originalTop = insets.topInset()
                val delegate = this.target as ActivityDelegate
                val context = delegate.context
                var newTop = insets.topInset()
                val topView = delegate.topBarView
                var showGuard = false
                // Without a top bar that has margin params, showGuard stays false, so an existing
                // guard is hidden below and the insets pass through unchanged.
                if (topView != null && topView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams = delegate.topBarView.layoutParams as ViewGroup.MarginLayoutParams
                    val visible = delegate.topBarView.isShown
                    var changed: Boolean
                    if (visible) {
                        // Both rects are allocated once, on the first visible pass, and then
                        // reused.
                        if (delegate.insetsRect == null) {
                            delegate.insetsRect = Rect()
                            delegate.localInsetsRect = Rect()
                        }

                        val insetsRect = delegate.insetsRect
                        val localInsetsRect = delegate.localInsetsRect
                        insetsRect.set(insets.leftInset(), insets.topInset(), insets.rightInset(), insets.bottomInset())
                        val contentRoot = delegate.contentRoot
                        // The method may be unavailable, or the call may fail, which is only
                        // logged at debug level. In either case the margins come from the raw
                        // insets set just above.
                        val method: Method? = FitWindowsHelper.computeFitSystemWindowsMethod
                        if (method != null) {
                            try {
                                method.invoke(contentRoot, insetsRect, localInsetsRect)
                            } catch (exception: Exception) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", exception)
                            }
                        }

                        val top = insetsRect.top
                        val left = insetsRect.left
                        val right = insetsRect.right

                        // The guard's side margins follow the root view's insets, or 0 when none
                        // are available.
                        val rootInsets = InsetsReader.getRootInsets(delegate.contentRoot)
                        val guardLeft = rootInsets?.leftInset() ?: 0
                        val guardRight = rootInsets?.rightInset() ?: 0

                        // changed records whether a margin moved, so layoutParams is reassigned,
                        // and layout requested, only when needed.
                        if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                            changed = false
                        } else {
                            marginLayoutParams.topMargin = top
                            marginLayoutParams.leftMargin = left
                            marginLayoutParams.rightMargin = right
                            changed = true
                        }
                        // A guard is created once, with a top inset above zero. It starts GONE, is
                        // as tall as the top margin, and is appended at the end of contentRoot. If
                        // the top is 0 and no guard exists, none is made.
                        if (top > 0 && delegate.statusBarGuard == null) {
                            val newGuard = View(context)
                            delegate.statusBarGuard = newGuard
                            newGuard.visibility = View.GONE
                            val lp = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, marginLayoutParams.topMargin,
                                Gravity.TOP or Gravity.LEFT
                            )
                            lp.leftMargin = guardLeft
                            lp.rightMargin = guardRight
                            delegate.contentRoot.addView(delegate.statusBarGuard, -1, lp)
                        } else {
                            // An existing guard is resized only when its height or side margins
                            // differ from the new values.
                            val existingGuard = delegate.statusBarGuard
                            if (existingGuard != null) {
                                val statusBarGuardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                                if (statusBarGuardParams.height != marginLayoutParams.topMargin
                                    || statusBarGuardParams.leftMargin != guardLeft
                                    || statusBarGuardParams.rightMargin != guardRight
                                ) {
                                    statusBarGuardParams.height = marginLayoutParams.topMargin
                                    statusBarGuardParams.leftMargin = guardLeft
                                    statusBarGuardParams.rightMargin = guardRight
                                    delegate.statusBarGuard.layoutParams = statusBarGuardParams
                                }
                            }
                        }

                        val guard = delegate.statusBarGuard
                        showGuard = guard != null
                        // The colour is picked only while the guard is not yet visible, based on
                        // the light status bar bit.
                        if (guard != null && guard.visibility != View.VISIBLE) {
                            // 0x2000 is the light status bar flag
                            guard.setBackgroundColor(
                                if ((guard.windowSystemUiVisibility and 0x2000) != 0) {
                                    ColorCompat.getColor(context, 2131099654)
                                } else {
                                    ColorCompat.getColor(context, 2131099653)
                                }
                            )
                        }

                        // When content does not overlay the bar and a guard exists, the guard
                        // absorbs the top inset. For example, a top of 63 becomes a margin of 63,
                        // and children receive a top of 0.
                        if (!delegate.overlaysContent && showGuard) {
                            newTop = 0
                        }
                    } else if (marginLayoutParams.topMargin != 0) {
                        marginLayoutParams.topMargin = 0
                        changed = true
                    } else {
                        changed = false
                    }

                    if (changed) {
                        delegate.topBarView.layoutParams = marginLayoutParams
                    }
                }
                // The guard's visibility is settled on every pass, so it is hidden again whenever
                // the bar is missing or hidden.
                val currentGuard = delegate.statusBarGuard
                if (currentGuard != null) {
                    currentGuard.visibility = if (showGuard) View.VISIBLE else View.GONE
                }

                // Children receive the rebuilt insets when the top changed, and the original
                // object otherwise.
                return ViewCompatCache.dispatchInsets(
                    view,
                    if (originalTop != newTop) insets.replaceInsets(
                        insets.leftInset(),
                        newTop,
                        insets.rightInset(),
                        insets.bottomInset()
                    ) else insets
                )
            }
            else -> {
                // The previous callback is removed before the new one is added, so the host holds
                // at most one callback from this controller. The insets themselves are returned
                // unchanged.
                val controller = this.target as SheetController
                val previous = controller.insetsCallback
                if (previous != null) {
                    controller.host.insetsCallbacks.remove(previous)
                }
                val callback = InsetsCallback(
                    controller.sheetView,
                    insets
                )
                controller.insetsCallback = callback
                val callbacks = controller.host.insetsCallbacks
                // Guards against adding a duplicate when an equal callback is already registered.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return insets
            }
        }
    }

    /**
     * With null settings, the method only logs and resolves to null. Otherwise it prepares
     * reports, sends them on the worker's executor and completes reportsSent. In both cases it
     * returns an already-completed task holding null.
     */
    override fun then(result: Any?): Task<Any?> {
        val settings = result as SettingsData?
        val componentDispatcher = this.target as ComponentDispatcher
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null
            )
            return Tasks.forResult<Any?>(null)
        }
        val controller = (componentDispatcher.controller as CrashController)
        val reportingController = (componentDispatcher.controller as CrashController)
        CrashController.prepareReports(controller)
        reportingController.reportSender.sendReports(reportingController.worker.executor, null)
        reportingController.reportsSent.trySetResult(null)

        return Tasks.forResult<Any?>(null)
    }

                Tag::class.java.name + "@" + Integer.toHexString(hashCode()) + "[cancellationRequested=" + (
        var sInstance: Tag? = null
        var sFallback: Tag? = null
    }
}
