/*
 * Abstract base for one banner source adapter. BannerManager and BannerLoadTask call isReady and
 * read status, where 3 marks a failed load, and load receives the manager so callbacks can report
 * back.
 */
package ads.mediation;

import app.main.AttributionListener;

import work.AdHost;

public abstract class BannerAdapter {
    public int attempts;
    public int index;
    public BannerManager manager;
    public int status;

    public abstract void destroy();

    public abstract boolean isReady();

    public abstract boolean isVisible();

    public abstract void load(AttributionListener source, int index, AdHost host, BannerManager manager);

    public abstract void reset();

    public abstract boolean tryShow(boolean show);

    public BannerAdapter() {
        this.attempts = 0;
    }
}
