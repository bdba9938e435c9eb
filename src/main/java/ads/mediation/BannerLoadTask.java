package ads.mediation;

import banner.BannerLoader;

/**
 * Runnable posted to BannerManager's handler that does one of two jobs, chosen by mode. Mode 0
 * sets the manager up: it clears showingIndex, starts a new RefreshTimer, creates one BannerLoader
 * per source and then loads each one. Any other mode, which RefreshTimer posts as 1, walks the
 * loaders in order. At the first loader with a ready adapter, it re-applies the requested
 * visibility and stops. Exceptions are printed and never rethrown.
 */
public final class BannerLoadTask implements Runnable {
    public final int mode;
    public final BannerManager manager;

    public BannerLoadTask(BannerManager bannerManager, int i) {
        this.mode = i;
        this.manager = bannerManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Creates one loader per source and starts loading each of them.
                BannerManager bannerManager = this.manager;
                // The count is read once. The loaders array is sized to it and indexed in step
                // with sources.
                int i = bannerManager.count;
                try {
                    bannerManager.showingIndex = -1;
                    // A fresh timer starts its own scheduler, so elapsed counts from zero for this
                    // setup.
                    bannerManager.refreshTimer = new RefreshTimer(bannerManager);
                    bannerManager.loaders = new BannerLoader[i];
                    int index = 0;
                    for (int i2 = 0; i2 < i; i2++) {
                        // Every loader is created before any load starts, so the loaders array is
                        // fully populated before the first load call.
                        bannerManager.loaders[i2] = BannerLoader.create(bannerManager.sources[i2], i2, bannerManager.adConfig, bannerManager);
                    }
                    try {
                        // The bound also checks count again, so a count lowered meanwhile stops
                        // the loop early.
                        for (; index < i && index < bannerManager.count; index++) {
                            BannerLoader loader = bannerManager.loaders[index];
                            if (loader != null) {
                                loader.load();
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                } catch (Error error) {
                    error.printStackTrace();
                    return;
                }
            default:
                // Shows the banners again as soon as any loader has a ready adapter.
                for (int i2 = 0; i2 < this.manager.count; i2++) {
                    BannerManager bannerManager2 = this.manager;
                    if (i2 < 0 || i2 > bannerManager2.count) {
                        continue;
                    }
                    boolean ready = false;
                    try {
                        BannerLoader[] loaders = bannerManager2.loaders;
                        if (loaders != null) {
                            BannerLoader loader = loaders[i2];
                            if (loader != null) {
                                // A null adapter array or a null entry throws here. The catch
                                // below then treats this slot as not ready, and the scan moves to
                                // the next slot.
                                BannerAdapter[] adapters = (BannerAdapter[]) loader.adapters;
                                for (int j = 0; j < adapters.length; j++) {
                                    if (adapters[j].isReady()) {
                                        ready = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    if (ready) {
                        BannerManager bannerManager3 = this.manager;
                        // The flag is taken from the showing slot, or from slot 0 when none shows.
                        // For example, showingIndex -1 uses visibility[0], and showingIndex 2 uses
                        // visibility[2].
                        bannerManager3.setVisible(bannerManager3.showingIndex == -1 ? bannerManager3.visibility[0] : bannerManager3.visibility[bannerManager3.showingIndex]);
                        return;
                    }
                }
                return;
        }
    }
}
