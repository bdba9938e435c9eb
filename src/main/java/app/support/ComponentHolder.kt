/*
 * A multi-role object: each constructor fixes kind and fills value, and each interface method
 * casts value to the one type that its role needs. Byte reads, skips and shorts share one
 * ByteBuffer cursor, so every call moves on from where the last one stopped. For image loading,
 * build(registry) picks a loader by kind and often hands this holder back as the fetcher factory,
 * so buildFetcher or build(uri) is called later on the same object. The other methods forward ad,
 * auction, dialog, profile and pager events to whatever value holds, and the companion turns a
 * Bundle into JSON text.
 */
package app.support

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as AccessibilityNodeCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.bidding.BannerBidLoadTask
import ui.callbacks.LuckyDialogCallback
import app.core2.MultiTaskHandler
import app.dialog.ResultDialogController
import ads.mediation.AdsUtil
import ads.scar.ScarRewardedListeners
import app.jigsaw.core.SwitchCallback
import app.util.ItemCallback
import app.util.TabMediator

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.view.menu.MenuBuilder
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.doodlemobile.helper.bidding.BannerFacebookBiddingAds
import com.facebook.biddingkit.auction.AuctionListener
import com.facebook.biddingkit.waterfall.Waterfall
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException
import com.warm.tablayout.ExTabLayout

import cos.mos.jigsaw.SplashActivity
import cos.mos.jigsaw.dialogs.LuckyDialogFragment

import java.io.EOFException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONException
import org.json.JSONObject

/**
 * One holder serves many roles, chosen by kind and by what value holds. Each callback casts value
 * to the type it needs, so calling a method meant for another kind throws ClassCastException. The
 * roles that reached libraries not in this build or their private members stand in
 * ComponentHolderLibraryRoles.kt, out of the build.
 */
