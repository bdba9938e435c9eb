package app.level;

import java.util.List;

/**
 * One piece of a saved game: where it lies, its home cell, state, rotation and its parts.
 */
public final class PieceData {
    public final float x;
    public final float y;
    public final int mapX;
    public final int mapY;
    public final int state;
    public final boolean isFixed;
    public final int rotation;
    public final int fixIndex;
    public final List parts;
    public final int ord;

    public PieceData(float x, float y, int mapX, int mapY, int state, boolean isFixed, int rotation, int fixIndex,
                     List parts, int ord) {
        this.x = x;
        this.y = y;
        this.mapX = mapX;
        this.mapY = mapY;
        this.state = state;
        this.isFixed = isFixed;
        this.rotation = rotation;
        this.fixIndex = fixIndex;
        this.parts = parts;
        this.ord = ord;
    }
}
