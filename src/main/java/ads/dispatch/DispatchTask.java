/*
 * A two-argument Runnable whose kind, fixed at construction, selects one of thirty branches in
 * run: kinds 0 to 28 have their own case and every other value falls to the default. Most branches
 * only cast first and second and forward them to one static method in an ad or image library. A
 * few carry their own logic: publishing a one-time result (6), adding to pending results (7),
 * running a runnable under a thread priority and StrictMode policy (8), completing a future from a
 * Callable (9), and updating tracking state (10 to 13). Because both arguments are typed Object, a
 * kind paired with the wrong types fails with ClassCastException only when run executes.
 */
package ads.dispatch;

import room.internal.ConversionTracker;

import providers.PendingResults;
import providers.ResultProvider;

import tracking.SettingsStore;
import tracking.TrackerHolder;

import workers.WorkerHolder;

import events.EventBatch;
import events.EventSink;

import listener.ResultListener;
import listener.ResultSupplier;

import holders.StateHolder;

import dispatch.DispatchRunnable;

import executors.ResultFuture;
import executors.ThreadConfig;

import futures.ResultSink;

import work.AdHost;

import android.graphics.Bitmap;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.inmobi.media.f5_2;
import com.inmobi.media.h6_2;
import com.inmobi.media.i2_2;
import com.inmobi.media.l6_2;
import com.inmobi.media.pa;
import com.inmobi.media.pb;
import com.inmobi.media.qa;
import com.inmobi.media.qb;
import com.inmobi.media.r1_2;
import com.inmobi.media.u2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.load.d_2$a;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import kotlin.jvm.functions.Function1;

public final class DispatchTask implements Runnable {
    /**
     * Picks the branch and thereby fixes which types first and second must hold.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int i, Object arg, Object arg2) {
        this.kind = i;
        this.first = arg;
        this.second = arg2;
    }

    /**
     * While results is still null the supplier itself is queued on listeners, unevaluated; once
     * results exists, its value is fetched and appended at once. The PendingResults monitor keeps
     * the null check and the add from interleaving with other holders of that lock.
     */
    private void appendResult() {
        PendingResults result = (PendingResults) this.first;
        ResultSupplier listener = (ResultSupplier) this.second;
        synchronized (result) {
            if (result.results == null) {
                result.listeners.add(listener);
            } else {
                result.results.add(listener.get());
            }
        }
    }

    /**
     * Compares the output of EventBatch.truncate(1024, key), not key itself, with the cached
     * reference, treating two nulls as equal. Only on a difference is the value stored with mark
     * true and a DispatchRunnable submitted to the workers executor. For example, cached "abc"
     * with key "abc" returns without submitting, while key "abd" stores and submits. The submit
     * happens after the lock is released.
     */
    private void applyKey() {
        TrackerHolder ads = ((TrackerHolder) this.first);
        String key = ((String) this.second);
        StateHolder state = ads.context.state;
        String value = EventBatch.truncate(1024, key);
        synchronized (((AtomicMarkableReference) state.cached)) {
            String current = (String) ((AtomicMarkableReference) state.cached).getReference();
            if (value == null) {
                if (current == null) return;
            } else if (value.equals(current)) return;
            ((AtomicMarkableReference) state.cached).set(value, true);
        }
        ((WorkerHolder) state.workers).executor.submit(new DispatchRunnable(state, 7));
    }