public class ComponentHolder public constructor(
    @JvmField public var value: Any?,
    public val kind: Int
) : ItemCallback, Flow<Any?>, ModelLoaderFactory<Any, Any>, AssetUriLoader.AssetFetcherFactory<AssetFileDescriptor>, UriLoader.LocalUriFetcherFactory<ParcelFileDescriptor>, AccessibilityViewCommand, ObjectConstructor<Any>, OnUserEarnedRewardListener, LuckyDialogCallback, MenuBuilder.Callback, AuctionListener {
    /**
     * The flag z is ignored and value stays null, so only members that never cast value to a
     * non-null type can run on this instance.
     */
    public constructor(kind: Int, z: Boolean) : this(null, kind)

    public constructor(kind: Int) : this(null, kind) {
        // Kind 11 stores the compat provider's platform object and kind 13 an empty list. Every
        // other kind gets an empty ConcurrentHashMap with initial capacity 16.
        when (kind) {
            11 -> {
                // The compat provider picks the platform provider for the API level itself.
                this.value = AccessibilityNodeProviderCompat().provider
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
     * Kind 20 stores a TabMediator that joins the tab layout to the pager.
     */
    public constructor(layout: ExTabLayout, pager: ViewPager2) : this(null, 20) {
        this.value = TabMediator(layout, pager, SwitchCallback(3))
    }

    /**
     * Kind 8 wraps the buffer for the byte readers below. Setting the order changes the caller's
     * buffer too, but readUnsignedShort builds its result from single bytes and does not depend on
     * that order.
     */
    public constructor(buffer: ByteBuffer) : this(null, 8) {
        this.value = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Returns false for every item, so no menu selection is handled here.
     */
    public override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * This does the same thing as onRetry: both clear the controller's view model.
     */
    public override fun onAdvance(fragment: LuckyDialogFragment) {
        val dialogController = value as ResultDialogController
        dialogController.viewModel.reset()
    }

    public override fun onMenuModeChange(menu: MenuBuilder) {
    }

    /**
     * Each emission of the wrapped flow goes straight to the collector, so cancellation and
     * exceptions behave as they would in the wrapped flow.
     */
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        (value as Flow<Any?>).collect(collector)
    }

    /**
     * value must be a Type. For EnumSet<TimeUnit> the argument is the class TimeUnit, which gives
     * an empty EnumSet. A raw EnumSet class, or a wildcard or type-variable argument, throws
     * JsonIOException.
     */
    public override fun construct(): Any {
        val type = value as Type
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

    @Suppress("UNCHECKED_CAST")
    public override fun build(registry: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        // Kind 5 loads asset URIs and calls buildFetcher on this holder. Kind 6 turns resource ids
        // into URIs and hands them to the registry's Uri-to-ParcelFileDescriptor loader. Any other
        // kind uses UriLoader, which calls build(uri) on this holder and needs value to be a
        // ContentResolver.
        return when (kind) {
            5 -> AssetUriLoader(value as AssetManager, this)
            6 -> ResourceLoader(
                value as Resources,
                registry.build(Uri::class.java, ParcelFileDescriptor::class.java)
            )
            else -> UriLoader(this)
        } as ModelLoader<Any, Any>
    }

    public override fun teardown() {
    }

    /**
     * The first byte read is the high byte: 0x12 then 0x34 gives 0x1234, or 4660. If only one byte
     * is left, it is consumed before the second read throws EOFException.
     */
    public fun readUnsignedShort(): Int {
        return readUnsignedByte().toInt() shl 8 or readUnsignedByte().toInt()
    }

    public override fun onCompressedFile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Each code maps to its name. Code 9 and unknown codes log an empty string. Codes 6 to 8 are
     * logged as errors with o1 as the cause, so o1 must be a Throwable or null. In every case the
     * code is then stored on the receiver held in value.
     */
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
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", text, o1 as Throwable?)
        } else {
            Log.d("ProfileInstaller", text)
        }
        (value as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * Opens the content URI through the ContentResolver held in value.
     */
    public override fun build(uri: Uri): DataFetcher<ParcelFileDescriptor> {
        return FileDescriptorLocalUriFetcher(value as ContentResolver, uri)
    }

    /**
     * value must be a non-null String, or the cast throws.
     */
    public fun getName(): String {
        return value as String
    }

    /**
     * view must be a ViewPager2. The method returns true even when input is disabled and the page
     * does not move.
     */
    public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val pager = view as ViewPager2
        // The pager moves to the next page, and only when user input is enabled.
        val position = pager.currentItem + 1
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(position, true)
        }
        return true
    }

    public override fun onRetry(fragment: LuckyDialogFragment) {
        val dialogController = value as ResultDialogController
        dialogController.viewModel.reset()
    }

    /**
     * The mask drops the sign, so byte 0xFF reads as 255, not -1. An empty buffer throws before
     * its position moves.
     */
    public fun readUnsignedByte(): Short {
        val data = value as ByteBuffer
        if (data.remaining() < 1) {
            throw EOFException()
        }
        return (data.get().toInt() and 255).toShort()
    }

    public override fun onAuctionCompleted(waterfall: Waterfall?) {
        val bannerAds = value as BannerFacebookBiddingAds

        try {
            AdsUtil.logDebug(
                "BannerFacebookBiddingAds",
                "auctionDidCompleteWithWaterfall banner " + bannerAds.index
            )
            // A null waterfall, or one with no Facebook entry priced above 1.0, ends with status set
            // to 3. A qualifying entry returns early and leaves status unchanged.
            if (waterfall == null) {
                bannerAds.status = 3
                return
            }
            for (waterfallEntry in waterfall.entries()) {
                val entryName = waterfallEntry.entryName
                AdsUtil.logDebug(
                    "BannerFacebookBiddingAds",
                    "banner bidding result item:$entryName banner ${bannerAds.index}"
                )
                val bid = waterfallEntry.bid
                if (bid != null && "FACEBOOK_BIDDER" == entryName) {
                    // The entry is stored for any Facebook entry with a bid, even one that fails the
                    // price check below.
                    bannerAds.waterfallEntry = waterfallEntry
                    // The price is divided by 100, so a price of 150 gives 1.5 and passes the
                    // check below, while 100 gives exactly 1.0 and fails.
                    val bannerPrice = bid.getPrice().toFloat() / 100f
                    AdsUtil.logDebug(
                        "BannerFacebookBiddingAds",
                        " bidding result facebook price:${bid.getPrice()} banner ${bannerAds.index}"
                    )
                    if (bannerPrice > 1.0f) {
                        // A load is posted to the main handler only when the banner is not ready
                        // and has a view. The method returns after a qualifying bid either way.
                        if (!bannerAds.isReady() && bannerAds.adView != null) {
                            bannerAds.mainHandler.post(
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
            bannerAds.status = 3
        } catch (e: java.lang.Exception) {
            // The exception is printed and then dropped, so status keeps whatever value it had
            // when the failure happened.
            e.printStackTrace()
        }
    }

    /**
     * The reward's type and amount are not passed on; the listener is only told that a reward was
     * earned.
     */
    public override fun onUserEarnedReward(item: RewardItem) {
        (value as ScarRewardedListeners).rewardListener.onUserEarnedReward()
    }

    /**
     * Always returns null, so no tab has a node.
     */
    public fun findTabAt(i: Int): AccessibilityNodeCompat? = null

    /**
     * The skip is limited to the bytes that remain. With 10 left and l = 25, the position moves by
     * 10 and the method returns 10.
     */
    public fun skip(l: Long): Long {
        val data = value as ByteBuffer
        val min = Math.min(data.remaining().toLong(), l).toInt()
        (data as Buffer).position(data.position() + min)
        return min.toLong()
    }

    /**
     * Ignores value and builds the fetcher from the asset manager and path it is given.
     */
    public override fun buildFetcher(assetManager: AssetManager, path: String): DataFetcher<AssetFileDescriptor> {
        return FileDescriptorAssetPathFetcher(assetManager, path)
    }

    public override fun toString(): String {
        return when (kind) {
            // Only kind 12 adds its fragment to the text. A null fragment prints as "null".
            12 -> "${super.toString()}{fragment=${value as SupportRequestManagerFragment?}}"
            else -> super.toString()
        }
    }

    public fun findSectionAt(i: Int): AccessibilityNodeCompat? = null

    /**
     * Always returns false, so no command is handled.
     */
    public fun onCommand(i: Int, i1: Int, bundle: Bundle?): Boolean = false

    public companion object {
        @JvmStatic
        @Throws(JSONException::class)
        public fun eventToJson(bundle: Bundle, s: String): String {
            // The result has the form {"name": s, "parameters": {...}}. For example, a bundle
            // {level=3} with s = "win" gives {"name":"win","parameters":{"level":3}}. Keys with
            // null values are left out, because org.json put with a null value removes the key.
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
