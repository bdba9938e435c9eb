// Stand-in for com.unity3d.services.core.di.ServiceKey (Unity Ads SDK): names a service of the SDK's registry.
package com.unity3d.services.core.di;

import kotlin.reflect.KClass;

public final class ServiceKey {
    public final String named;
    public final KClass<?> instanceClass;

    public ServiceKey(String named, KClass<?> instanceClass) {
        this.named = named;
        this.instanceClass = instanceClass;
    }
}
