package ads.mediation;

/**
 * The BI recorder that the interstitial and rewarded managers hand each shown ad to. The managers
 * cast it to DoodleBI's AdShowRecorder, the one implementation, to record the show.
 */
public interface AdStatsListener {
}
