package app.ads.rewarded;

import ads.core.AdLoadedListener;

/** The base of Unity's SCAR ad listeners: the listener told when the ad has loaded (optional). */
public abstract class BannerInitListener {
    public AdLoadedListener listener;
}
