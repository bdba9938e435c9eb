/*
 * Shows a coin reward sequence: render runs a numbered phase machine that dims the screen, pops in
 * claim and continue buttons, reacts to the controller's claim or continue flags, flies five coins
 * to a counter and then plays an out animation. Each render call adds the given delta to
 * elapsedTime, and most phase changes reset it, so timings count from the start of the current
 * phase. From phase 5 on, render calls drawCounter, which reads the same phase, elapsedTime and
 * claimDelay to count the shown total up while the coins land. When the config reports the
 * base-version channel, a LuckyWheel replaces the plain claim button and supplies the multiplier.
 */
package app.coinreward;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import app.widget.GameLabel;
import app.index.UiDefaults;
import app.input.GamePresenter;
import app.jigsaw.core.AppConfig;
import app.assets.Animator2;
import game.scene.GameBoard;
import u6.OnceConsumer;
import u6.RandomPicker;
import app.util.MathHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;

public final class CoinRewardView {
	/**
	 * Seconds since the last phase reset; the 0→1 and 2→3 steps do not reset it, so their
	 * thresholds (0.4 and 0.6) are measured on one running clock.
	 */
	public float elapsedTime;
	/**
	 * Extra wait inside phase 7 before coins fly; it is 0 unless the claim flag was taken, then
	 * 0.7 so the multiplier animation can play first.
	 */
	public float claimDelay = 0;
	public boolean soundPlayed = false;
	public final GamePresenter owner;
	public final TextureAtlas atlas;
	public final boolean hasAtlases;
	public TextureAtlas.AtlasRegion coinIcon;
	public int coinCount;
	public TextureAtlas.AtlasRegion claimButton;
	public TextureAtlas.AtlasRegion continueButton;
	public TextureAtlas.AtlasRegion[] coinFrames;
	public TextureAtlas.AtlasRegion commaRegion;
	public TextureAtlas.AtlasRegion[] digitRegions;
	public TextureAtlas.AtlasRegion coinsBgLeft;
	public TextureAtlas.AtlasRegion coinsBgRight;
	public TextureAtlas.AtlasRegion buttonBg;
	public TextureAtlas.AtlasRegion adIcon;
	public BitmapFont font;
	public GameLabel claimLabel;
	public GameLabel countLabel;
	public final Matrix4 worldMatrix;
	public final Matrix4 hudMatrix;
	/**
	 * Render stage 0 to 9; render itself moves 0→1, 2→3, 4→5, 5→6, 5 or 6→7, 7→8 and 8→9, and does
	 * not move 1 or 3 onward.
	 */
	public int phase;
	public final GameBoard controller;
	/**
	 * Current screen positions of the five flying coins, rewritten during each phase 7 frame.
	 */
	public final float[] coinXs;
	public final float[] coinYs;
	/**
	 * Anchor of the coin counter; the third leg of each coin flight ends here and the counter
	 * background is drawn from it.
	 */
	public float originX;
	public float originY;
	public int multiplier;
	public final int startCount;
	public final RewardAnimation gainAnim;
	public boolean claimSent = false;
	public float viewHeight;
	public float viewWidth;
	public float viewScale;
	public final CoinRewardEffect coinBursts;
	public final CongratsLoader particles;
	public float counterWidth;
	public final RewardAnimation finalAnim;
	public boolean doubled = false;
	public LuckyWheel bonusView;
	/**
	 * Per coin, the two straight-leg offsets in pixels from the screen centre; coin 0 first moves
	 * (+44, +28), then (0, -10).
	 */
	public final static float[][][] motionPaths = {
		{{44, 28}, {0, -10}},
		{{0, 28}, {0, -10}},
		{{22, 10}, {0, -10}},
		{{-22, 10}, {0, -10}},
		{{-44, 28}, {0, -10}}
	};
	/**
	 * Per coin, the end times of its three flight legs in seconds after claimDelay; each coin
	 * starts its legs 0.04 s after the previous one.
	 */
	public final static float[][] phaseDurations = {
		{0.4f, 0.8f, 1.2f},
		{0.44f, 0.84f, 1.24f},
		{0.48f, 0.88f, 1.28f},
		{0.52f, 0.92f, 1.32f},
		{0.56f, 0.96f, 1.36f}
	};
	/**
	 * Pixel widths of the digit glyphs 0 to 9, used both for the counter background width and for
	 * right-to-left digit placement.
	 */
	public final static float[] digitWidths = {
		9, 6, 9, 9, 10, 9, 9, 8, 9, 9
	};

