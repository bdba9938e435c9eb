package com.vungle.ads.internal.presenter;

import ads.mediation.AdsUtil;
import ads.mediation.InterstitialManager;

/**
 * The game's own ad job (not a Vungle class), posted on AdsUtil's handler; kind selects it. Kind 1
 * shows an interstitial (AdPlacementTask): the first ready one, and when none is ready and delay
 * is above 0, the first that loads within delay milliseconds (InterstitialManager.showDeferred).
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final long delay;
    public final int kind;

    public e_2(Object target, long delay, int kind) {
        this.target = target;
        this.delay = delay;
        this.kind = kind;
    }

    @Override
    public void run() {
        InterstitialManager manager = ((AdsUtil) target).interstitialManager;
        if (!manager.showNext() && delay > 0) {
            manager.deferredUntil = System.currentTimeMillis() + delay;
        }
    }
}
