package app.layout2;

/** The tab layout of the 6 by 6 grid that the first-start puzzle uses (see GridConfig). */
public abstract class LookupTables {
    public static final int[] betaTable = new GridConfig(6).tabs;
}
