// Stand-in for com.unity3d.ads.core.domain.GetIsFileCache (Unity Ads SDK): tells whether a file is cached.
package com.unity3d.ads.core.domain;

public interface GetIsFileCache {
}
