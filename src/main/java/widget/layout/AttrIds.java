/*
 * Holds a shared table of sixteen integer attribute ids, in ascending consecutive order.
 */
package widget.layout;

/** Attribute resource ids. */
public abstract class AttrIds {

    public static final int[] attrs = { 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840,
            2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849 };
}
