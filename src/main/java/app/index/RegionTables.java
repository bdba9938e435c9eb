/*
 * Fixed tables of RegionRect values, one array per board layout, giving each part's x, y, width
 * and height. The single-entry arrays cover a square board whole. The other arrays split an area
 * into side-by-side columns or a grid of blocks.
 */
package app.index;

/**
 * Region layouts (x, y, width, height) that split each square board size into parts.
 */
public abstract class RegionTables {



    public static final RegionRect[] size4Regions = {
            new RegionRect(0, 0, 4, 4)
    };
    public static final RegionRect[] size6Regions = {
            new RegionRect(0, 0, 6, 6)
    };
    public static final RegionRect[] size8Regions = {
            new RegionRect(0, 0, 8, 8)
    };
    /**
     * Two columns at x 0 and x 5, each 5 wide and 10 tall, which exactly tile a 10 by 10 board.
     */
    public static final RegionRect[] size10Regions = {
            new RegionRect(0, 0, 5,10),
            new RegionRect(5, 0, 5, 10)
    };

    /**
     * In this table y grows upward: the rows labelled top start at y 6, above the y 0 row, so four
     * 6 by 6 blocks tile a 12 by 12 area. The 7×8 table tiles 15 by 15 (widths 7+8, heights 8+7).
     * The 6×10 table tiles 20 by 20 (widths 6+7+7, heights 10+10).
     */
    public static final RegionRect[] regions6x6 = {
            new RegionRect( 0, 6, 6, 6),   // top-left
            new RegionRect(6, 6,6, 6),   // top-right
            new RegionRect(0, 0,6,6),   // bottom-left
            new RegionRect(6, 0, 6, 6)    // bottom-right
    };

    // --- 7×8 -------------------------------------------------
    public static final RegionRect[] regions7x8 = {
            new RegionRect( 0, 8, 7,7),   // top-left
            new RegionRect(7, 8, 8,7),   // top-right
            new RegionRect(0, 0,7,8),   // bottom-left
            new RegionRect(7, 0, 8, 8)    // bottom-right
    };

    // --- 6×10 ------------------------------------------------
    public static final RegionRect[] regions6x10 = {
            new RegionRect( 0,10, 6,10),   // top-left
            new RegionRect( 6,10, 7,10),   // top-center
            new RegionRect(13,10, 7,10),   // top-right
            new RegionRect( 0,  0, 6,10),   // bottom-left
            new RegionRect( 6,  0, 7,10),   // bottom-center
            new RegionRect(13,  0, 7,10)    // bottom-right
    };


}
