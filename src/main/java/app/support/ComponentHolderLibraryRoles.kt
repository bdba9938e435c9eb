/*
 * Keeps one object in value per role and casts it on each call to what that role needs, so each
 * method works only on a holder built or set with the matching object; kind is fixed at
 * construction. Analytics events become breadcrumb strings handed to a worker, but only after
 * setAnalyticsReceiver has stored the receiver. Messages posted from a WebView are unwrapped from
 * their boundary proxies into a WebMessage with its ports and passed to a MessageListener. The
 * remaining methods apply insets to a collapsing toolbar, write an object as JSON, look a value up
 * in a two-level map, and handle an uncaught exception by submitting a task and waiting for it.
 */
package app.support

import accessibility.compat.AccessibilityNodeCompat
import accessibility.compat.ActionCommand
import accessibility.NodeProviderBase
import accessibility.NodeProviderModern
import analytics.AnalyticsEventListener
import app.bidding.BannerBidLoadTask
import breadcrumbs.BreadcrumbSource
import bridge.Bridges
import ui.callbacks.LuckyDialogCallback
import compat.InsetsListener
import compat.RowViewModel
import app.core2.MultiTaskHandler
import crash.BreadcrumbReceiver
import crash.CrashController
import crash.LogBreadcrumbTask
import crash.TaskAwait
import crash.UncaughtExceptionTask
import descriptors.TypeDescriptor
import device.CursorUtil
import app.dialog.ResultDialogController
import events.EventCallback
import events.EventInfo
import fetch.AssetFetcher
import fetch.Fetcher
import fetch.UriFetcher
import imaging.ByteReader
import imaging.EndOfDataException
import json.JsonValueWriter
import json.JsonWriterConfig
import keys.LookupKey
import loader.AssetFetcherFactory
import loader.Encoder
import loader.LoaderFactory
import loader.Registry
import loader.RowMapper
import loader.UriFetcherFactory
import loader.UriModelLoader
import ads.mediation.AdsUtil
import menu.MenuCallback
import menu.MenuModel
import message.MessageListener
import message.WebMessage
import peers.PeerFactory
import ads.scar.ScarRewardedListeners
import settings.SettingsProvider
import source.ResourceOpener
import splash.SplashTaskHandler
import stream.UpstreamSource
import stream.ValueCollector
import stream.ValueSource
import streaming.CollectBlock
import streaming.CollectScope
import tabs.TabStrategy
import app.util.ItemCallback
import util.TabPagerMediator
import work.AdHost

import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.n_2

import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.doodlemobile.helper.bidding.BannerFacebookBiddingAds
import com.facebook.biddingkit.auction.AuctionListener
import com.facebook.biddingkit.waterfall.Waterfall
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException
import com.warm.tablayout.ExTabLayout

import cos.mos.jigsaw.SplashActivity
import cos.mos.jigsaw.dialogs.LuckyDialogFragment

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.EnumSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * The roles of ComponentHolder that only libraries ran, as they stood in it: WebView message
 * listening (androidx.webkit, not in this build), Firebase Crashlytics' breadcrumbs and uncaught
 * exception handling (not in this build), the collapsing toolbar's insets (a private field of
 * Material's CollapsingToolbarLayout), Firebase's JSON data encoder and kotlinx.serialization's
 * descriptor cache (neither in this build). Nothing calls them and they cannot compile against
 * these libraries, so this file stays out of the build; the libraries run their own code.
 */
