/*
 * Packs up to four objects and a kind into one Runnable, so twenty-three different deferred calls
 * across several ad, analytics, image-cache and transport libraries share a single class. run
 * switches on kind, casts the target and the three argument slots to the types that case needs,
 * and forwards them in that case's own order, so the slot names do not fix the parameter position.
 * Case 4 and the default carry their own logic: case 4 copies holder data into a store, and the
 * default routes a transport event to a named backend and reports the outcome. The constructors
 * fill the same slots in different parameter orders, so the kind and the slot layout must match
 * the case that will read them.
 */
package ads.dispatch;

import transport.Body;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.aps.shared.util.APSNetworkManager;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.a1_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.y1;
import com.applovin.impl.z1;
import com.applovin.sdk.AppLovinAd;
import com.appsflyer.internal.AFd1zSDK;
import com.appsflyer.internal.AFj1rSDK;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.image.EncodedImage;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.G6_2;
import com.inmobi.media.S7_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.h_2;
import com.inmobi.media.hd;
import com.inmobi.media.id;
import com.inmobi.media.z6;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.internal.downloader.i_2;
import com.vungle.ads.internal.load.c_2$b;
import com.vungle.ads.internal.load.f_2$a;
import com.vungle.ads.internal.n_2;

import advertising.BannerInitListener;

import app.scheduling.SchedulerDependencies;

import synchronization.TrackerRegistry;

