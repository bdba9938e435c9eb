package com.doodlemobile.doodle_bi;

/**
 * Abstract; adds the placement hook that DoodleBI.logAdditionalCustomEvent calls.
 */
public abstract class ConcreteBiRecord extends AbstractBiRecord {
    public abstract void processPlacement(String placementName);
}
