/*
 * Exposes one shared, static, one-element array of integer attribute identifiers.
 */
package app.pager;

public abstract class ThemeAttrs {

    public static final int[] attrs = {2130968783};
}