public class ComponentHolderLibraryRoles(
    public var value: Any?,
    public val kind: Int
) {
    /**
     * value stays null while start() runs and holds the handler only once start() has returned.
     */
    public constructor(activity: SplashActivity) : this(null, 9) {
        val handler = MultiTaskHandler(activity)
        handler.start()
        this.value = handler
    }

    /**
     * A new array is built on each call, so callers may keep or change it.
     */
    public override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    /**
     * Every event is dropped here; nothing is stored or forwarded.
     */
    public override fun onEventReceived(event: EventInfo) {
    }

    /**
     * This replaces whatever value held, so the holder's earlier role is lost and onEvent reports
     * to this receiver from now on.
     */
    public override fun setAnalyticsReceiver(receiver: BreadcrumbReceiver) {
        value = receiver
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    public override fun onEvent(s: String, bundle: Bundle) {
        // The nullable cast lets a holder with no receiver drop events quietly, but a value of any
        // other type throws ClassCastException.
        val receiver = value as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                // The event name and its bundle go through eventToJson, and the result is prefixed
                // with the literal $A$: before it is logged.
                val eventAsString = "\$A\$:${eventToJson(bundle, s)}"
                val core = receiver.owner
                // Milliseconds since the core started: a start time of 1000 and a current time of
                // 4500 give 3500.
                val elapsed = System.currentTimeMillis() - core.startTime
                // Logging runs on the core's worker, not on the thread that reported the event.
                core.workers.worker.submit(LogBreadcrumbTask(core, elapsed, eventAsString, 0))
            } catch (ex: JSONException) {
                // Only JSONException is caught; any other exception reaches the caller.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Each proxy is cast to its boundary interface, the ports are wrapped, the payload is read,
     * and the listener in value is called only when a message could be built.
     */
    public override fun onPostMessage(
        view: WebView,
        messagePayload: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val boundaryInterfaceObject =
            Bridges.castTo(
                WebMessageBoundaryInterface::class.java,
                messagePayload
            ) as WebMessageBoundaryInterface
        val ports =
            boundaryInterfaceObject.getPorts()
        // ports2 matches ports in length and order, so port i is wrapped at index i; a message
        // without ports gives an empty array.
        val ports2 = arrayOfNulls<MultiTaskHandler>(ports.size)
        ports.forEachIndexed { index, port ->
            val messagePort = MultiTaskHandler(10)
            val boundaryInterfaceObject1 = Bridges.castTo(
                WebMessagePortBoundaryInterface::class.java,
                port
            ) as WebMessagePortBoundaryInterface
            messagePort.boundary = boundaryInterfaceObject1
            ports2[index] = messagePort
        }
        // With the payload feature, type 0 is read as a string and type 1 as an array buffer; any
        // other type yields null, and the listener is then not called.
        val webMessage = if (WebFeatures.payloadFeature.isSupported()) {
            val boundaryInterfaceObject2 = Bridges.castTo(
                WebMessagePayloadBoundaryInterface::class.java, boundaryInterfaceObject.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = boundaryInterfaceObject2.getType()
            when (type) {
                0 -> WebMessage(
                    boundaryInterfaceObject2.getAsString(),
                    ports2
                )
                1 -> WebMessage(
                    boundaryInterfaceObject2.getAsArrayBuffer(),
                    ports2
                )
                else -> null
            }
        } else {
            // Without the payload feature, only the message's data is read, and no type check is
            // made.
            WebMessage(boundaryInterfaceObject.getData(), ports2)
        }
        webMessage?.let {
            val requestListenerBoundaryInterface: IsomorphicObjectBoundaryInterface = Bridges.castTo(
                JsReplyProxyBoundaryInterface::class.java, replyProxy
            ) as JsReplyProxyBoundaryInterface
            // The listener gets the ReplyProxy peer of the reply boundary, built through
            // PeerFactory, rather than the raw handler; value is cast to MessageListener only at
            // this point.
            val jsReplyProxy = requestListenerBoundaryInterface.getOrCreatePeer(PeerFactory(requestListenerBoundaryInterface, 3)) as ReplyProxy
            (value as MessageListener).onPostMessage(
                view,
                it,
                sourceOrigin,
                isMainFrame,
                jsReplyProxy
            )
        }
    }

    public override fun onApplyWindowInsets(view: View, insets: RowViewModel): RowViewModel {
        val layout = value as CollapsingToolbarLayout
        // Insets are kept only when the layout fits system windows; otherwise null is stored.
        val newInsets = if (layout.fitsSystemWindows) {
            insets
        } else {
            null
        }
        // Objects.equals also treats null as equal to null, so layout is requested only when the
        // stored insets really change.
        if (!Objects.equals(layout.y, newInsets)) {
            layout.y = newInsets
            layout.requestLayout()
        }
        // The consumed insets come back whichever branch was taken.
        return insets.impl.consumed()
    }

    /**
     * The writer takes its encoders and null handling from the JsonWriterConfig held in value.
     */
    public fun toJson(o1: Any?): String {
        val stringWriter = StringWriter()
        // An IOException is swallowed, so the result holds whatever was written before the
        // failure.
        try {
            val config = value as JsonWriterConfig
            val jsonWriter = JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            jsonWriter.write(o1)
            jsonWriter.finish()
            jsonWriter.output.flush()
        } catch (ignored: IOException) {
        }
        return stringWriter.toString()
    }

    @Suppress("UNCHECKED_CAST")
    public fun lookupValue(descriptor: TypeDescriptor, key: LookupKey): Any? {
        // The outer map is keyed by descriptor and the inner map by key; a descriptor with no map
        // gives null, and the casts are unchecked.
        val nullableMap = (value as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        return nullableMap?.get(key)
    }

    /**
     * Blocks the calling thread until the submitted task ends or TaskAwait gives up.
     */
    public fun handleUncaughtException(
        settingsProvider: SettingsProvider?,
        thread: Thread?,
        throwable: Throwable?
    ) {
        val controller = value as CrashController
        // Locking on the controller makes uncaught exceptions from two threads get handled one
        // after the other.
        synchronized(controller) {
            // thread!! throws NullPointerException when no thread is given.
            val logMessage = ("Handling uncaught exception \""
                    + throwable
                    + "\" from thread " + thread!!.name)
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG).takeIf { it }?.let {
                Log.d("FirebaseCrashlytics", logMessage, null)
            }
            CursorUtil.verify()
            val currentTimeMillis = System.currentTimeMillis()
            // The task gets the current time, the throwable, the thread and the settings provider,
            // and runs on the controller's worker.
            val task = controller.workers.worker.submitTask(UncaughtExceptionTask(
                controller,
                currentTimeMillis,
                throwable,
                thread,
                settingsProvider,
            ))
            // A timeout and any other exception are both only logged, so the method returns either
            // way.
            try {
                TaskAwait.await(task)
            } catch (exc: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (exc: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exc)
            }
        }
    }
}
