/*
 * Runs one deferred library call, picked by kind, on whatever thread executes it. Three untyped
 * arguments are kept until run, then cast to the types that kind needs and passed in order to that
 * kind's static method. Kinds 11 and 12 are written out in full: 11 stores a custom key on the
 * crash reporter, and 12 persists a non-fatal exception for the open session. No state is shared
 * between instances, and each instance does one fixed call per run.
 */
package app.jigsaw.viewmodel;

import ads.AdCallback;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.a1_2;
import com.applovin.impl.d5_2;
import com.applovin.impl.g4_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q0_2;
import com.applovin.impl.q4_2;
import com.applovin.impl.r4_2;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u0_2;
import com.applovin.impl.x7_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.B6_2;
import com.inmobi.media.Ca;
import com.inmobi.media.Cd;
import com.inmobi.media.Mc;
import com.inmobi.media.Nd;
import com.inmobi.media.Pc;
import com.inmobi.media.Q0_2;
import com.inmobi.media.Q5_2;
import com.inmobi.media.Ya;
import com.inmobi.media.d8;
import com.inmobi.media.i2_2;
import com.inmobi.media.ic;
import com.inmobi.media.j8;
import com.inmobi.media.mc;
import com.inmobi.media.o2_2;
import com.inmobi.media.x2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import crash.CrashController;
import crash.CrashHandler;
import crash.CrashReporter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import metadata.EventDetails;
import org.json.JSONObject;
import reporting.EarClipper;
import room.internal.ConversionTracker;

/**
 * The kinds of TaskRunner that only libraries ran, as they stood in it: InMobi (kinds 1 to 10),
 * Crashlytics (11, 12), Amazon APS and its OMID session (13 to 15) and AppLovin (16 to 29). R8
 * merged these SDK lambdas into the game's TaskRunner; the real SDKs run their own copies and
 * nothing in the game constructs these kinds, so this file stays out of the build.
 */
