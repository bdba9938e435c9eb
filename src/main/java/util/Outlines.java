package util;

/** Names an ad network by the code the mediation uses for it (as AdCandidate.toString does). */
public final class Outlines {
    private Outlines() {
    }

    public static String describe(int network) {
        switch (network) {
            case 1: return "Admob";
            case 2: return "Facebook";
            case 3: return "UnityAds";
            case 4: return "IronSource";
            case 5: return "Vungle";
            case 6: return "FacebookBidder";
            case 7: return "AppLovin";
            case 8: return "APS";
            case 9: return "MAX";
            default: return "null";
        }
    }
}
