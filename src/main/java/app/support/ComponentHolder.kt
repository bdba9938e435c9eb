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
 * One holder serves many roles, chosen by kind and by what value holds. Each callback casts value
 * to the type it needs, so calling a method meant for another kind throws ClassCastException.
 */
public class ComponentHolder public constructor(
    public var value: Any?,
    public val kind: Int
) : WebMessageListenerBoundaryInterface, ItemCallback, ValueSource, EventCallback, LoaderFactory, AssetFetcherFactory, UriFetcherFactory, ByteReader, ResourceOpener, AnalyticsEventListener, BreadcrumbSource, ActionCommand, ObjectConstructor<Any>, OnUserEarnedRewardListener, InsetsListener, LuckyDialogCallback, MenuCallback, AuctionListener {
    /**
     * The flag is ignored; value stays null until assigned.
     */
    public constructor(kind: Int, z: Boolean) : this(null, kind)

    /**
     * Kind 11 gets a node provider, kind 13 an empty list, and every other kind a
     * ConcurrentHashMap with initial capacity 16, which lookupValue expects.
     */
    public constructor(kind: Int) : this(null, kind) {
        when (kind) {
            11 -> {
                // API 26 and later uses the modern provider.
                this.value = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderModern(this)
                } else {
                    NodeProviderBase(this)
                }
            }
            13 -> {
                this.value = ArrayList<Any?>()
            }
            else -> {
                this.value = ConcurrentHashMap<Any, Any>(16)
            }
        }
    }

    /**
     * The handler is started before it is stored in value. API 31 and later uses the
     * splash-specific handler.
     */
    public constructor(activity: SplashActivity) : this(null, 9) {
        val handler: MultiTaskHandler = if (Build.VERSION.SDK_INT >= 31) {
            SplashTaskHandler(activity)
        } else {
            MultiTaskHandler(activity)
        }
        handler.start()
        this.value = handler
    }

    public constructor(layout: ExTabLayout, pager: ViewPager2) : this(null, 20) {
        this.value = TabPagerMediator(layout, pager, TabStrategy(3))
    }

    /**
     * Setting the order changes the caller's buffer as well.
     */
    public constructor(buffer: ByteBuffer) : this(null, 8) {
        this.value = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    public override fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (value as ActionMenuView).y
        if (listener != null) {
            val toolbar = (listener as AdHost).toolbar as Toolbar
        }
        // The click is never consumed.
        return false
    }

    public override fun onAdvance(fragment: LuckyDialogFragment) {
        val dialogController = value as ResultDialogController
        dialogController.viewModel.refresh()
    }

    public override fun onMenuClosed(menu: MenuModel) {
    }

    public override suspend fun collect(collector: ValueCollector) {
        val startProcess = CollectBlock(value as UpstreamSource, collector, null)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val scope = CollectScope(continuation, continuation.context)
            Bridges.startUndispatched(scope, scope, startProcess)
        }
    }

    public override fun construct(): Any {
        val type = value as Type
        // Only a parameterized EnumSet type whose argument is a class is accepted, e.g.
        // EnumSet<TimeUnit>. Raw types, wildcards and type variables throw.
        if (type !is ParameterizedType) throw JsonIOException(
            "Invalid EnumSet type: ${type.toString()}"
        )
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: ${type.toString()}")
        }
        // The type argument is erased; any enum type satisfies the bound while the real class is passed.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    public override fun createDecoder(registry: Registry): Encoder {
        // Kind 5 reads assets and kind 6 reads resources through a Uri to ParcelFileDescriptor
        // loader from the registry. Every other kind uses a Uri loader.
        return when (kind) {
            5 -> RowMapper(0, value as AssetManager, this)
            6 -> RowMapper(
                value as Resources,
                registry.build(Uri::class.java, ParcelFileDescriptor::class.java)
            )
            else -> UriModelLoader(this)
        }
    }

    public override fun readUnsignedShort(): Int {
        // The first byte read is the high byte, matching the big-endian order set on the buffer,
        // e.g. bytes 0x01, 0x02 give 258. If only one byte remains, it is consumed before
        // EndOfDataException is thrown.
        return readUnsignedByte().toInt() shl 8 or readUnsignedByte().toInt()
    }

    public override fun onCompressedFile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    public override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    public override fun onResult(i: Int, o1: Any?) {
        val text = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with o1 as the cause. All other codes, including
        // unlisted ones that map to empty text, are logged at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", text, o1 as Throwable?)
        } else {
            Log.d("ProfileInstaller", text)
        }
        (value as ProfileInstallReceiver).setResultCode(i)
    }

    public override fun onEventReceived(event: EventInfo) {
    }

    public override fun openResource(uri: Uri): Fetcher {
        return UriFetcher(1, uri, value as ContentResolver)
    }

    public override fun getName(): String {
        return value as String
    }

    public override fun nextPage(view: View): Boolean {
        val pager = view as ViewPager2
        val adapter = value as n_2
        // The target page is taken from the passed view's current item, but it is applied to the
        // adapter's pager, and only when user input is enabled.
        val position = pager.currentItem + 1
        val target = adapter.d
        if (target.isUserInputEnabled) {
            target.setCurrentItemInternal(position, true)
        }
        // Always reports the action as handled, even when the page did not move.
        return true
    }

    public override fun onRetry(fragment: LuckyDialogFragment) {
        val dialogController = value as ResultDialogController
        dialogController.viewModel.refresh()
    }

    public override fun readUnsignedByte(): Short {
        val data = value as ByteBuffer
        if (data.remaining() < 1) {
            throw EndOfDataException()
        }
        // Masking with 255 turns the signed byte into 0..255, e.g. byte -1 becomes 255.
        return (data.get().toInt() and 255).toShort()
    }

    public override fun setAnalyticsReceiver(receiver: BreadcrumbReceiver) {
        value = receiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    public override fun onAuctionCompleted(waterfall: Waterfall?) {
        val bannerAds = value as BannerFacebookBiddingAds

        try {
            AdsUtil.logDebug(
                "BannerFacebookBiddingAds",
                "auctionDidCompleteWithWaterfall banner " + bannerAds.c
            )
            // A null waterfall, or one with no Facebook entry priced above 1.0, ends with d set to
            // 3. A qualifying entry returns early and leaves d unchanged.
            if (waterfall == null) {
                bannerAds.d = 3
                return
            }
            for (waterfallEntry in waterfall.entries()) {
                val entryName = waterfallEntry.entryName
                AdsUtil.logDebug(
                    "BannerFacebookBiddingAds",
                    "banner bidding result item:$entryName banner ${bannerAds.c}"
                )
                val bid = waterfallEntry.bid
                if (bid != null && "FACEBOOK_BIDDER" == entryName) {
                    // g is stored for any Facebook entry with a bid, even one that fails the price
                    // check below.
                    bannerAds.g = waterfallEntry
                    // The price is divided by 100 before the check, e.g. a price of 250 gives 2.5
                    // and passes, while 100 gives 1.0 and does not.
                    val bannerPrice = bid.getPrice().toFloat() / 100f
                    AdsUtil.logDebug(
                        "BannerFacebookBiddingAds",
                        " bidding result facebook price:${bid.getPrice()} banner ${bannerAds.c}"
                    )
                    if (bannerPrice > 1.0f) {
                        if (!bannerAds.d() && bannerAds.j != null) {
                            bannerAds.m.post(
                                BannerBidLoadTask(
                                    bannerAds,
                                    bid
                                )
                            )
                        }
                        return
                    }
                }
            }
            bannerAds.d = 3
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    public override fun onEvent(s: String, bundle: Bundle) {
        // Until setAnalyticsReceiver has run, value holds no receiver and events are ignored.
        val receiver = value as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                // The breadcrumb is the JSON text prefixed with "$A$:". The time is measured in
                // milliseconds from the owner's start time.
                val eventAsString = "\$A\$:${eventToJson(bundle, s)}"
                val core = receiver.owner
                val elapsed = System.currentTimeMillis() - core.startTime
                core.workers.worker.submit(LogBreadcrumbTask(core, elapsed, eventAsString, 0))
            } catch (ex: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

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
        // Each incoming port is wrapped in its own handler at the same index, so port order is
        // kept.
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
        // With the payload feature, type 0 is a string and type 1 is an array buffer. Any other
        // type gives null, and the listener is not called.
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
            // Without the payload feature, only string data can be read.
            WebMessage(boundaryInterfaceObject.getData(), ports2)
        }
        webMessage?.let {
            val requestListenerBoundaryInterface: IsomorphicObjectBoundaryInterface = Bridges.castTo(
                JsReplyProxyBoundaryInterface::class.java, replyProxy
            ) as JsReplyProxyBoundaryInterface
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

    public override fun onUserEarnedReward(item: RewardItem) {
        (value as ScarRewardedListeners).rewardListener.onUserEarnedReward()
    }

    public override fun onApplyWindowInsets(view: View, insets: RowViewModel): RowViewModel {
        val layout = value as CollapsingToolbarLayout
        // Insets are kept only when the layout fits system windows; otherwise the stored value is
        // cleared to null.
        val newInsets = if (layout.fitsSystemWindows) {
            insets
        } else {
            null
        }
        // Relayout is requested only when the stored insets change, so repeated identical
        // dispatches do not trigger layout passes.
        if (!Objects.equals(layout.y, newInsets)) {
            layout.y = newInsets
            layout.requestLayout()
        }
        // The insets are always returned consumed, whether or not they were stored.
        return insets.impl.consumed()
    }

    public fun findTabAt(i: Int): AccessibilityNodeCompat? = null

    public fun toJson(o1: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = value as JsonWriterConfig
            val jsonWriter = JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            jsonWriter.write(o1)
            jsonWriter.finish()
            // The writer is flushed after finish so all output reaches the StringWriter.
            jsonWriter.output.flush()
        } catch (ignored: IOException) {
        }
        return stringWriter.toString()
    }

    public override fun skip(l: Long): Long {
        val data = value as ByteBuffer
        // Skips at most the remaining bytes and returns the count actually skipped, e.g. 3
        // remaining and skip(10) returns 3. The toInt is lossless because the result never exceeds
        // remaining(), which is an Int.
        val min = Math.min(data.remaining().toLong(), l).toInt()
        (data as Buffer).position(data.position() + min)
        return min.toLong()
    }

    public override fun openAsset(assetManager: AssetManager, path: String): Fetcher {
        return AssetFetcher(assetManager, path, 1)
    }

    public override fun toString(): String {
        return when (kind) {
            // Only kind 12 appends its fragment.
            12 -> "${super.toString()}{fragment=${value as SupportRequestManagerFragment?}}"
            else -> super.toString()
        }
    }

    public fun findSectionAt(i: Int): AccessibilityNodeCompat? = null

    public fun onCommand(i: Int, i1: Int, bundle: Bundle?): Boolean = false

    @Suppress("UNCHECKED_CAST")
    public fun lookupValue(descriptor: TypeDescriptor, key: LookupKey): Any? {
        // A two-level lookup: descriptor to inner map, then key to value. It returns null when
        // either level has no entry.
        val nullableMap = (value as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        return nullableMap?.get(key)
    }

    public fun handleUncaughtException(
        settingsProvider: SettingsProvider?,
        thread: Thread?,
        throwable: Throwable?
    ) {
        val controller = value as CrashController
        // Locking on the controller makes concurrent uncaught exceptions run one at a time, and
        // each waits for its task before releasing the lock.
        synchronized(controller) {
            val logMessage = ("Handling uncaught exception \""
                    + throwable
                    + "\" from thread " + thread!!.name)
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG).takeIf { it }?.let {
                Log.d("FirebaseCrashlytics", logMessage, null)
            }
            CursorUtil.verify()
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.workers.worker.submitTask(UncaughtExceptionTask(
                controller,
                currentTimeMillis,
                throwable,
                thread,
                settingsProvider,
            ))
            // A timeout or failure while waiting is only logged, so the handler always returns.
            try {
                TaskAwait.await(task)
            } catch (exc: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (exc: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exc)
            }
        }
    }

    public companion object {
        @JvmStatic
        @Throws(JSONException::class)
        public fun eventToJson(bundle: Bundle, s: String): String {
            val jSONObject = JSONObject()
            val jSONObject2 = JSONObject()
            for (str in bundle.keySet()) {
                jSONObject2.put(str, bundle[str])
            }
            jSONObject.put("name", s)
            jSONObject.put("parameters", jSONObject2)
            return jSONObject.toString()
        }
    }
}
