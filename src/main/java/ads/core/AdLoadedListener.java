package ads.core;

/** Told when Unity's rendering of an AdMob ad (SCAR) has loaded it. */
public interface AdLoadedListener {
    void onAdLoaded();
}