import tasks.Trigger;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import metadata.MetadataHolder;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch case in run; values 0 to 21 each have their own case, and any other
     * value, such as 22 or -1, takes the default transport path.
     */
    public final int kind;
    /**
     * Usually the first argument of the forwarded call, but in cases 1, 3, 13 and 18 it goes in a
     * later position, and in cases 19 and 20 it holds a File.
     */
    public final Object target;
    /**
     * firstArg, secondArg and thirdArg are untyped slots whose call position each case decides;
     * case 0, for example, passes secondArg before firstArg.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * This constructor takes the slots in the order their names suggest, unlike the five-argument
     * Object constructor below, which takes secondArg before firstArg.
     */
    public TaskRunnable(int kind, Object target, Object firstArg, Object secondArg, Object thirdArg, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        // Every case casts its slots straight away, so a slot of the wrong type throws
        // ClassCastException when the Runnable runs, not when it is built.
        switch (kind) {
            // Passes target, secondArg, firstArg, thirdArg, so the Context must sit in secondArg
            // and the name in firstArg.
            case 0: {
                // com.inmobi.media.G6_2.a(G6_2, Context, String, z6)
                G6_2 self = (G6_2) target;
                Context context = (Context) secondArg;
                String name = (String) firstArg;
                z6 callback = (z6) thirdArg;
                G6_2.a(self, context, name, callback);
                break;
            }

            // Here the String in firstArg leads and target is the second argument, followed by
            // secondArg and thirdArg.
            case 1: {
                // com.inmobi.media.S7_2.a(String, S7_2, JSONObject, String)
                String message = (String) firstArg;
                S7_2 report = (S7_2) target;
                JSONObject data = (JSONObject) secondArg;
                String url = (String) thirdArg;
                S7_2.a(message, report, data, url);
                break;
            }

            // Argument order is target, secondArg, firstArg, thirdArg, with the same swap of the
            // middle slots as case 0.
            case 2: {
                // com.inmobi.media.hd.b(h_2, AdConfig, id, f5_2)
                h_2 self = (h_2) target;
                AdConfig config = (AdConfig) secondArg;
                id impression = (id) firstArg;
                f5_2 callback = (f5_2) thirdArg;
                hd.b(self, config, impression, callback);
                break;
            }

            // Filled by the Context and SdkInitializationListener constructor below, which puts
            // the Context in secondArg and the listener in target; the call takes the Context
            // first.
            case 3: {
                // com.inmobi.sdk.InMobiSdk.a(Context, SdkInitializationListener, String, JSONObject)
                Context context = (Context) secondArg;
                SdkInitializationListener listener = (SdkInitializationListener) target;
                String account = (String) firstArg;
                JSONObject params = (JSONObject) thirdArg;
                InMobiSdk.a(context, listener, account, params);
                break;
            }

            case 4: {
                // Writes the holder's reference value, map entries and list items for the given id
                MetadataHolder self = (MetadataHolder) target;
                String unitId = (String) firstArg;
                Map params = (Map) secondArg;
                List privacy = (List) thirdArg;
                // The holder's store and extraRef are read and cast here, so a store of another
                // type fails with ClassCastException before anything is written.
                persistence.MetadataStore adapter = (persistence.MetadataStore) self.store;
                AtomicMarkableReference extra = (AtomicMarkableReference) self.extraRef;
                // Only a non-null reference is written; the mark bit of the
                // AtomicMarkableReference is never consulted.
                String ignored = (String) extra.getReference();
                if (ignored != null) {
                    adapter.writeExtra(unitId, (String) extra.getReference());
                }
                // An empty map or list skips its write, so an id with nothing to add makes no
                // store call; a null map or list throws NullPointerException at these checks.
                if (!params.isEmpty()) {
                    // The entries are written with a fixed false as the third argument.
                    adapter.writeEntries(unitId, params, false);
                }
                if (!privacy.isEmpty()) {
                    // For example, an extraRef holding null, a map with two entries and an empty
                    // list produce exactly one store call, writeEntries.
                    adapter.writeItems(unitId, privacy);
                }
                break;
            }

            // All three arguments are Strings, taken in slot order firstArg, secondArg, thirdArg
            // after the target.
            case 5: {
                // com.amazon.aps.shared.util.APSNetworkManager.a(APSNetworkManager, String, String, String)
                APSNetworkManager self = (APSNetworkManager) target;
                String endpoint = (String) firstArg;
                String method = (String) secondArg;
                String idKey = (String) thirdArg;
                APSNetworkManager.a(self, endpoint, method, idKey);
                break;
            }

            // Filled by the a1_2 constructor below, which stores the String in firstArg; the call
            // passes that String last, after the view and the Activity.
            case 6: {
                // com.applovin.impl.a1_2.b(a1_2, com.applovin.impl.adview.a_2, Activity, String)
                a1_2 self = (a1_2) target;
                com.applovin.impl.adview.a_2 view = (com.applovin.impl.adview.a_2) secondArg;
                Activity activity = (Activity) thirdArg;
                String renderTag = (String) firstArg;
                a1_2.b(self, view, activity, renderTag);
                break;
            }

            // Passes target, secondArg, firstArg, thirdArg, so the b_2 value must sit in secondArg
            // and the first String in firstArg.
            case 7: {
                // com.applovin.impl.h_2.a(h_2, h_2.b_2, String, String)
                com.applovin.impl.h_2 self = (com.applovin.impl.h_2) target;
                com.applovin.impl.h_2.b_2 report = (com.applovin.impl.h_2.b_2) secondArg;
                String userId = (String) firstArg;
                String entryPoint = (String) thirdArg;
                com.applovin.impl.h_2.a(self, report, userId, entryPoint);
                break;
            }

            // The ViewGroup from firstArg goes last, after target, the Context in secondArg and
            // the observer in thirdArg.
            case 8: {
                // com.applovin.impl.h2_2.c(h2_2, Context, AppLovinFullscreenAdViewObserver, ViewGroup)
                h2_2 self = (h2_2) target;
                Context context = (Context) secondArg;
                AppLovinFullscreenAdViewObserver observer = (AppLovinFullscreenAdViewObserver) thirdArg;
                ViewGroup container = (ViewGroup) firstArg;
                h2_2.c(self, context, observer, container);
                break;
            }

            // target supplies the listener as the first argument, followed by secondArg, firstArg
            // and thirdArg.
            case 9: {
                // com.applovin.impl.l2_2.r(AppLovinAdViewEventListener, AppLovinAd, AppLovinAdView, AppLovinAdViewDisplayErrorCode)
                AppLovinAdViewEventListener listener = (AppLovinAdViewEventListener) target;
                AppLovinAd ad = (AppLovinAd) secondArg;
                AppLovinAdView view = (AppLovinAdView) firstArg;
                AppLovinAdViewDisplayErrorCode code = (AppLovinAdViewDisplayErrorCode) thirdArg;
                l2_2.r(listener, ad, view, code);
                break;
            }

            // Slots are forwarded in the order of their names: target, firstArg, secondArg,
            // thirdArg.
            case 10: {
                // com.applovin.impl.mediation.ads.MaxFullscreenAdImpl.j(MaxFullscreenAdImpl, Activity, Context, d_2.b_2)
                MaxFullscreenAdImpl self = (MaxFullscreenAdImpl) target;
                Activity activity = (Activity) firstArg;
                Context appContext = (Context) secondArg;
                com.applovin.impl.mediation.d_2.b_2 report = (com.applovin.impl.mediation.d_2.b_2) thirdArg;
                MaxFullscreenAdImpl.j(self, activity, appContext, report);
                break;
            }

            // Also in name order; the two Strings come from firstArg and secondArg and the
            // Activity from thirdArg.
            case 11: {
                // com.applovin.impl.mediation.ads.MaxFullscreenAdImpl.c(MaxFullscreenAdImpl, String, String, Activity)
                MaxFullscreenAdImpl self = (MaxFullscreenAdImpl) target;
                String placement = (String) firstArg;
                String timeout = (String) secondArg;
                Activity activity = (Activity) thirdArg;
                MaxFullscreenAdImpl.c(self, placement, timeout, activity);
                break;
            }

            // The File in secondArg comes before the entry in firstArg, so the two slots are
            // swapped relative to their names.
            case 12: {
                // com.applovin.impl.sdk.c_2.b(c_2, File, c_2$c_3, c_2$a_2)
                com.applovin.impl.sdk.c_2 self = (com.applovin.impl.sdk.c_2) target;
                File temp = (File) secondArg;
                com.applovin.impl.sdk.c_2.c_3 entry = (com.applovin.impl.sdk.c_2.c_3) firstArg;
                com.applovin.impl.sdk.c_2.a_2 listener = (com.applovin.impl.sdk.c_2.a_2) thirdArg;
                com.applovin.impl.sdk.c_2.b(self, temp, entry, listener);
                break;
            }

            // The String in firstArg leads, then target, then secondArg and thirdArg.
            case 13: {
                // com.applovin.impl.sdk.utils.ImageViewUtils.c(String, j_2, ImageView, Uri)
                String field = (String) firstArg;
                com.applovin.impl.sdk.j_2 sdk = (com.applovin.impl.sdk.j_2) target;
                ImageView view = (ImageView) secondArg;
                Uri uri = (Uri) thirdArg;
                ImageViewUtils.c(field, sdk, view, uri);
                break;
            }

            // target comes first, then the String in firstArg, then secondArg and thirdArg.
            case 14: {
                // com.applovin.impl.z1.a(z1, String, y1, JSONObject)
                String enabled = (String) firstArg;
                z1 self = (z1) target;
                y1 report = (y1) secondArg;
                JSONObject data = (JSONObject) thirdArg;
                z1.a(self, enabled, report, data);
                break;
            }

            // Same target, secondArg, firstArg, thirdArg order as case 0, with the Runnable in
            // firstArg.
            case 15: {
                // com.appsflyer.internal.AFj1rSDK.f(AFj1rSDK, Context, Runnable, AFd1zSDK)
                AFj1rSDK self = (AFj1rSDK) target;
                Context context = (Context) secondArg;
                Runnable task = (Runnable) firstArg;
                AFd1zSDK metric = (AFd1zSDK) thirdArg;
                AFj1rSDK.f(self, context, task, metric);
                break;
            }

            // Name order, with the Map taken from thirdArg.
            case 16: {
                // com.doodlemobile.doodle_bi.DoodleBI.a(DoodleBI, String, String, Map)
                DoodleBI self = (DoodleBI) target;
                String name = (String) firstArg;
                String event = (String) secondArg;
                Map params = (Map) thirdArg;
                DoodleBI.a(self, name, event, params);
                break;
            }

            // target is passed without a cast, as a plain Object, so any value is accepted there;
            // the cache comes from secondArg and the key from firstArg.
            case 17: {
                // com.facebook.imagepipeline.cache.BufferedDiskCache.c(Object, BufferedDiskCache, CacheKey, EncodedImage)
                Object self = target;
                BufferedDiskCache cache = (BufferedDiskCache) secondArg;
                CacheKey key = (CacheKey) firstArg;
                EncodedImage image = (EncodedImage) thirdArg;
                BufferedDiskCache.c(self, cache, key, image);
                break;
            }

            // Filled by the Context, String and n_2 constructor below; the call order is
            // secondArg, firstArg, target, thirdArg.
            case 18: {
                // com.vungle.ads.internal.n_2.a(Context, String, n_2, InitCallback)
                Context context = (Context) secondArg;
                String appId = (String) firstArg;
                n_2 sdk = (n_2) target;
                callbacks.InitCallback params = (callbacks.InitCallback) thirdArg;
                n_2.a(context, appId, sdk, params);
                break;
            }

            // The File in target leads, followed by secondArg, firstArg and thirdArg.
            case 19: {
                // com.vungle.ads.internal.load.c_2$b.a(File, c_2$b, i_2, c_2)
                File file = (File) target;
                c_2$b root = (c_2$b) secondArg;
                i_2 listener = (i_2) firstArg;
                com.vungle.ads.internal.load.c_2 context = (com.vungle.ads.internal.load.c_2) thirdArg;
                c_2$b.a(file, root, listener, context);
                break;
            }

            // target, secondArg and thirdArg must all hold Files, and the listener goes in
            // firstArg.
            case 20: {
                // com.vungle.ads.internal.load.f_2$a.b(File, File, BannerInitListener, File)
                File request = (File) target;
                File worker = (File) secondArg;
                BannerInitListener listener = (BannerInitListener) firstArg;
                File status = (File) thirdArg;
                f_2$a.b(request, worker, listener, status);
                break;
            }

            // As in case 20, the slots go target, secondArg, firstArg, thirdArg, but here only
            // thirdArg holds a File.
            case 21: {
                // com.vungle.ads.internal.load.f_2$a.a(com.vungle.ads.internal.downloader.a_2, i_2, BannerInitListener, File)
                com.vungle.ads.internal.downloader.a_2 helper = (com.vungle.ads.internal.downloader.a_2) target;
                i_2 listener = (i_2) secondArg;
                BannerInitListener response = (BannerInitListener) firstArg;
                File retry = (File) thirdArg;
                f_2$a.a(helper, listener, response, retry);
                break;
            }

            default: {
                // Hands the event to its registered backend and reports the outcome to the callback
                SchedulerDependencies self = (SchedulerDependencies) target;
                Body callback = (Body) firstArg;
                runtime.EventRoute scheduled = (runtime.EventRoute) secondArg;
                String backendName = scheduled.backendName;
                runtime.TransportEvent event = (runtime.TransportEvent) thirdArg;
                Logger logger = SchedulerDependencies.LOG;
                try {
                    // Looks up the backend by name; an unknown name yields null, which is reported
                    // below instead of thrown.
                    backendapi.Backend backend = self.scheduler.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        // For an unregistered name the callback receives an
                        // IllegalArgumentException whose message names the backend, and no Trigger
                        // is created.
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        // The backend is cast to EventBackend and decorates the event before
                        // anything is stored, so a backend of another type lands in the catch.
                        runtime.TransportEvent decorated = ((backends.EventBackend) backend).decorate(event);
                        TrackerRegistry monitor = self.monitor;
                        // The Trigger is built from the dependencies, the route and the decorated
                        // event, then run through runCritical on the monitor cast to EventStore;
                        // only after that returns does the callback get its result.
                        Trigger trigger = new Trigger(self, scheduled, decorated, 5);
                        ((storage.EventStore) monitor).runCritical(trigger);
                        // A null argument signals success to the callback.
                        callback.onScheduled(null);
                    }
                } catch (Exception error) {
                    // Any Exception raised inside the try is logged with its message and passed to
                    // the callback as the failure.
                    logger.warning("Error scheduling event " + error.getMessage());
                    callback.onScheduled(error);
                }
                break;
            }
        }
    }

    /**
     * Fixes kind 3 and fills the slots the way case 3 reads them: Context in secondArg, listener
     * in target, account in firstArg and params in thirdArg.
     */
    public TaskRunnable(Context context, SdkInitializationListener listener, String account, JSONObject params) {
        this.kind = 3;
        this.secondArg = context;
        this.target = listener;
        this.firstArg = account;
        this.thirdArg = params;
    }

    /**
     * Fixes kind 18, with the Context in secondArg, the id in firstArg, the n_2 in target and the
     * callback in thirdArg, as case 18 reads them.
     */
    public TaskRunnable(Context context, String appId, n_2 sdk, callbacks.InitCallback params) {
        this.kind = 18;
        this.secondArg = context;
        this.firstArg = appId;
        this.target = sdk;
        this.thirdArg = params;
    }

    /**
     * Fixes kind 6; the String goes in firstArg even though it is the last constructor parameter.
     */
    public TaskRunnable(a1_2 self, com.applovin.impl.adview.a_2 view, Activity activity, String renderTag) {
        this.kind = 6;
        this.target = self;
        this.secondArg = view;
        this.thirdArg = activity;
        this.firstArg = renderTag;
    }

    /**
     * Parameters run target, secondArg, firstArg, thirdArg, which matches the call order of cases
     * 0, 2, 7, 9, 15, 17, 19 and 20, so callers can pass the arguments in call order.
     */
    public TaskRunnable(Object target, Object secondArg, Object firstArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
    }

    /**
     * thirdArg is typed Comparable, so this form fits only cases whose third slot takes a
     * Comparable such as a String, for example 1, 5 or 7.
     */
    public TaskRunnable(String firstArg, Object target, Object secondArg, Comparable thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.target = target;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
