// Stand-in for com.unity3d.ads.core.domain.CommonGetIsFileCache (Unity Ads SDK): GetIsFileCache over the SDK's cache.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.CacheRepository;

public class CommonGetIsFileCache implements GetIsFileCache {
    public CommonGetIsFileCache(CacheRepository cacheRepository, SendDiagnosticEvent sendDiagnosticEvent) {
    }
}
