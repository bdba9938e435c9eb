// Stand-in for com.unity3d.ads.IUnityAdsTokenListener (Unity Ads SDK): hears the bidding token.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
}
