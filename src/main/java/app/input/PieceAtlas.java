package app.input;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * The piece shapes of one grid size: region "i" of the atlas is the mask of the cell with index
 * i, in picture pixels. Extents are measured from the cell centre, per side (0 left, 1 right,
 * 2 top, 3 bottom).
 */
public final class PieceAtlas {
    public final int piecesPerEdge;
    public final TextureAtlas.TextureAtlasData data;
    public final TextureAtlas.TextureAtlasData.Region[] regions;
    /** The largest extent of each side over all cells, as a fraction of a cell. */
    public final float[] maxExtent = new float[4];

    public PieceAtlas(TextureAtlas.TextureAtlasData data, int piecesPerEdge) {
        this.data = data;
        this.piecesPerEdge = piecesPerEdge;
        Array<TextureAtlas.TextureAtlasData.Region> all = data.getRegions();
        int count = piecesPerEdge * piecesPerEdge;
        regions = new TextureAtlas.TextureAtlasData.Region[count];
        for (int i = 0; i < all.size; i++) {
            TextureAtlas.TextureAtlasData.Region region = all.get(i);
            try {
                int index = Integer.parseInt(region.name);
                if (index >= 0 && index < count) {
                    regions[index] = region;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        for (int side = 0; side < 4; side++) {
            maxExtent[side] = 0.5f;
        }
    }

    /** Extent of a side of the cell's shape from its centre, in pixels; half the cell without a region. */
    public final float extent(int index, int side, float cellSize) {
        TextureAtlas.TextureAtlasData.Region region = index >= 0 && index < regions.length ? regions[index] : null;
        if (region == null) {
            return cellSize / 2f;
        }
        float extent;
        switch (side) {
            case 0:
                extent = region.originalWidth / 2f - region.offsetX;
                break;
            case 1:
                extent = region.offsetX + region.width - region.originalWidth / 2f;
                break;
            case 2:
                extent = region.offsetY + region.height - region.originalHeight / 2f;
                break;
            default:
                extent = region.originalHeight / 2f - region.offsetY;
                break;
        }
        float fraction = cellSize > 0f ? extent / cellSize : 0.5f;
        if (fraction > maxExtent[side]) {
            maxExtent[side] = fraction;
        }
        return extent;
    }

    /** Half the largest reach of a side on the 2160-unit board, cell included. */
    public final float getMargin(int side) {
        return maxExtent[side] * 2160f / piecesPerEdge;
    }
}
