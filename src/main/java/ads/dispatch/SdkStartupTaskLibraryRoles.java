package ads.dispatch;

import com.appsflyer.internal.AFj1rSDK;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Library roles of SdkStartupTask that R8 merged in (18: an AppsFlyer internal, 20: datatransport's
 * alarm receiver); the served AppsFlyer runs its own start-up. Nothing calls them.
 */
public final class SdkStartupTaskLibraryRoles implements Runnable {
    public final int caseIndex;

    public SdkStartupTaskLibraryRoles(int i) {
        this.caseIndex = i;
    }

    public final void run() {
        switch (this.caseIndex) {
            case 18:
                AFj1rSDK.a();
                return;
            case 20:
                // The value read here is discarded. Reading the field is the only effect of this
                // case.
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
