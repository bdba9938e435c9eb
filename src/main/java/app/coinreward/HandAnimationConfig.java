/*
 * Holds static keyframe tables for an animated sprite. Each instance loads that sprite's region
 * and a nine-patch from an atlas, and precomputes both time tables as fractions of their total
 * length. The key tables are parallel, so entry i of keyTimes pairs with keyVisible[i] and
 * keyXs[i]. The segment tables pair the same way with segmentFlags, segmentAngles and
 * handPositions.
 */
package app.coinreward;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class HandAnimationConfig {
   public static final Vector2 smallSize = new Vector2(36.0F, 20.0F);
   public static final Vector2 largeSize = new Vector2(223.25F, 56.0F);
   public static final Vector2 handOffset = new Vector2(14.67F, 61.33F);
   public static final float[] keyTimes = new float[]{0.0F, 7.0F, 8.0F, 15.0F, 20.0F, 42.0F, 43.0F, 50.0F, 55.0F};
   public static final float[] keyVisible = new float[]{0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F};
   public static final float[] keyXs = new float[]{48.0F, 48.0F, 48.0F, 209.0F, 209.0F, 48.0F, 48.0F, 209.0F, 209.0F};
   public static final float[] segmentTimes = new float[]{0.0F, 15.0F, 20.0F, 35.0F, 50.0F, 55.0F};
   public static final float[] segmentFlags = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
   public static final float[] segmentAngles = new float[]{24.0F, -9.0F, -9.0F, 24.0F, -9.0F, -9.0F};
   public static final Vector2[] handPositions = new Vector2[]{
      new Vector2(76.25F, 25.67F),
      new Vector2(76.25F, 103.0F),
      new Vector2(76.25F, 103.0F),
      new Vector2(76.25F, 25.67F),
      new Vector2(76.25F, 103.0F),
      new Vector2(76.25F, 103.0F)
   };
   public final TextureAtlas.AtlasRegion handRegion;
   /**
    * A copy of largeSize scaled to a third, so 223.25 x 56 becomes about 74.42 x 18.67; scaling a
    * copy leaves the shared static vector unchanged.
    */
   public final Vector2 scaledSize = new Vector2(largeSize).scl(0.33333334F);
   public final NinePatch border;
   public final Vector2 origin = new Vector2();
   public final float[] normalizedSegmentTimes;
   public final float[] normalizedKeyTimes;

   public HandAnimationConfig(TextureAtlas atlas) {
      this.handRegion = atlas.findRegion("img_1");
      // NinePatch takes the left, right, top and bottom split sizes in that order. Only the top 35
      // and bottom 11 pixels stay fixed, and the band between them stretches.
      this.border = new NinePatch(atlas.findRegion("img_4"), 0, 0, 35, 11);

      // Both time tables are scaled to 0..1 by their last entry.
      float[] segmentNorm = new float[segmentTimes.length];
      // Example: segmentTimes ends at 55, so 15 becomes 15/55 ≈ 0.273 and 55 becomes 1.0. The last
      // entry must stay nonzero, or every normalized value becomes NaN or infinite.
      float segmentEnd = segmentTimes[segmentTimes.length - 1];
      for (int i = 0; i < segmentTimes.length; i++) {
         segmentNorm[i] = segmentTimes[i] / segmentEnd;
      }
      this.normalizedSegmentTimes = segmentNorm;

      float[] keyNorm = new float[keyTimes.length];
      float keyEnd = keyTimes[keyTimes.length - 1];
      for (int i = 0; i < keyTimes.length; i++) {
         keyNorm[i] = keyTimes[i] / keyEnd;
      }
      this.normalizedKeyTimes = keyNorm;
   }
}
