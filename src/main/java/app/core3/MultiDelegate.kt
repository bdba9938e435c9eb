/*
 * Builds a ResourceLoader for resource ids, keys cache entries with a Long through an 8-byte
 * buffer, files schema migrations by start and end version, settles a TaskCompletionSource once,
 * hides the soft keyboard and decides whether a bidding video ad loads from an auction's
 * waterfall. Methods that read `target` expect the object a given kind put there, or one assigned
 * later through the open `target` property. The buffer made for kind 7 is shared by every `update`
 * call, so `update` locks it, and `awaitLock` waits on that same monitor. The `Flow` role forwards
 * collection unchanged to the flow held in `target`.
 */
package app.core3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UnitModelLoader

import android.content.Context
import android.content.res.Resources
import android.net.Uri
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
import com.google.android.gms.tasks.CancellationToken as CancelSignal
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.resources.CancelableFontCallback

import cos.mos.jigsaw.CosmosApplication

import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Locale
import java.util.TreeMap

import ads.mediation.AdsUtil

import app.helpers.MessageCallback
import state.BoardState

import androidx.room.migration.Migration as SchemaMigration
import com.google.android.material.internal.CollapsingTextHelper as TextHelper
import loading.LoadingCallback

/**
 * The class of the first commit's Tag.kt, under the name its callers use (CosmosApplication, JigsawScreen,
 * MessageCallback, VideoFacebookBiddingAds). One class serves many roles: `kind` picks the
 * behaviour in the constructor, `onStop` and `toString`, and each method casts `target` to the type
 * it needs, so a call made on a MultiDelegate built for another role fails with
 * ClassCastException. Its other roles (AppCompat's status-bar guard, the bottom sheet's
 * insets, the cascading menu's hover, an ad SDK's preload cache, Crashlytics' report sending, a
 * service factory, kotlinx's JSON builder) reached private members of those libraries, which run
 * their own code; they stay in MultiDelegateLibraryRoles.kt, out of the build.
 */
open class MultiDelegate(open var target: Any?, val kind: Int) : ModelLoaderFactory<Int, Uri>, Option.CacheKeyUpdater<Any?>, LoadingCallback, Flow<Any?>, CancelableFontCallback.ApplyFont, AuctionListener {

