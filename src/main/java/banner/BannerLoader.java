package banner;

import ads.mediation.AdsUtil;
import ads.mediation.BannerAdapter;
import ads.mediation.BannerManager;

import app.main.AttributionListener;

import work.AdHost;

/**
 * The adapters of one banner slot and the one of them in use. adapters holds a BannerAdapter[]
 * (the AdMob banner), current the index of the adapter last shown.
 */
public final class BannerLoader {
    public Object adapters;
    public int current;

    /** The adapter is made by name, like the other managers' adapters; a missing class leaves the slot empty. */
    public static BannerLoader create(AttributionListener source, int index, AdHost host, BannerManager manager) {
        BannerAdapter adapter = (BannerAdapter) AdsUtil.newInstanceOf("com.doodlemobile.helper.BannerAdmob");
        if (adapter == null) {
            return null;
        }
        adapter.load(source, index, host, manager);
        BannerLoader loader = new BannerLoader();
        loader.adapters = new BannerAdapter[]{adapter};
        loader.current = 0;
        return loader;
    }

    /** Starts a load on the adapter in use; an adapter that is loading or holds an ad ignores it. */
    public final void load() {
        ((BannerAdapter[]) adapters)[current].reset();
    }

    /**
     * Hiding hides every adapter and succeeds. Showing shows the first ready adapter, hides the
     * others and makes it current; with none ready it returns false.
     */
    public final boolean show(boolean visible) {
        BannerAdapter[] all = (BannerAdapter[]) adapters;
        if (!visible) {
            for (BannerAdapter adapter : all) {
                adapter.tryShow(false);
            }
            return true;
        }
        for (int i = 0; i < all.length; i++) {
            if (all[i].isReady() && all[i].tryShow(true)) {
                current = i;
                for (int j = 0; j < all.length; j++) {
                    if (j != i) {
                        all[j].tryShow(false);
                    }
                }
                return true;
            }
        }
        return false;
    }
}
