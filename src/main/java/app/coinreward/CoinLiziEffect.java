/*
 * Loads the lizi skeleton and its atlas through AssetManager2. When both load, it builds a
 * Skeleton, a SkeletonRenderer and an AnimationState for them and sets ready.
 */
package app.coinreward;

import app.assets.AssetManager2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public final class CoinLiziEffect {
	public static final String[] ANIMATION_NAMES = new String[]{"animation", "animation2", "animation3"};

	    public Skeleton animation;

	    public SkeletonRenderer animationState;

	    public AnimationState particles;

	    public final TextureAtlas atlas;

	    public boolean ready;

	    public CoinLiziEffect() {
			this.ready = false;
			this.atlas = AssetManager2.loadAtlas("coin_reward/lizi.atlas");
	        SkeletonData data = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/lizi.json"), this.atlas);
	        // If either load returns null, ready stays false and animation, animationState and
	        // particles stay null.
	        if (this.atlas != null && data != null) {
				this.animation = new Skeleton(data);
				this.ready = true;
	            this.animationState = new SkeletonRenderer();
	            // The state data carries no mix durations here, so switching animations is
	            // immediate.
	            AnimationStateData helper = new AnimationStateData(data);
				this.particles = new AnimationState(helper);
	        }
	    }
	}
