/*
 * Defers one ad action on a placement string, with the branch fixed by the kind given at
 * construction. Kind 0 hands the raw string to r1_2.b. Kind 1 and every other non-zero kind first
 * record the placement code with DoodleBI, then post work to the shared AdsUtil handler, so the
 * placement is set before the posted task runs.
 */
package ads.dispatch;

import com.doodlemobile.doodle_bi.DoodleBI;
import com.inmobi.media.r1_2;

import app.task.DispatchTask;

import app.jigsaw.core.AdManager;

import ads.mediation.AdsUtil;

public final class AdPlacementTask implements Runnable {
    public final int kind;
    public final String value;

    public AdPlacementTask(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // Only this branch uses the raw string; the others convert it with
                // AdManager.placementCode first.
                r1_2.b(this.value);
                return;
            case 1:
                DoodleBI.getInstance().setAdPlacement(AdManager.placementCode(this.value));
                try {
                    long delay = 0;
                    AdsUtil ads = AdsUtil.instance;
                    try {
                        // post only queues the task. The inner catch keeps a failing post from
                        // ending run, and the outer one covers failures reaching AdsUtil.instance.
                        ads.handler.post(new com.vungle.ads.internal.presenter.e_2(ads, delay, 1));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            // Any kind except 0 and 1, including negatives, takes this video branch.
            default:
                DoodleBI.getInstance().setAdPlacement(AdManager.placementCode(this.value));
                AdsUtil.logDebug("PromoKit", " showVideoAds is called");
                try {
                    AdsUtil ads = AdsUtil.instance;
                    try {
                        ads.handler.post(new DispatchTask(ads, 8));
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                return;
        }
    }
}