	/**
	 * The eventAtlas becomes this.atlas, so findRegionFor looks numbers up there; the other two
	 * atlases only supply counter art and digits.
	 */
	public CoinRewardView(GamePresenter owner, TextureAtlas atlas, TextureAtlas eventAtlas, TextureAtlas skillAtlas, GameBoard controller, int coinCount, int coinBase) {
		this.owner = owner;
		this.atlas = eventAtlas;
		// Without all three atlases no regions, font or labels are created and render returns at
		// once; coinCount then stays 0.
		hasAtlases = atlas != null && eventAtlas != null && skillAtlas != null;
		if (hasAtlases) {
			coinIcon = eventAtlas.findRegion("ic_coin");
			this.coinCount = coinCount;
			claimButton = eventAtlas.findRegion("button_claim");
			claimButton = eventAtlas.findRegion("button_claim1");
			continueButton = eventAtlas.findRegion("button_continue");
			coinFrames = new TextureAtlas.AtlasRegion[5];
			for (int i = 0; i < 5; i++) {
				coinFrames[i] = eventAtlas.findRegion("ic_coin_animation");
			}
			commaRegion = skillAtlas.findRegion("comma");
			digitRegions = new TextureAtlas.AtlasRegion[10];
			for (int i = 0; i <= 9; i++) {
				digitRegions[i] = skillAtlas.findRegion(String.valueOf(i));
			}
			coinsBgLeft = atlas.findRegion("coins_bg_1");
			coinsBgRight = atlas.findRegion("coins_bg_2");
			buttonBg = eventAtlas.findRegion("button_bg");
			adIcon = eventAtlas.findRegion("ic_ad");
			font = new BitmapFont(Gdx.files.internal("font/rubik_medium_60.fnt"));
			font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			claimLabel = new GameLabel(48, 48, font, 1);
			claimLabel.setAlignment(Align.left);
			claimLabel.setOrigin(64, claimLabel.getHeight() / 2f);
			countLabel = new GameLabel(50, 50, font, 1);
			countLabel.setOrigin(countLabel.getWidth() / 2f, countLabel.getHeight() / 2f);
			countLabel.setAlignment(Align.center);
		}
		// Each alias field below is assigned the same object as its counterpart, so writes through
		// either name are seen by both.
		worldMatrix = new Matrix4();
		projection = worldMatrix;
		hudMatrix = new Matrix4();
		screenProjection = hudMatrix;
		phase = 0;
		this.controller = controller;
		coinXs = new float[5];
		coinX = coinXs;
		coinYs = new float[5];
		coinY = coinYs;
		multiplier = 2;
		multiplier = 3;
		startCount = coinBase;
		gainAnim = new RewardAnimation(1);
		rewardAnimation = gainAnim;
		// When owner.isRotation is set, the second amount given to the effect is twice the base
		// amount, matching the doubling render applies later.
		coinBursts = new CoinRewardEffect(owner, eventAtlas, this.coinCount, owner.isRotation ? this.coinCount * 2 : this.coinCount, findRegionFor(this.coinCount), findRegionFor(owner.isRotation ? this.coinCount * 2 : this.coinCount));
		coinEffect = coinBursts;
		particles = new CongratsLoader();
		congratsLoader = particles;
		finalAnim = new RewardAnimation(0);
		coinAnimation = finalAnim;
		// The wheel is only created for the base-version channel; the continue-button check in
		// render reads bonusView.continueHidden only in that channel.
		if (owner.config.isBaseVersionChannel()) {
			bonusView = new LuckyWheel(owner, eventAtlas);
			luckyWheel = bonusView;
			wheel = bonusView;
		}
	}

	/**
	 * Draws a packed atlas region as if it had the given unpacked size, scaled around the given origin.
	 */
	public static void drawScaled(Batch batch, TextureAtlas.AtlasRegion region, float x, float y, float width, float height, float originX, float originY, float scaleX, float scaleY) {
		// Scale factors map the unpacked size to the requested size; e.g. originalWidth 100 drawn
		// at 248 gives 2.48, so an offsetX of 10 shifts the quad by 24.8.
		float scaleFactorX = width / region.originalWidth;
		float scaleFactorY = height / region.originalHeight;
		// The scaled packing offset is added to the position and taken from the origin, so scaling
		// pivots about the same point as for the unpacked image.
		float offsetX = region.offsetX * scaleFactorX;
		float offsetY = region.offsetY * scaleFactorY;
		batch.draw(region, offsetX + x, offsetY + y, originX - offsetX, originY - offsetY, region.packedWidth * scaleFactorX, region.packedHeight * scaleFactorY, scaleX, scaleY, 0f);
	}

	/**
	 * Computes the width of the coin counter background for the given amount.
	 */
	public final void layoutCounter(int displayCoins) {
		// 64 covers the coin icon and end caps; digit widths are added on top.
		counterWidth = 64f;
		// Any amount under 100, including 0 and negatives, gets a fixed three-digit width: 9 × 3 +
		// 2 + 64 = 93.
		if (displayCoins < 100) {
			counterWidth = digitWidths[0] * 3.0f + 2.0f + 64.0f;
			return;
		}
		// One step per decimal digit, each glyph width plus a 1 px gap; for 1234 the widths 10, 9,
		// 9, 6 plus gaps add 38.
		for (int value = displayCoins; value > 0; value /= 10) {
			int digitIndex = value % 10;
			counterWidth += digitWidths[digitIndex] + 1;
		}
		// Adds 4 px per thousands comma; 1234 gets one, so its total width is 64 + 38 + 4 = 106.
		for (int magnitude = displayCoins; magnitude >= 1000; magnitude /= 1000) {
			counterWidth += 4;
		}
	}