    /**
     * Kinds with no branch here (0 and 10, for example) leave `target` null until it is assigned,
     * so any method that dereferences it fails before then.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            2 -> {
                target = Any()

                // The Handler is built on the main looper with a MessageCallback that receives
                // this instance and 2; no reference to it is kept here.
                Handler(
                    Looper.getMainLooper(),
                    MessageCallback(
                        this,
                        2
                    )
                )
            }
            7 -> {
                // Eight bytes hold exactly one Long, the value `update` writes for every cache
                // key.
                target = ByteBuffer.allocate(8)
            }
            8 -> {
                target = LinkedHashMap<Any?, Any?>()
            }
            16 -> target = TaskCompletionSource<Any?>()
            17 -> {
                // Reads `CosmosApplication.appContext`, so that context must already be set when a
                // kind-17 delegate is built.
                target = CosmosApplication.appContext.getSharedPreferences("mystery", Context.MODE_PRIVATE)
            }
        }
    }

    /**
     * `target` must be a HashMap from start version to a TreeMap keyed by end version. Adding 1→2
     * and 1→3 puts both in the map under 1; adding another 1→2 logs a warning and the later one
     * replaces the earlier.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val migrationsByStart = this.target as HashMap<Int, TreeMap<Int, SchemaMigration>>
            // The inner map for a start version is created and stored the first time that start
            // version is seen.
            val targetVersionToMigration: TreeMap<Int, SchemaMigration> = migrationsByStart[migration.startVersion] ?: run {
                TreeMap<Int, SchemaMigration>()
                    .also { migrationsByStart[migration.startVersion] = it }
            }
            val existing = targetVersionToMigration[migration.endVersion]
            if (existing != null) {
                Log.w("ROOM", "Overriding migration $existing with $migration")
            }
            targetVersionToMigration[migration.endVersion] = migration
        }
    }

    /**
     * Digests the key bytes and then the value's eight bytes in ByteBuffer's default big-endian
     * order, so 1L adds seven zero bytes followed by 01. A value that is not a Long throws
     * ClassCastException.
     */
    override fun update(bytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        val number = value as Long
        messageDigest.update(bytes)
        // The buffer is shared, so concurrent calls must not interleave. Resetting the position to
        // 0 lets `putLong` write bytes 0 to 7 again; without it the second call would overflow the
        // 8-byte buffer.
        synchronized(this.target as ByteBuffer) {
            ((this.target as ByteBuffer) as Buffer).position(0)
            messageDigest.update((this.target as ByteBuffer).putLong(number).array())
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        (this.target as Flow<Any?>).collect(collector)
    }

    /**
     * Resource ids resolve to Uris through the Resources in `target`; the registry passed in is
     * not used.
     */
    override fun build(registry: MultiModelLoaderFactory): ModelLoader<Int, Uri>
            = ResourceLoader(
        this.target as Resources, UnitModelLoader.getInstance<Uri>()
    )

    override fun teardown() {
    }

    override fun apply(typeface: Typeface?) {
        // The helper cancels a pending font request and recalculates only when the typeface changes.
        (this.target as TextHelper).setCollapsedTypeface(typeface)
    }

    /**
     * Does nothing while `target` is null; otherwise it hides the input method attached to that
     * view's window, with no flags.
     */
    fun hideKeyboard() {
        (this.target as View?)?.run {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * The empty block returns only once the monitor on `target` is free, so it waits for a running
     * `update` on the same buffer to finish; a null `target` throws.
     */
    fun awaitLock() {
        synchronized(target!!) {}
    }

    fun setTaskError(error: Exception) {
        // Only the first result or error can stick; a later one throws.
        if (!(this.target as TaskCompletionSource<Any?>).trySetException(error)) {
            throw IllegalStateException("Cannot set the error on a completed task.")
        }
    }

    fun setTaskResult(result: Any?) {
        if (!(this.target as TaskCompletionSource<Any?>).trySetResult(result)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    /**
     * The price is divided by 100 and must be strictly above 1.0: 150 gives 1.5 and loads the ad,
     * while 100 gives 1.0 and the search goes on. Any exception in the handling is swallowed.
     */
    override fun onAuctionCompleted(waterfall: Waterfall?) {
        val ads = this.target as VideoFacebookBiddingAds
        try {
            AdsUtil.logDebug(
                "VideoFacebookBiddingAds",
                "auctionDidCompleteWithWaterfall"
            )
            if (waterfall == null) {
                // With no waterfall, or with no Facebook bid above the threshold, adState is set to 3.
                ads.adState = 3
                return
            }
            for (entry in waterfall.entries()) {
                val name = entry.getEntryName()
                AdsUtil.logDebug(
                    "VideoFacebookBiddingAds",
                    " bidding result item:$name"
                )
                val bid = entry.getBid() ?: continue
                if ("FACEBOOK_BIDDER" == name) {
                    // The waterfall entry is stored for every Facebook bidder entry, even one
                    // whose price then fails the test.
                    ads.waterfallEntry = entry
                    val rawPrice = bid.getPrice()
                    val priceFloat = bid.getPrice().toFloat() / 100.0f
                    AdsUtil.logDebug(
                        "VideoFacebookBiddingAds",
                        " bidding result facebook price:$rawPrice"
                    )
                    if (priceFloat > 1.0f) {
                        ads.loadAdWithBid(bid)
                        return
                    }
                }
            }
            // Reached when no entry led to a load.
            ads.adState = 3
        } catch (exception: Exception) {
        }
    }

    override fun onCancel(): Boolean {
        return when (kind) {
            10 -> {
                true
            }
            else -> {
                true
            }
        }
    }

    /**
     * Kind 10 reconfigures the board's animator and reports false; every other kind runs `target`
     * as a Runnable and reports true.
     */
    override fun onStop(): Boolean {
        return when (kind) {
            10 -> {
                (this.target as BoardState).animator.configure(0.0f, 1.0f, 2.2f)
                false
            }
            else -> {
                (this.target as Runnable).run()
                true
            }
        }
    }

    /**
     * Kind 0 reports whether the cancellation token in `target` has a request pending.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val locale = Locale.US
                MultiDelegate::class.java.name + "@" + Integer.toHexString(hashCode()) + "[cancellationRequested=" + (
                        (this.target as CancelSignal).isCancellationRequested()) + "]"
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        @JvmField
        var sInstance: MultiDelegate? = null
        @JvmField
        var sFallback: MultiDelegate? = null
    }
}
