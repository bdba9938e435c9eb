// Stand-in for com.unity3d.ads.core.data.repository.CacheRepository (Unity Ads SDK): the SDK's file cache.
package com.unity3d.ads.core.data.repository;

public interface CacheRepository {
}
