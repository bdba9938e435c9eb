package app.input;

/**
 * One cell of the picture: its mask region index, its size and centre in picture pixels, the
 * tab kind of each side (0 left, 1 right, 2 top, 3 bottom) and how far its shape reaches past
 * its centre on each side, in cells (0.5 for a flat side).
 */
public final class Card {
    public final PieceAtlas atlas;
    public final int index;
    public final float size;
    public final float edgeLength;
    public final float baseSize;
    public final float x;
    public final float y;
    public final int[] edges;
    public final int[] regionIndices;
    public final float[] extents = new float[4];

    public Card(PieceAtlas atlas, int index, float size, float x, float y, int left, int right, int top,
            int bottom) {
        this.atlas = atlas;
        this.index = index;
        this.size = size;
        this.edgeLength = size;
        this.baseSize = size;
        this.x = x;
        this.y = y;
        this.edges = new int[]{left, right, top, bottom};
        this.regionIndices = edges;
        for (int side = 0; side < 4; side++) {
            extents[side] = atlas == null ? 0.5f : atlas.extent(index, side, size) / size;
        }
    }

    /** Reach of a side from the centre, in cells. */
    public final float value(int side) {
        return extents[side];
    }

    public final float margin(int side) {
        return extents[side];
    }

    public final float getCoordinate(int side) {
        return extents[side];
    }
}
