/*
 * Looks up three regions from one atlas and builds a HandAnimationConfig from the same atlas. It
 * also holds a reusable transform matrix and x/y offsets that callers set.
 */
package app.coinreward;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;

public final class BackgroundAssets {
   public final Matrix4 transform = new Matrix4();
   public final TextureAtlas.AtlasRegion bgRegion;
   public final TextureAtlas.AtlasRegion bgAltRegion;
   public final HandAnimationConfig layout;
   public final TextureAtlas.AtlasRegion titleRegion;
   public float offsetX;
   public float offsetY;

   public BackgroundAssets(TextureAtlas atlas) {
      this.bgRegion = atlas.findRegion("bg");
      this.bgAltRegion = atlas.findRegion("bg_1");
      this.titleRegion = atlas.findRegion("title");
      this.layout = new HandAnimationConfig(atlas);
   }
}
