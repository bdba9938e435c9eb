package app.helpers;

import ads.mediation.InterstitialManager;
import ads.mediation.RefreshTimer;

import app.task.DispatchTask;

/**
 * A timed job of the ad managers; kind selects it. 26 is the banner refresh timer's one-second
 * tick, 27 reloads every interstitial after all of them failed, 28 creates the rewarded adapters
 * (DispatchTask's last branch, which takes this job as its payload, does that work).
 */
public final class CrashReporter implements Runnable {
    public final Object target;
    public final int kind;

    public CrashReporter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26:
                RefreshTimer.tick((RefreshTimer) target);
                return;
            case 27: {
                InterstitialManager manager = (InterstitialManager) target;
                manager.cancelLoadsUpTo(manager.count);
                return;
            }
            default:
                new DispatchTask(this, kind).run();
        }
    }
}
