/*
 * Loads the caidaib particle effect, taking its images from the same folder, and records in loaded
 * whether that worked.
 */
package app.coinreward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public final class CoinRewardEffect2 {

    /**
     * MAX_COUNT is 3, so SPAWN_GAP is 0.
     */
    public static final int MAX_COUNT = (int) Math.floor(3);
    public static final float SPAWN_GAP = 3 - MAX_COUNT;

    public final ParticleEffect effect;

    public int elapsed;
    public final boolean loaded;

    public CoinRewardEffect2() {
        effect = new ParticleEffect();
        FileHandle file = Gdx.files.internal("coin_reward/caidai2/caidaib");
        FileHandle images = Gdx.files.internal("coin_reward/caidai2");
        boolean ok = false;
        // Any load exception is swallowed, leaving loaded false.
        try {
            effect.load(file, images);
            ok = true;
        } catch (Exception ignored) {
        }
        this.loaded = ok;
    }
}
