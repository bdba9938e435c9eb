// Stand-in for com.unity3d.services.core.di.ServicesRegistry (Unity Ads SDK): the SDK's service registry; the stand-in holds what was put in it.
package com.unity3d.services.core.di;

import java.util.HashMap;
import java.util.Map;

public class ServicesRegistry {
    private final Map<String, Object> services = new HashMap<>();

    /** The service registered under the key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T resolveService(ServiceKey key) {
        return (T) services.get(key.named + ":" + key.instanceClass);
    }
}
