/*
 * Loads the same congratulations atlas and particle file as CongratsEffect but keeps only the
 * atlas, the particle effect, a loaded flag and an integer state starting at 0.
 */
package app.coinreward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.assets.AssetManager2;

public final class CongratsLoader {
  /**
   * floor(3.0) is 3, leaving a remainder of 0.0.
   */
  public static final int PART_COUNT = (int)Math.floor(3.0D);
  
  public static final float REMAINING = (float)(3.0D - PART_COUNT);
  
  public final TextureAtlas atlas = AssetManager2.loadAtlas("congratulations/assets.atlas");
  
  public final ParticleEffect particles = new ParticleEffect();
  
  public final boolean loaded;
  
  public int state;
  
  public CongratsLoader() {
    FileHandle fileHandle = Gdx.files.internal("congratulations/jingxibaoza");
    boolean particlesLoaded = false;
    try {
      this.particles.load(fileHandle, this.atlas);
      particlesLoaded = true;
    } catch (Exception exception) {}
    // True only when the atlas is non-null and particle loading threw nothing; any exception
    // caught above ends up here as false.
    this.loaded = !(this.atlas == null || !particlesLoaded);
    this.state = 0;
  }
}
