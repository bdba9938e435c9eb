/*
 * Holds two fixed int arrays of attribute resource IDs, read by array position.
 */
package resources;

public abstract class StyleableAttrs {
  public static final int[] colorAttrs =
      { 2130969097, 2130969481 };

  public static final int[] layoutAttrs =
      { 16842931,
          2130969130,
          2130969131,
          2130969132,
          2130969177,
          2130969186,
          2130969187 };
}
