/*
 * Mutable pairing of an atlas region with a position and size.
 */
package app.coinreward;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class RegionBounds {

    public TextureAtlas.AtlasRegion region;

    public float x, y, width, height;

}