	/**
	 * Looks up the atlas region named after the number, falling back to "10".
	 */
	public final TextureAtlas.AtlasRegion findRegionFor(int n) {
		// Returns null when no event atlas is held, which is the case when the constructor got a
		// null eventAtlas.
		if (atlas == null) {
			return null;
		}
		String name = String.valueOf(n);
		TextureAtlas.AtlasRegion region = atlas.findRegion(name);
		// Amounts with no region of their own share the region named "10"; the result is still
		// null if that one is absent too.
		if (region == null) {
			region = atlas.findRegion(String.valueOf(10));
		}
		return region;
	}

	/**
	 * Advances the reward phases and draws the overlay, buttons, flying coins and counter.
	 */
	public final void render(GamePresenter owner, PolygonSpriteBatch batch, ShapeRenderer shapeRenderer, float deltaTime) {
		// Nothing is loaded without the atlases, so the whole sequence is skipped, including phase
		// changes.
		if (!hasAtlases) {
			return;
		}
		// A zero amount is computed from the piece count; if that also gives 0 the lookup repeats
		// on the next call.
		if (coinCount == 0) {
			coinCount = owner.coinManager.computeBonusMultiplier(owner.pieceCount);
			int adjustedCount = coinCount;
			if (adjustedCount > 0) {
				if (owner.isRotation) {
					adjustedCount *= 2;
				}
				coinBursts.layoutCoins(coinCount, adjustedCount, findRegionFor(coinCount), findRegionFor(adjustedCount));
			}
		}
		AppConfig appConfig = owner.config;
		// The doubled flag makes the rotation bonus apply once, although render runs many times.
		if (owner.isRotation && !doubled && coinCount > 0) {
			doubled = true;
			coinCount *= 2;
		}


		elapsedTime += deltaTime;
		// Phase 0 moves on after 0.4 s, phase 2 after 0.6 s on the same clock, and the 2→3 step
		// starts the music if the animator allows it.
		if (elapsedTime >= 0.4f && phase == 0) {
			phase = 1;
		}
		if (elapsedTime >= 0.6f && phase == 2) {
			phase = 3;
			Animator2 animator = owner.animator;
			if (animator.enabled && animator.music != null) {
				animator.music.play();
			}
		}

		// claimSent keeps the event from being published twice in the 0.1 s between this check and
		// the move to phase 5.
		if (elapsedTime >= 1.0333f && phase == 4 && !claimSent) {
			claimSent = true;
			owner.context.events.publish(new OnceConsumer(Boolean.TRUE));
		}

		// Entering phase 5 resets the clock; the claim button pops at 1.8667 s, claim is enabled
		// at 2.0 s, continue at 3.5 s, and phase 6 starts at 4.0 s.
		if (elapsedTime >= 1.1333001f && phase == 4) {
			phase = 5;
			elapsedTime = 0f;
		}
		if (elapsedTime >= 2.0f && phase == 5) {
			controller.setClaimEnabled(true);
		}
		if (elapsedTime >= 3.5f && phase == 5) {
			controller.setContinueEnabled(true);
		}
		if (elapsedTime >= 4.0f && phase == 5) {
			controller.setClaimEnabled(true);
			controller.setContinueEnabled(true);
			phase = 6;
			elapsedTime = 0f;
		}
		// Either controller flag ends the waiting phases; flagJ takes the multiplied claim, while
		// flagK alone goes to phase 7 with the amount unchanged.
		if ((phase == 6 || phase == 5) && (controller.flagK || controller.flagJ)) {
			if (controller.flagJ) {
				// In the base channel the wheel's result is the multiplier; otherwise the
				// multiplier field keeps its constructor value.
				if (appConfig.isBaseVersionChannel()) {
					multiplier = owner.coinManager.wheelMultiplier;
					coinBursts.controller.setAnimation(0, "show1", false);
				} else {
					// With 40 coins and a multiplier of 3, previousCoins is 40 and newCoins 120;
					// the slot key for the new amount depends on whether both amounts have the
					// same digit size.
					int previousCoins = coinCount;
					int newCoins = previousCoins * multiplier;
					TextureAtlas.AtlasRegion previousRegion = findRegionFor(previousCoins);
					TextureAtlas.AtlasRegion newRegion = findRegionFor(coinCount * multiplier);
					AnimationState controllerState = coinBursts.controller;
					if (coinBursts.ready) {
						coinBursts.placeCoin(previousCoins, previousRegion, CoinRewardEffect.sizeKeyPrefix(previousCoins) + "1");
						// Both slots get the "1" key when the digit size changes, and "1" and "2"
						// when it stays the same.
						boolean sizeMatches = CoinRewardEffect.isThreeDigit(previousCoins) == CoinRewardEffect.isThreeDigit(newCoins);
						if (sizeMatches) {
							coinBursts.placeCoin(newCoins, newRegion, CoinRewardEffect.sizeKeyPrefix(newCoins) + "2");
						} else {
							coinBursts.placeCoin(newCoins, newRegion, CoinRewardEffect.sizeKeyPrefix(newCoins) + "1");
						}
						controllerState.setAnimation(0, "idle_" + CoinRewardEffect.sizePrefix(previousCoins) + "x" + CoinRewardEffect.sizePrefix(newCoins), false);
						controllerState.addAnimation(0, "show_" + CoinRewardEffect.sizePrefix(previousCoins) + "x" + CoinRewardEffect.sizePrefix(newCoins), true, 0.0F);
					}
				}
				// The multiplied amount is what drawCounter later adds and what the count label
				// shows.
				coinCount *= multiplier;
				claimDelay = 0.7f;
			}
			phase = 7;
			elapsedTime = 0f;
		}
		// Phase 7 lasts claimDelay + 1.36 + 0.6 s: 1.96 s without the claim flag, 2.66 s with it,
		// which leaves time for the last coin and the count-up.
		if (elapsedTime >= claimDelay + phaseDurations[4][2] + 0.2f + 0.3f + 0.1f && phase == 7) {
			phase = 8;
			elapsedTime = 0f;
			if (appConfig.isBaseVersionChannel() && controller.flagJ) {
				coinBursts.controller.setAnimation(0, "out1", false);
			} else {
				int outgoingCount = coinCount;
				TextureAtlas.AtlasRegion coinRegion = findRegionFor(outgoingCount);
				if (coinBursts.ready) {
					coinBursts.placeCoin(outgoingCount, coinRegion, CoinRewardEffect.sizeKeyPrefix(outgoingCount) + "1");
					coinBursts.placeCoin(outgoingCount, coinRegion, CoinRewardEffect.sizeKeyPrefix(outgoingCount) + "2");
					coinBursts.controller.setAnimation(0, "out" + CoinRewardEffect.sizePrefix(outgoingCount), false);
				}
			}
		}
		// The out animation and the button shrink both run within 0.7 s, after which phase 9 draws
		// no overlay or buttons.
		if (elapsedTime >= 0.7f && phase == 8) {
			phase = 9;
			elapsedTime = 0f;
		}
		// The dark overlay covers the view only while the reward is on screen, phases 5 to 8.
		if (phase >= 5 && phase < 9) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Colour is blended by source alpha; destination alpha is kept with weight (1 − source
			// alpha).
			Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.setProjectionMatrix(worldMatrix);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			// It fades in over 0.2 s in phase 5 (at 0.1 s alpha is 0.5 × 0.7 = 0.35) and fades out
			// over 0.7 s in phase 8.
			float overlayAlpha = phase == 5 && elapsedTime <= 0.2f ? elapsedTime / 0.2f : 1f;
			if (phase == 8) {
				overlayAlpha = Math.max(1f - elapsedTime / 0.7f, 0f);
			}
			shapeRenderer.setColor(0f, 0f, 0f, overlayAlpha * 0.7f);
			shapeRenderer.rect(0f, 0f, viewWidth, viewHeight);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
		// The batch starts in world projection; the particle block switches to the HUD matrix and
		// back before anything else is drawn.
		batch.begin();
		batch.enableBlending();
		batch.setProjectionMatrix(worldMatrix);
		if (phase >= 5 && phase < 9) {
			Matrix4 hudProjection = hudMatrix;
			batch.setProjectionMatrix(hudProjection);
			// Particle effect is drawn with the HUD projection.
			CongratsLoader cl = particles;
			ParticleEffect loaderEffect = cl.particles;
			// State 0 starts the effect, state 1 runs and draws it, and state 2 only resets it
			// each call without drawing, so it plays once per view.
			if (cl.loaded) {
				if (cl.state == 0) {
					loaderEffect.reset();
					loaderEffect.start();
					cl.state = 1;
				} else if (cl.state == 2) {
					loaderEffect.reset();
					cl.state = 2;
				} else if (cl.state == 1) {
					// Each call advances the effect PART_COUNT whole steps plus a REMAINING
					// fraction of the raw delta, which speeds it up by that total factor.
					float delta = Gdx.graphics.getRawDeltaTime();
					for (int i = 0; i < CongratsLoader.PART_COUNT; i++) {
						loaderEffect.update(delta);
					}
					float remaining = CongratsLoader.REMAINING;
					if (remaining > 0) {
						loaderEffect.update(delta * remaining);
					}
					loaderEffect.draw(batch);
					if (loaderEffect.isComplete()) {
						cl.state = 2;
					}
				}
			}
			batch.setProjectionMatrix(worldMatrix);
			AnimationState coinState = coinBursts.controller;
			Skeleton coinSkeleton = coinBursts.animation;
			// The burst skeleton is advanced with the smoothed delta, unlike the raw delta used
			// for the particles.
			if (coinBursts.ready) {
				coinState.update(Gdx.graphics.getDeltaTime());
				coinState.apply(coinSkeleton);
				coinSkeleton.updateWorldTransform();
				coinBursts.state.draw(batch, coinSkeleton);
			}
			// The empty branch skips drawing; the claim group is drawn from 1.8667 s into phase 5
			// and throughout phases 6 to 8.
			if ((phase != 5 || !(elapsedTime >= 1.8667f)) && (phase < 6 || phase >= 9)) {
			} else {
				float overlayScale = 1f;
				if (phase == 5) {
					// Pop-in: the scale grows from 0.12 to 1.07 over 0.17 s, then settles to 1.0
					// by 2.3368 s; at 1.9517 s it is 0.12 + 0.5 × 0.95 = 0.595.
					if (elapsedTime <= 2.0368f) {
						overlayScale = 0.12f + (elapsedTime - 1.8667f) / 0.17009985f * 0.95000005f;
					} else if (elapsedTime <= 2.3368f) {
						overlayScale = 1.07f - (elapsedTime - 2.0368f) / 0.3000002f * 0.07000005f;
					} else {
						overlayScale = 1.0f;
					}
				}
				float overlayOpacity = 1f;
				// In phase 8 the group grows to 1.1 between 0.1333 and 0.3333 s, then shrinks
				// toward 0.116 while fading from 0.5 s, and is hidden after 0.6333 s.
				if (phase == 8) {
					if (elapsedTime >= 0.5f && elapsedTime <= 0.6333f) {
						overlayOpacity = 1f - (elapsedTime - 0.5f) / 0.1333f;
					}
					if (elapsedTime >= 0.1333f && elapsedTime <= 0.3333f) {
						overlayScale = 1f + (elapsedTime - 0.1333f) / 0.19999999f * 0.100000024f;
					} else if (elapsedTime > 0.3333f && elapsedTime <= 0.6333f) {
						overlayScale = 1.1f - (elapsedTime - 0.3333f) / 0.3f * 0.984f;
					} else if (elapsedTime > 0.6333f) {
						overlayScale = 0f;
						overlayOpacity = 0f;
					}
				}
				batch.setColor(1f, 1f, 1f, overlayOpacity);
				// The wheel variant builds its button from a background, an ad icon and a text
				// label, all scaled by the pulse times the pop scale; otherwise one prebuilt claim
				// image is drawn.
				if (bonusView != null) {
					float buttonX = (viewWidth - 248) / 2f;
					float buttonY = viewHeight / 2f - 142.7f;
					drawScaled(batch, buttonBg, buttonX, buttonY, 248, 48, 248 / 2f, 48 / 2f, controller.pulse.getScale() * overlayScale, controller.pulse.getScale() * overlayScale);
					// Ad icon
					float iconX = MathHelper.centerOffset(viewWidth, 248.0f, 2.0f, 164.0f);
					float iconY = viewHeight / 2f - 142.7f + 12;
					drawScaled(batch, adIcon, iconX, iconY, 24, 24, -40, 12, controller.pulse.getScale() * overlayScale, controller.pulse.getScale() * overlayScale);
					// Claim label
					float textX = MathHelper.centerOffset(viewWidth, 248.0f, 2.0f, 60.0f);
					float textY = viewHeight / 2f - 142.7f;
					claimLabel.setPosition(textX, textY);
					claimLabel.setScale(controller.pulse.getScale() * overlayScale, controller.pulse.getScale() * overlayScale);
					claimLabel.setText("Claim x");
					claimLabel.draw(batch, 1f);
				} else {
					float buttonX = (viewWidth - 248) / 2f;
					float buttonY = viewHeight / 2f - 142.7f + 0;
					drawScaled(batch, claimButton, buttonX, buttonY, 248, 48, 248 / 2f, 48 / 2f, controller.pulse.getScale() * overlayScale, controller.pulse.getScale() * overlayScale);
				}
				// The same combined scale is passed to the wheel as hoverScale, so it pulses with
				// the button.
				float effectiveScale = controller.pulse.getScale() * overlayScale;
				if (bonusView != null) {
					AnimationState wheelAnimator = bonusView.animator;
					bonusView.hoverScale = effectiveScale;
					// -1 marks an unfilled wheel: slots 1 to 5 and their mirrors 11 to 15 get the
					// same random values, slots 6 to 10 get their own, and the show loop starts.
					if (bonusView.selectedIndex == -1) {
						bonusView.selectedIndex = 0;
						RandomPicker.reset();
						for (int slot = 1; slot <= 5; slot++) {
							int randomValue = RandomPicker.next();
							bonusView.showValue(randomValue, slot);
							bonusView.showValue(randomValue, slot + 10);
						}
						for (int slot = 6; slot <= 10; slot++) {
							int randomValue = RandomPicker.next();
							bonusView.showValue(randomValue, slot);
						}
						wheelAnimator.setAnimation(0, "show", true);
					}
					GamePresenter wheelOwner = bonusView.callback;
					float speedScale = bonusView.baseScale;
					Skeleton wheelSkeleton = bonusView.skeleton;
					if (bonusView.ready) {
						// The step is capped at 1/30 s, so a long frame cannot jump the wheel
						// timers; angle accumulates these capped seconds.
						float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f);
						bonusView.angle += delta;
						wheelAnimator.update(delta);
						wheelAnimator.apply(wheelSkeleton);
						Bone scaleData = wheelSkeleton.getRootBone();
						scaleData.setScaleX(bonusView.scale * bonusView.hoverScale);
						scaleData.setScaleY(bonusView.pressScale * bonusView.hoverScale);
						wheelSkeleton.updateWorldTransform();
						bonusView.animState.draw(batch, wheelSkeleton);
						int wheelState = bonusView.selectedIndex;
						if (wheelState == 0) {
							// In state 0 the visible slots are refilled once after 0.8333 s
							// divided by baseScale; the stopped flag prevents repeats.
							if (bonusView.angle >= 0.8333333f / speedScale && !bonusView.stopped) {
								bonusView.stopped = true;
								for (int slot = 1; slot <= 5; slot++) {
									int randomValue = RandomPicker.next();
									bonusView.showValue(randomValue, slot);
									bonusView.showValue(randomValue, slot + 10);
								}
							}
						} else if (wheelState == 1) {
							// In state 1 slots 1 to 4 and their mirrors get random values other
							// than the wheel result, and slot 5 with its mirror shows the result
							// itself.
							if (bonusView.angle >= 0.8333333f / speedScale && !bonusView.pending) {
								bonusView.pending = true;
								for (int slot = 1; slot <= 5; slot++) {
									int selectedValue;
									if (slot == 5) {
										selectedValue = wheelOwner.coinManager.wheelMultiplier;
									} else {
										int excludedValue = wheelOwner.coinManager.wheelMultiplier;
										do {
											selectedValue = RandomPicker.next();
										} while (selectedValue == excludedValue);
									}
									bonusView.showValue(selectedValue, slot);
									bonusView.showValue(selectedValue, slot + 10);
								}
							}
							// After 3 s divided by baseScale the wheel is marked done (state 2),
							// its timer is cleared, and the owner's back action runs.
							if (bonusView.angle >= 3.0f / speedScale) {
								bonusView.selectedIndex = 2;
								bonusView.angle = 0f;
								wheelOwner.handleBackPress();
							}
						}
					}
				}
				// The multiplied amount is shown on the burst's number_bg bone only after a claim
				// in the wheel variant; the 25 offset centres the 50 × 50 label.
				if (phase >= 7 && controller.flagJ && bonusView != null) {
					float labelX = coinBursts.animation.findBone("number_bg").getWorldX() - 25;
					float labelY = coinBursts.animation.findBone("number_bg").getWorldY() - 25;
					countLabel.setPosition(labelX, labelY);
					countLabel.setScale(overlayScale, overlayScale);
					// On a 400-high view middleY is 200, so the label scale factor is 140 / 210.58
					// ≈ 0.665; at middleY 270.58 and above it is 1.
					float middleY = viewHeight / 2f;
					// Shrinks the label on short screens.
					float scaleFactor = 270.5777f > middleY ? (middleY - 60f) / 210.57768f : 1f;
					int count = coinCount;
					// Amounts from 100 to 999 and above 9999 use the larger font scale; amounts of
					// 99 or less and from 1000 to 9999 use the smaller one.
					countLabel.fontScale = (count > 99 && (count <= 999 || count > 9999) ? 1.2121212f : 0.90909094f) * scaleFactor;
					countLabel.setSize(countLabel.width, countLabel.height);
					// Thousands are shown by integer division, so 2500 reads "+2k" and 850 reads
					// "+850".
					String prefix = coinCount > 999 ? "+" + (coinCount / 1000) + "k" : "+" + coinCount;
					countLabel.setText(prefix);
					countLabel.draw(batch, 1f);
				}
			}
			// Same empty-branch gating as the claim group: the continue button appears from 3.0034
			// s into phase 5 and stays through phase 8.
			if ((phase != 5 || !(elapsedTime >= 3.0034f)) && (phase < 6 || phase >= 9)) {
			} else {
				float alpha = 1f;
				// It fades in over the last 0.9966 s of phase 5, reaching alpha 1 when phase 6
				// starts at 4.0 s.
				if (phase == 5 && elapsedTime <= 4.0f) {
					alpha = (elapsedTime - 3.0034f) / 0.9965999f;
				}
				float scale = 1f;
				// The phase 8 exit runs about 0.07 s behind the claim group's, so the two buttons
				// leave one after the other.
				if (phase == 8) {
					if (elapsedTime >= 0.5333f && elapsedTime <= 0.7f) {
						alpha = 1f - (elapsedTime - 0.5333f) / 0.1667f;
					}
					if (elapsedTime >= 0.2f && elapsedTime <= 0.4f) {
						scale = 1f + (elapsedTime - 0.2f) / 0.2f * 0.100000024f;
					} else if (elapsedTime > 0.4f && elapsedTime <= 0.7f) {
						scale = 1.1f - (elapsedTime - 0.4f) / 0.29999998f * 0.984f;
					} else if (elapsedTime > 0.7f) {
						scale = 0f;
						alpha = 0f;
					}
				}
				batch.setColor(1f, 1f, 1f, alpha);
				// In the base channel the wheel can hide the continue button; in other channels it
				// is always drawn.
				if (!this.owner.config.isBaseVersionChannel() || !bonusView.continueHidden) {
					float buttonX = (viewWidth - 248) / 2f;
					float buttonY = viewHeight / 2f - 142.7f - 12 - 48 + 0;
					drawScaled(batch, continueButton, buttonX, buttonY, 248, 48, 248 / 2f, 48 / 2f, controller.pulseAlt.getScale() * scale, controller.pulseAlt.getScale() * scale);
				}
			}
		}
		batch.end();
		// drawCounter opens and closes the batch itself, so it is called only after the batch is
		// ended above.
		if (phase >= 5) {
			drawCounter(batch);
		}
		// Phase 7 waits for claimDelay, then plays the coin sound once and starts the five coin
		// flights.
		if (phase == 7) {
			if (elapsedTime >= claimDelay) {
				if (!soundPlayed) {
					Animator2 animator = controller.animator;
					animator.play(animator.frames[5]);
					soundPlayed = true;
				}
				batch.begin();
				batch.enableBlending();
				batch.setColor(1f, 1f, 1f, 1f);
				// Coin 0 moves (+44, +28) from the centre over 0.4 s, then (0, -10) up to 0.8 s,
				// then flies to the counter up to 1.2 s while shrinking to half size.
				for (int i = 0; i < 5; i++) {
					float coinElapsed = elapsedTime - claimDelay;
					float[] durations = phaseDurations[i];
					float[][] path = motionPaths[i];
					float coinScale;
					// Positions are offset by half the 48 px coin size, so the coins start centred
					// on the view.
					if (coinElapsed <= durations[0]) {
						coinXs[i] = coinElapsed / durations[0] * path[0][0] + (viewWidth - 48) / 2f;
						coinYs[i] = coinElapsed / durations[0] * path[0][1] + (viewHeight - 48) / 2f;
						coinScale = 1f;
					} else if (coinElapsed <= durations[1]) {
						float progress = (coinElapsed - durations[0]) / (durations[1] - durations[0]);
						coinXs[i] = progress * path[1][0] + ((viewWidth - 48) / 2f + path[0][0]);
						coinYs[i] = progress * path[1][1] + ((viewHeight - 48) / 2f + path[0][1]);
						coinScale = 1f;
					} else if (coinElapsed <= durations[2]) {
						// Last leg: fly from the end of the path to the counter while shrinking.
						float progress = (coinElapsed - durations[1]) / (durations[2] - durations[1]);
						float startX = (viewWidth - 48) / 2f + path[0][0] + path[1][0];
						coinXs[i] = MathHelper.interpolate(originX, startX, progress, startX);
						float startY = (viewHeight - 48) / 2f + path[0][1] + path[1][1];
						coinYs[i] = MathHelper.interpolate(originY, startY, progress, startY);
						coinScale = 1f - progress / 2f;
					} else {
						coinScale = 1f;
					}
					// A coin is no longer drawn once its third leg is over; the counter then shows
					// its value.
					if (coinElapsed <= durations[2]) {
						batch.draw(coinFrames[i], coinXs[i], coinYs[i], coinScale * 48, coinScale * 48);
					}
				}
				batch.end();
			}
			// The final reward animation starts 1.2 s after claimDelay, the time the first coin
			// reaches the counter.
			if (elapsedTime >= claimDelay + 1.2f) {
				AnimationState ctrl = finalAnim.controller;
				Skeleton skel = finalAnim.animation;
				if (finalAnim.ready) {
					batch.begin();
					batch.enableBlending();
					ctrl.update(Gdx.graphics.getDeltaTime());
					ctrl.apply(skel);
					skel.updateWorldTransform();
					finalAnim.state.draw(batch, skel);
					batch.end();
				}
			}
		}
	}

