package config.defaults;

import kotlin.collections.I_2;

import app.core2.PlatformBridge;

public abstract class EmptyConfig {


    /**
     * One shared instance built from five I_2.d() results serves every caller.
     */
    public static final PlatformBridge emptyActionSet =
            new PlatformBridge(
            I_2.d(),
            I_2.d(),
            I_2.d(),
            I_2.d(),
            I_2.d());
}
