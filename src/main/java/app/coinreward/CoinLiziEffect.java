package app.coinreward;

import app.animation.AnimationData;
import app.animation.AnimationState;
import app.animation.AnimationState2;
import app.animation.Skeleton;
import app.assets.AssetManager2;
import app.core2.MultiHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class CoinLiziEffect {
	public static final String[] ANIMATION_NAMES = new String[]{"animation", "animation2", "animation3"};

	    public Skeleton animation;

	    public AnimationState animationState;

	    public AnimationState2 particles;

	    public final TextureAtlas atlas;

	    public boolean ready;

	    public CoinLiziEffect() {
			this.ready = false;
			this.atlas = AssetManager2.d("coin_reward/lizi.atlas");
	        AnimationData data = AssetManager2.b(Gdx.files.internal("coin_reward/lizi.json"), this.atlas);
	        // ready becomes true only when both the atlas and the data loaded. Otherwise
	        // animation, animationState and particles stay null, so check ready before using them.
	        if (this.atlas != null && data != null) {
				this.animation = new Skeleton(data);
				this.ready = true;
	            this.animationState = new AnimationState();
	            MultiHelper helper = new MultiHelper(data);
				this.particles = new AnimationState2(helper);
	        }
	    }
	}