public final class TaskRunnerLibraryRoles implements Runnable {
    /**
     * Picks the branch of run. Kinds 1 to 28 each have a case, and every other value, including
     * 29, falls to the default branch.
     */
    public final int kind;
    /**
     * first, second and third have no fixed type. Their meaning and type depend on kind, and a
     * mismatch shows up only as a ClassCastException when run casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last here even though it is the first field, so callers must pass the three
     * arguments before it.
     */
    public TaskRunnerLibraryRoles(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts the arguments and returns by break. Nothing is returned or stored on the
        // instance, so running an instance twice repeats the call.
        switch (kind) {
            case 1:
                // Kinds 1 to 10 only cast the three arguments in order and forward them. run adds
                // no logic of its own to these calls.
                Ca.a((Ca) first, (B6_2) second, (JSONObject) third);
                break;
            case 2:
                Cd.a((AdConfig.WebAssetCacheConfig) first, (Cd) second, (Context) third);
                break;
            case 3:
                Mc.a((Q0_2) first, (Mc) second, (InMobiAdRequestStatus) third);
                break;
            case 4:
                Pc.b((InMobiUnifiedIdInterface) first, (JSONObject) second, (Error) third);
                break;
            case 5:
                Q0_2.a((Q0_2) first, (Function0) second, (Function1) third);
                break;
            case 6:
                Q5_2.a((Q5_2) first, (Ya) second, (Context) third);
                break;
            case 7:
                d8.a((d8) first, (j8) second, (ViewGroup) third);
                break;
            case 8:
                ic.c((String) first, (Map) second, (mc) third);
                break;
            case 9:
                o2_2.a((i2_2) first, (o2_2) second, (Handler) third);
                break;
            case 10:
                x2_2.a((x2_2) first, (ViewGroup) second, (Nd) third);
                break;
            case 11:
                // Kind 11 puts the key and value into the controller's custom-key store.
                CrashReporter reporter = (CrashReporter) first;
                String key = (String) second;
                String value = (String) third;
                CrashController core = reporter.controller;
                try {
                    // Only IllegalArgumentException is caught below, so a failed cast here or any
                    // other exception leaves run uncaught.
                    ConversionTracker tracker = (ConversionTracker) core.userData.customKeys;
                    tracker.appendEvent(key, value);
                }
                catch (IllegalArgumentException ex) {
                    // A null context is treated as not debuggable, so the bad key is logged and
                    // dropped instead of thrown.
                    Context context = core.context;
                    // debuggable builds rethrow instead of ignoring the bad key
                    if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw ex;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
                break;
            case 12:
                // Kind 12 records a non-fatal exception along with the caller's event data.
                CrashReporter reporter2 = (CrashReporter) first;
                Throwable throwable = (Throwable) second;
                Map eventData = (Map) third;
                CrashController mCrashlytics = reporter2.controller;
                // The thread and the time are read when run executes, not when the task was built.
                // A task queued on an executor therefore reports the executor's thread.
                Thread thread = Thread.currentThread();
                long timestamp = System.currentTimeMillis();
                CrashHandler mSession = mCrashlytics.exceptionHandler;
                // nothing is written while an uncaught exception is being handled
                boolean isHandling = mSession != null && mSession.handlingException.get();
                // break leaves the switch at once, so nothing is persisted and no log line is
                // written.
                if (isHandling) {
                    break;
                }
                // Integer division drops the milliseconds, so 12,345 ms becomes 12 seconds.
                long controllerTimestampSeconds = timestamp / 1000;
                String currentSessionId = mCrashlytics.getCurrentSessionId();
                // With no open session, the event is dropped after a warning; it is not queued for
                // later.
                if (currentSessionId == null) {
                    Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    break;
                }
                EventDetails event = new EventDetails(currentSessionId, controllerTimestampSeconds, eventData);
                EarClipper crashHandler = mCrashlytics.reportCoordinator;
                String msg = "Persisting non-fatal event for session " + currentSessionId;
                // The message string is built every time, but it is written only when verbose
                // logging is enabled for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", msg, null);
                }
                // The event is handed off with the throwable, the current thread and the "error"
                // kind. The session id and the truncated seconds travel inside event.
                crashHandler.persistEvent(throwable, thread, "error", event, false);
                break;
            case 13:
                // Kinds 13 to 15 forward to the APS ad view, the async result helper and the OMID
                // session manager, casting the arguments in order.
                ApsAdViewImpl.e((ApsAdViewImpl) first, (String) second, (ValueCallback) third);
                break;
            case 14:
                // third is passed on as a plain Object without a cast, so this call accepts any
                // value for it.
                ApsAsyncUtil.a((ApsAsyncUtil.ApsExecutionListener) first, (ApsResult) second, third);
                break;
            case 15:
                DtbOmSdkSessionManager.e((DtbOmSdkSessionManager) first, (View) second, (FriendlyObstructionPurpose) third);
                break;
            case 16:
                // Kinds 16 to 28 are plain forwards into AppLovin classes, and each argument is
                // cast to that method's parameter type.
                a1_2.c((a1_2) first, (com.applovin.impl.sdk.ad.b_2) second, (AdCallback) third);
                break;
            case 17:
                a1_2.a((a1_2) first, (List) second, (AdCallback) third);
                break;
            case 18:
                com.applovin.impl.adview.a_2.m((com.applovin.impl.adview.a_2) first, (String) second, (String) third);
                break;
            case 19:
                d5_2.e((d5_2) first, (r4_2) second, (q4_2.a_2) third);
                break;
            case 20:
                g4_2.a((g4_2) first, (Executor) second, (g4_2.b_2) third);
                break;
            case 21:
                // first is cast to the listener type, so the listener is passed in first position
                // and the ad last.
                l2_2.B((MaxAdReviewListener) first, (String) second, (MaxAd) third);
                break;
            case 22:
                MaxAdViewImpl.m((MaxAdViewImpl) first, (com.applovin.impl.mediation.ads.a_2.a_3) second, (com.applovin.impl.mediation.d_2.b_2) third);
                break;
            case 23:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) first, (String) second, (MaxError) third);
                break;
            case 24:
                s3_2.d((s3_2) first, (String) second, (Runnable) third);
                break;
            case 25:
                s3_2.g((s3_2) first, (View) second, (List) third);
                break;
            case 26:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) first, (com.applovin.impl.sdk.network.d_2) second, (AppLovinPostbackListener) third);
                break;
            case 27:
                ImageViewUtils.g((com.applovin.impl.sdk.j_2) first, (Bitmap) second, (ImageView) third);
                break;
            case 28:
                u0_2.b((u0_2) first, (q0_2) second, (Activity) third);
                break;
            default:
                // Kind 29 and any unexpected kind end up here, so a stray kind is not ignored. Its
                // arguments are cast as kind 29's, and a mismatch fails with a ClassCastException.
                x7_2.f((x7_2) first, (com.applovin.impl.sdk.network.e_2) second, (AppLovinPostbackListener) third);
        }
    }
}
