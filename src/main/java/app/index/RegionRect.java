package app.index;

/** A rectangle of board cells: a section of a divided board. */
public final class RegionRect {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int left;
    public final int top;

    public RegionRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.left = x;
        this.top = y;
    }
}