	/**
	 * Draws the coin counter background, icon and the right-aligned digits with thousands separators.
	 */
	public final void drawCounter(Batch batch) {
		batch.begin();
		batch.setProjectionMatrix(worldMatrix);
		batch.setColor(1f, 1f, 1f, 1f);
		// Two left caps are drawn, one at each end, and the right region stretches between them;
		// all three are 32 px tall and start 4 px left of and below the anchor.
		batch.draw(coinsBgLeft, originX - 4, originY - 4, 32, 32);
		batch.draw(coinsBgLeft, originX - 4 + counterWidth - 32, originY - 4, 32, 32);
		batch.draw(coinsBgRight, originX - 4 + 15, originY - 4, counterWidth - 32, 32);
		batch.draw(coinIcon, originX, originY, 24, 24);
		float planStart = elapsedTime - claimDelay;
		int displayedCoins = startCount;
		// The count-up starts when coin 0 lands (1.2 s) and ends 0.2 s after coin 4 lands (1.56
		// s); with 50 coins at 1.38 s, 0.18 / 0.36 × 50 = 25 are added.
		if (phase == 7 && planStart >= phaseDurations[0][2]) {
			float plannedDuration = (phaseDurations[4][2] + 0.2f) - phaseDurations[0][2];
			// Clamping the elapsed time to the planned span keeps the gain at or below coinCount.
			float elapsedPlan = Math.min(planStart - phaseDurations[0][2], phaseDurations[4][2] + 0.2f - phaseDurations[0][2]);
			int gained = (int) Math.floor(elapsedPlan / plannedDuration * coinCount);
			displayedCoins += gained;
		}
		// After phase 7 the full reward is always included.
		if (phase > 7) {
			displayedCoins += coinCount;
		}
		// counterFinished jumps straight to the final total, even in the middle of the count-up.
		if (controller.counterFinished) {
			displayedCoins = coinCount + startCount;
		}
		// The shown value never goes above the reward cap; the background width is computed from
		// the capped value.
		int cap = controller.hud.coinManager.rewardCap;
		if (displayedCoins > cap) {
			displayedCoins = cap;
		}
		layoutCounter(displayedCoins);
		// Same per-digit and comma widths as layoutCounter, except that 0 counts as one glyph with
		// no gap.
		float textWidth = 0;
		int workingValue = displayedCoins;
		if (workingValue == 0) {
			float digitWidth = digitWidths[0];
			textWidth += digitWidth;
		} else {
			while (workingValue > 0) {
				int digitIndex = workingValue % 10;
				textWidth += 1 + digitWidths[digitIndex];
				workingValue /= 10;
			}
		}
		for (int magnitude = displayedCoins; magnitude >= 1000; magnitude /= 1000) {
			textWidth += 4;
		}
		// For 100 and above this is 0; smaller amounts centre in the three-digit slot, e.g. 5
		// gives 93 - 64 - 10 = 19.
		float remainingWidth = counterWidth - 64 - textWidth;
		if (remainingWidth < 0) remainingWidth = 0;
		// Digits are placed right to left from this x; for 5 it is originX - 4 + 41 + 29 - 9.5 =
		// originX + 56.5.
		float cursorX = originX - 4 + 41 + counterWidth - 64 - remainingWidth / 2f;
		// The digit row is placed from the view height and UI scale, not from originY.
		float textY = viewHeight - UiDefaults.getScale() - 32 - 14;
		TextureAtlas.AtlasRegion currentDigit;
		workingValue = displayedCoins;
		if (workingValue == 0) {
			currentDigit = digitRegions[0];
			batch.draw(currentDigit, cursorX - 10, textY, digitWidths[0], 32);
		} else {
			int previousDigit = -1;
			int position = 0;
			while (workingValue > 0) {
				// A 1 px gap comes before every digit except the rightmost, matching the +1 per
				// digit in the width sums.
				if (previousDigit >= 0) {
					cursorX -= 1;
				}
				int digitIndex = workingValue % 10;
				previousDigit = digitIndex;
				// Before the 4th, 7th and later digits a 3 px comma is drawn with a 1 px gap, so
				// 1234 draws 4, 3, 2, then the comma, then 1.
				if (position >= 3 && position % 3 == 0) {
					float commaX = cursorX - 3;
					batch.draw(commaRegion, commaX, textY, 3, 32);
					cursorX = commaX - 1;
				}
				currentDigit = digitRegions[digitIndex];
				float drawX = cursorX - digitWidths[digitIndex];
				batch.draw(currentDigit, drawX, textY, digitWidths[digitIndex], 32);
				cursorX = drawX;
				workingValue /= 10;
				position++;
			}
		}
		batch.end();
	}

	// Under the names the game's render, resize and dispose read them by.
	public final Matrix4 projection;
	public final Matrix4 screenProjection;
	/**
	 * Same arrays as coinXs and coinYs, so they hold the positions the phase 7 loop writes.
	 */
	public final float[] coinX;
	public final float[] coinY;
	public final RewardAnimation rewardAnimation;
	public final RewardAnimation coinAnimation;
	public final CongratsLoader congratsLoader;
	public final CoinRewardEffect coinEffect;
	public LuckyWheel luckyWheel;
	public LuckyWheel wheel;

	/**
	 * Delegates to layoutCounter, which sets counterWidth.
	 */
	public final void layoutCoins(int displayCoins) {
		layoutCounter(displayCoins);
	}

	/**
	 * drawCounter begins and ends the batch itself, so it must be called with the batch not
	 * already drawing.
	 */
	public final void drawHud(Batch batch) {
		drawCounter(batch);
	}
}
