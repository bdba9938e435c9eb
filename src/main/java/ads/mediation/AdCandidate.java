package ads.mediation;

import adconfig.AdUnit;

import work.AdHost;

/**
 * Candidates sort by ecpm, highest first. Ecpm values within 0.01 of each other count as equal,
 * and then the lower order goes first.
 */
public abstract class AdCandidate implements Comparable {
    public AdUnit ad;
    public int order;
    public AdHost provider;
    public int state = 0;

    public abstract void load();

    public abstract boolean isReady();

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void destroy();

    /**
     * Returns true only when an ad is set and str is null. A null ad always gives false.
     */
    public final boolean checkAdNull(String str) {
        AdUnit ad = this.ad;
        if (ad == null) {
            return false;
        }
        return str == null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(" type: ");
        Object obj;
        // The switch value is the constant 1, so the type label is always "Admob".
        switch (1) {
            case 1:
                obj = "Admob";
                break;
            case 2:
                obj = "Facebook";
                break;
            case 3:
                obj = "UnityAds";
                break;
            case 4:
                obj = "IronSource";
                break;
            case 5:
                obj = "Vungle";
                break;
            case 6:
                obj = "FacebookBidder";
                break;
            case 7:
                obj = "AppLovin";
                break;
            case 8:
                obj = "APS";
                break;
            case 9:
                obj = "MAX";
                break;
            default:
                obj = "null";
                break;
        }
        sb.append(obj);
        sb.append(" ecpm: ");
        // This throws NullPointerException when ad is null.
        sb.append(this.ad.ecpm);
        return sb.toString();
    }

    @Override
    public final int compareTo(Object o) {
        AdCandidate adCandidate = (AdCandidate) o;
        // Example: ecpm 1.005 vs 1.000 differ by less than 0.01, so the candidate with the higher
        // order sorts after. This never returns 0, not even when comparing an object with itself.
        if (Math.abs(adCandidate.ad.ecpm - this.ad.ecpm) < 0.01f ? this.order > ((AdCandidate) o).order : this.ad.ecpm < adCandidate.ad.ecpm) {
            return 1;
        }
        return -1;
    }
}
