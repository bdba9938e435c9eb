/*
 * Empty abstract base class with no members, extended by ConcreteBiRecord.
 */
package com.doodlemobile.doodle_bi;

public abstract class AbstractBiRecord {
}
