package app.level;

/**
 * One cell of a saved piece, relative to the piece, and its four edges.
 */
public final class PartData {
    public final int dx;
    public final int dy;
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;

    public PartData(int dx, int dy, int top, int bottom, int left, int right) {
        this.dx = dx;
        this.dy = dy;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
