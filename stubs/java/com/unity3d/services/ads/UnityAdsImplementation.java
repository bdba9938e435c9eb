// Stand-in for com.unity3d.services.ads.UnityAdsImplementation (Unity Ads SDK): the SDK's implementation; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void b(IUnityAdsTokenListener listener) {
    }
}