    /**
     * Puts every map entry into the EventBatch held in the tracker's storage, then re-sets the
     * same object with mark true so the reference reports a change although its identity is
     * unchanged. Both steps share the tracker's lock.
     */
    private void mergeMap() {
        TrackerHolder ads = ((TrackerHolder) this.first);
        Map navigation = (Map) this.second;
        ConversionTracker link = (ConversionTracker) ads.context.state.tracker;
        synchronized (link) {
            ((EventBatch) ((AtomicMarkableReference) link.storage).getReference()).putAll(navigation);
            ((AtomicMarkableReference) link.storage).set(((EventBatch) ((AtomicMarkableReference) link.storage).getReference()), true);
        }
        // Runs after the lock is released, so subscribe's work does not hold the tracker's
        // monitor.
        link.subscribe();
    }

    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 5 forward both arguments to static methods in the InMobi SDK packages.
            case 0:
                l6_2.a((LinkedHashMap) this.first, (h6_2) this.second);
                return;
            case 1:
                pb.a((pb) this.first, (qb) this.second);
                return;
            case 2:
                qa.a((Function1) this.first, (pa) this.second);
                return;
            case 3:
                r1_2.b((com.inmobi.media.k_2) this.first, (String) this.second);
                return;
            case 4:
                u2_2.a((i2_2) this.first, (f5_2) this.second);
                return;
            case 5:
                InMobiSdk.c((SdkInitializationListener) this.first, (String) this.second);
                return;
            // Publishes a result at most once: a second run on the same provider finds result no
            // longer UNSET and throws. The pending listener is taken and cleared in the same
            // locked step that stores the result. It is then notified after the lock is released,
            // so its callback never runs while holding the provider's monitor.
            case 6:
                ResultProvider provider = (ResultProvider) this.first;
                ResultSupplier data = (ResultSupplier) this.second;
                if (provider.result != ResultProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ResultListener listener;
                synchronized (provider) {
                    listener = provider.pendingListener;
                    provider.pendingListener = null;
                    provider.result = data;
                }
                listener.onResult(data);
                return;
            case 7:
                appendResult();
                return;
            // Sets the configured priority and, if present, the StrictMode policy on the current
            // thread before running the wrapped runnable. Neither is restored afterwards, so both
            // stay on whatever thread executed this task.
            case 8:
                ThreadConfig task = (ThreadConfig) this.first;
                Runnable runnable = (Runnable) this.second;
                android.os.Process.setThreadPriority(task.priority);
                StrictMode.ThreadPolicy policy = task.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            // Runs the Callable on the current thread and completes the AdHost's future with the
            // returned value. Only Exception subclasses are routed to setException.
            case 9:
                Callable task2 = (Callable) this.first;
                ResultSink future = (ResultFuture) ((AdHost) this.second).future;
                try {
                    Object result = task2.call();
                    future.set(result);
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            // Stores Boolean.FALSE under the given key.
            case 10:
                ((SettingsStore) this.first).put((String) this.second, Boolean.FALSE);
                return;
            case 11:
                applyKey();
                return;
            case 12:
                mergeMap();
                return;
            // The list is recorded under the holder's own key; this task's second argument
            // supplies only the list.
            case 13:
                StateHolder holder = (StateHolder) this.first;
                ((EventSink) holder.sink).record((String) holder.key, (List) this.second);
                return;
            // Kinds 14 to 28 forward to static methods on Amazon APS, AppLovin, Facebook image
            // pipeline and Unity Ads classes.
            case 14:
                ApsAdViewImpl.f((ApsAdViewImpl) this.first, (String) this.second);
                return;
            case 15:
                ApsAdViewWebBridge.a((ApsAdViewWebBridge) this.first, (String) this.second);
                return;
            case 16:
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) this.first, (Long) this.second);
                return;
            case 17:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) this.first, (MotionEvent) this.second);
                return;
            case 18:
                com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) this.first, (WebView) this.second);
                return;
            case 19:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.first, (AppLovinAd) this.second);
                return;
            case 20:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.first, (AppLovinNativeAdImpl) this.second);
                return;
            case 21:
                ImageViewUtils.b((ImageView) this.first, (Bitmap) this.second);
                return;
            case 22:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.first, (AppLovinAd) this.second);
                return;
            case 23:
                PriorityThreadFactory.a((PriorityThreadFactory) this.first, (Runnable) this.second);
                return;
            case 24:
                UnityAdsImplementation.a((IUnityAdsLoadListener) this.first, (String) this.second);
                return;
            case 25:
                BiddingBaseManager.a((BiddingBaseManager) this.first, (BiddingSignals) this.second);
                return;
            case 26:
                BiddingBaseManager.b((BiddingBaseManager) this.first, (String) this.second);
                return;
            case 27:
                ShowOperationState.b((ShowOperationState) this.first, (String) this.second);
                return;
            case 28:
                ShowOperationState.d((ShowOperationState) this.first, (UnityAds.UnityAdsShowCompletionState) this.second);
                return;
            // Any kind outside 0 to 28 passes a Vungle load object and a Throwable to d_2$a.a.
            default:
                d_2$a.a((com.vungle.ads.internal.load.d_2) this.first, (Throwable) this.second);
        }
    }
}
