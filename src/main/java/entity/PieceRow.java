/*
 * Holds one saved piece of a session as immutable fields that only the constructor sets.
 */
package entity;

/**
 * One row of the JigsawSessionPiece table: a piece of a saved session.
 */
public final class PieceRow {
    public final long id;
    public final long sessionId;
    public final float x;
    public final float y;
    public final int mapX;
    public final int mapY;
    public final int state;
    public final boolean isFixed;
    public final int rotation;
    public final int fixIndex;
    public final int ord;

    /**
     * Each argument is stored unchanged in the field of the same name; the int and boolean
     * arguments sit side by side, so swapping two still compiles, and callers must keep this
     * order.
     */
    public PieceRow(long id, long sessionId, float x, float y, int mapX, int mapY, int state, boolean isFixed,
                    int rotation, int fixIndex, int ord) {
        this.id = id;
        this.sessionId = sessionId;
        this.x = x;
        this.y = y;
        this.mapX = mapX;
        this.mapY = mapY;
        this.state = state;
        this.isFixed = isFixed;
        this.rotation = rotation;
        this.fixIndex = fixIndex;
        this.ord = ord;
    }
}
