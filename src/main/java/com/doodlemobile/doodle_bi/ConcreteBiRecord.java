package com.doodlemobile.doodle_bi;

/**
 * Abstract and adds nothing to AbstractBiRecord.
 */
public abstract class ConcreteBiRecord extends AbstractBiRecord {
}
