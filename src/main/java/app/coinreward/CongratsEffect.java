/*
 * Loads the congratulations atlas and particle effect and exposes the regions and stage-time
 * tables that a staged congratulation screen draws from. loaded and showFireworks hold the same
 * value, true only when the atlas exists and the particle file loaded; only then are the regions
 * looked up, so otherwise they stay null. indexOfStage turns a time into the index of its stage
 * for an ascending boundary table, and progressBetween turns the time into a fraction of that
 * stage; phaseIndex and phaseProgress call them unchanged. timer, textIndex, partTime and stage
 * are plain state for the caller.
 */
package app.coinreward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import app.layout.CongratsLayout;
import app.assets.AssetManager2;

public final class CongratsEffect {
  /**
   * floor(3.0) is 3 and 3.0 - 3 is 0.0, so updateSteps is 3 and extraStep is 0.
   */
  public static final int PART_COUNT = (int)Math.floor(3.0D);
  
  public static final float REMAINING = (float)(3.0D - PART_COUNT);
  
  /**
   * Each table is an ascending list of stage boundaries, which indexOfStage relies on to stop at
   * the first boundary above the time.
   */
  public static final float[] SHORT_TIMES = new float[] { 2.0333F, 2.3333F };
  
  public static final float[] FULL_TIMES = new float[] { 0.0667F, 0.3667F, 0.7F, 2.0333F, 2.3333F };
  
  public static final float[] MEDIUM_TIMES = new float[] { 0.0667F, 0.2F, 2.0333F, 2.3333F };
  
  public static final float[] LATE_TIMES = new float[] { 0.3F, 0.6333F, 2.0333F, 2.3333F };
  
  public final TextureAtlas atlas = AssetManager2.loadAtlas("congratulations/assets.atlas");
  
  public final boolean loaded;
  
  public TextureAtlas.AtlasRegion congratsRegion;
  
  public TextureAtlas.AtlasRegion[] partRegions;
  
  public TextureAtlas.AtlasRegion barRegion;
  
  public TextureAtlas.AtlasRegion backgroundRegion;
  
  public final ParticleEffect particles = new ParticleEffect();
  
  public final Matrix4 projection;
  
  public final CongratsLayout layout;
  
  public float timer;
  
  public int textIndex;
  
  public float partTime;
  
  public int stage;
  
  public CongratsEffect() {
    FileHandle fileHandle = Gdx.files.internal("congratulations/jingxibaoza");
    boolean particlesLoaded = false;
    try {
      this.particles.load(fileHandle, this.atlas);
      particlesLoaded = true;
    } catch (Exception exception) {}
    boolean ok = this.atlas != null && particlesLoaded;
    this.loaded = ok;
    this.showFireworks = ok;
    if (ok) {
      this.congratsRegion = this.atlas.findRegion("congrats");
      this.partRegions = new TextureAtlas.AtlasRegion[5];
      for (int part = 0; part < 5; part++) {
        // Slot part holds the region named with part + 1, so index 0 is "Part 1 Finished" and
        // index 4 is "Part 5 Finished".
        this.partRegions[part] = this.atlas.findRegion("Part " + (part + 1) + " Finished");
      }
      this.barRegion = this.atlas.findRegion("tiao");
      TextureAtlas.AtlasRegion region = this.atlas.findRegion("bg_2");
      // 每边裁掉 1 像素
      region.setRegion(region.getRegionX() + 1, region.getRegionY() + 1, region.getRegionWidth() - 2,
          region.getRegionHeight() - 2);
      this.backgroundRegion = region;
      this.dimRegion = region;
      this.titleRegion = this.congratsRegion;
      this.ribbonRegion = this.barRegion;
      this.messageRegions = this.partRegions;
    }
    this.projection = new Matrix4();
    this.layout = new CongratsLayout();
    this.timer = 0.0F;
    this.stage = 0;
  }
  
  public static void drawCentered(TextureAtlas.AtlasRegion region, PolygonSpriteBatch batch, float centerX, float centerY, float width, float height, float scaleX, float scaleY) {
    float scaledWidth = width * scaleX;
    float scaledHeight = height * scaleY;
    // Scales the size, then moves the corner back by half of the scaled size so the quad is
    // centered: center (360,640) with 200x100 at scale 1.5 gives a 300x150 quad at (210,565).
    batch.draw(region, centerX - scaledWidth / 2.0F, centerY - scaledHeight / 2.0F, scaledWidth, scaledHeight);
  }
  
  public static float progressBetween(float time, float[] stages, int stage) {
    // Stage 0 starts at 0 and stage k starts at boundary k-1, so time 2.2 in stage 1 of
    // SHORT_TIMES gives (2.2 - 2.0333) / 0.3 ≈ 0.556. The stage must be a valid index into the
    // table.
    float start = (stage > 0) ? stages[stage - 1] : 0.0F;
    return (time - start) / (stages[stage] - start);
  }
  
  public static int indexOfStage(float[] stages, float time) {
    // A time equal to a boundary already counts as the next stage. FULL_TIMES with time 0.5 gives
    // 2, and any time at or past the last boundary gives the table length.
    for (int i = 0; i < stages.length; i++) {
      if (time < stages[i])
        return i; 
    } 
    return stages.length;
  }

  // Under the names the game's congratulation screen reads them by: the stage tables (the dim,
  // the title, the ribbon and the section's message), the particle steps per frame and the
  // regions.
  public static final float[] dimTimes = SHORT_TIMES;
  public static final float[] titleTimes = MEDIUM_TIMES;
  public static final float[] ribbonTimes = LATE_TIMES;
  public static final float[] messageTimes = FULL_TIMES;
  public static final int updateSteps = PART_COUNT;
  public static final float extraStep = REMAINING;

  public final boolean showFireworks;
  public TextureAtlas.AtlasRegion dimRegion;
  public TextureAtlas.AtlasRegion titleRegion;
  public TextureAtlas.AtlasRegion ribbonRegion;
  public TextureAtlas.AtlasRegion[] messageRegions;
  /** Height of the 720-wide space the screen is drawn in. */
  public float height;

  public static int phaseIndex(float[] stages, float time) {
    return indexOfStage(stages, time);
  }

  public static float phaseProgress(float time, float[] stages, int stage) {
    return progressBetween(time, stages, stage);
  }
}
