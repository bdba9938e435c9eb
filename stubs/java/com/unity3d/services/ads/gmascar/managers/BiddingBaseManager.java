// Stand-in for com.unity3d.services.ads.gmascar.managers.BiddingBaseManager (Unity Ads SDK): collects the signals of Unity's rendering of AdMob ads; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void c(BiddingBaseManager manager) {
    }
}
