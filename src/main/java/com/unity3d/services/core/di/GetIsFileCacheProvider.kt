/*
 * Builds a GetIsFileCache on demand by looking up its two dependencies in a ServicesRegistry and
 * passing them to CommonGetIsFileCache.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0

@Suppress("UNCHECKED_CAST")
internal class GetIsFileCacheProvider(
    private val registry: ServicesRegistry
) : Function0<GetIsFileCache> {

    override operator fun invoke(): GetIsFileCache {
        // Each invoke calls resolveService again for both dependencies and constructs a new
        // CommonGetIsFileCache, so callers get a fresh instance per call.
        return CommonGetIsFileCache(
            registry.resolveService<CacheRepository>(ServiceKey("", CacheRepository::class)),
            registry.resolveService<SendDiagnosticEvent>(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}
