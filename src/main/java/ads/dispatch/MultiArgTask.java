/*
 * Defers a five-argument call, choosing the target static method by kind. Kind 0 goes to an InMobi
 * routine with a Handler and a WebView, 1 to an AppLovin routine with a ViewGroup and a Context, 2
 * to AppLovin's MediationServiceImpl with an Activity, and 3 to an AppLovin routine given a View,
 * a FrameLayout, a ViewTreeObserver and a listener. Any other kind goes to a Vungle load routine.
 * All five slots are stored as Object, so the constructor call must put each argument where its
 * kind casts it. A mismatch surfaces as ClassCastException when run executes, not at construction.
 */
package ads.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.n_2;

import advertising.AdEventSource;

import com.applovin.impl.h2_2;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.t2;
import com.applovin.impl.z0_2;
import com.applovin.sdk.AppLovinAd;
import com.inmobi.media.i2_2;
import com.inmobi.media.n2_2;
import com.inmobi.media.o2_2;
import com.vungle.ads.internal.load.f_2;

public final class MultiArgTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Arguments fill first to fifth in order, and kind comes last, unlike DispatchTask where it
     * comes first.
     */
    public MultiArgTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                n2_2.a((n2_2) this.first, (i2_2) this.second, (Handler) this.third, (o2_2) this.fourth, (WebView) this.fifth);
                return;
            case 1:
                h2_2.b((h2_2) this.first, (n_2) this.second, (AppLovinAd) this.third, (ViewGroup) this.fourth, (Context) this.fifth);
                return;
            case 2:
                MediationServiceImpl.e((MediationServiceImpl) this.first, (t2) this.second, (g_2) this.third, (Activity) this.fourth, (com.applovin.impl.mediation.ads.a_2.a_3) this.fifth);
                return;
            case 3:
                z0_2.e((z0_2) this.first, (View) this.second, (FrameLayout) this.third, (ViewTreeObserver) this.fourth, (LayoutListener) this.fifth);
                return;
            default:
                f_2.a((com.vungle.ads.internal.load.e_2) this.first, (AdEventSource) this.second, (com.vungle.ads.internal.util.m_2) this.third, (com.vungle.ads.internal.downloader.k_2) this.fourth, (com.vungle.ads.internal.executor.e_2) this.fifth);
        }
    }
}
