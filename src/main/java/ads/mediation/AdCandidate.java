package ads.mediation;

import adconfig.AdUnit;

import work.AdHost;

/**
 * Candidates sort by ecpm, highest first. Ecpm values that round to the same hundredth count as equal,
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
        // Example: ecpm 1.001 vs 1.004 round to the same hundredth, so the candidate with the higher
        // order sorts after. Comparing an object with itself returns 0.
        long mine = Math.round(this.ad.ecpm * 100);
        long other = Math.round(adCandidate.ad.ecpm * 100);
        if (mine != other) {
            return Long.compare(other, mine);
        }
        return Integer.compare(this.order, adCandidate.order);
    }
}
