package entity;

/**
 * One row of the JigsawSessionPart table: a cell of a saved piece and its four edges.
 */
public final class PartRow {
    public final long id;
    public final long pieceId;
    public final int dx;
    public final int dy;
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;

    public PartRow(long id, long pieceId, int dx, int dy, int top, int bottom, int left, int right) {
        this.id = id;
        this.pieceId = pieceId;
        this.dx = dx;
        this.dy = dy;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
