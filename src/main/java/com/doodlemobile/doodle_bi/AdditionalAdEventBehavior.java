/*
 * Empty marker interface with no methods.
 */
package com.doodlemobile.doodle_bi;

public interface AdditionalAdEventBehavior {
}
