package config.defaults;

import kotlin.collections.MapsKt;

import app.core2.PlatformBridge;

public abstract class EmptyConfig {


    /**
     * One shared instance built from five MapsKt.emptyMap() results serves every caller.
     */
    public static final PlatformBridge emptyActionSet =
            new PlatformBridge(
            MapsKt.emptyMap(),
            MapsKt.emptyMap(),
            MapsKt.emptyMap(),
            MapsKt.emptyMap(),
            MapsKt.emptyMap());
}
