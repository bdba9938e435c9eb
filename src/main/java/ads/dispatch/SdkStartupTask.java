/*
 * Runs one parameterless static call selected by caseIndex, so SDK setup steps can be queued as
 * plain Runnables. Cases 0 to 13 and 15 call into InMobi classes, and 14 starts the ResourceSource
 * singleton. Case 16 calls Amazon's DtbDeviceRegistration, 17 an AppLovin class and 19 a Vungle
 * class. Case 21 posts visibility true through AdsUtil, and any value outside 0 to 21 posts false.
 */
package ads.dispatch;

import core.ResourceSource;

import ads.mediation.AdsUtil;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.applovin.impl.z6;
import com.inmobi.media.E3_2;
import com.inmobi.media.Ea;
import com.inmobi.media.Fc;
import com.inmobi.media.Jc;
import com.inmobi.media.K2;
import com.inmobi.media.j5_2;
import com.inmobi.media.s_2;
import com.inmobi.media.u2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class SdkStartupTask implements Runnable {
    /**
     * The task holds no other state, so running the same instance again repeats the same call.
     */
    public final int caseIndex;

    public SdkStartupTask(int i) {
        this.caseIndex = i;
    }

    public final void run() {
        switch (this.caseIndex) {
            // Cases 0 to 3 each reach a different static method on E3_2.
            case 0:
                E3_2.N();
                return;
            case 1:
                E3_2.R();
                return;
            case 2:
                E3_2.P();
                return;
            case 3:
                E3_2.L();
                return;
            case 4:
                Ea.c();
                return;
            case 5:
                Ea.a();
                return;
            case 6:
                Fc.b();
                return;
            case 7:
                Jc.f();
                return;
            case 8:
                K2.a();
                return;
            case 9:
                j5_2.c();
                return;
            case 10:
                s_2.e();
                return;
            case 11:
                s_2.d();
                return;
            case 12:
                u2_2.a();
                return;
            case 13:
                InMobiSdk.b();
                return;
            // Unlike the other cases, this acts on a shared instance fetched through getInstance
            // rather than a static method.
            case 14:
                ResourceSource.getInstance().start();
                return;
            case 15:
                InMobiUnifiedIdService.a();
                return;
            case 16:
                DtbDeviceRegistration.a();
                return;
            case 17:
                z6.c();
                return;
            case 18:
                return;
            case 19:
                com.vungle.ads.o_2.b();
                return;
            case 20:
                return;
            case 21:
                AdsUtil.postVisibility(true);
                return;
            // Only 21 posts true; 22 and above, or any negative index, posts false.
            default:
                AdsUtil.postVisibility(false);
                return;
        }
    }
}
