/*
 * Holds the per-instance state of a coin-reward overlay: a kind-2 RewardAnimation that is also
 * exposed as banner, a CoinRewardEffect2 burst, a transform and projection matrix, a Random, and
 * seven parallel sparkle slots. The slots are three lists of equal length holding an integer
 * state, a float timer and a list of effects, so index i in each list describes the same slot. The
 * coinStates, coinTimers and coinEffects fields are the same list objects as frames, alphas and
 * particleLists, so the render code and this class see one set of values.
 */
package app.coinreward;

import app.input.GamePresenter;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.Random;

public final class AnimationState {
  public int count = 0;
  
  public float offsetY;
  
  public float offsetX;
  
  public float time = 0.0F;
  
  public int index = 0;
  
  public float speed = 0.0F;
  
  public int phase = 0;
  
  public final ArrayList<Integer> frames = new ArrayList<>();
  
  public final ArrayList<Float> alphas = new ArrayList<>();
  
  public float elapsed = 0.0F;
  
  public final ArrayList<ArrayList> particleLists = new ArrayList<>();
  
  public final Random random;
  
  public final GamePresenter game;
  
  public final Matrix4 transform;
  
  public Matrix4 projection;
  
  public final RewardAnimation animation;
  
  public final CoinRewardEffect2 burst;
  
  public AnimationState(GamePresenter game) {
    this.random = new Random();
    this.transform = new Matrix4();
    this.projection = new Matrix4();
    this.animation = new RewardAnimation(2);
    this.banner = this.animation;
    this.burst = new CoinRewardEffect2();
    this.game = game;
    this.phase = 0;
    this.frames.clear();
    this.alphas.clear();
    this.particleLists.clear();
    // Fills exactly seven slots, each with state 0, timer 0 and an empty effect list, so indices 0
    // to 6 are valid in all three lists right after construction.
    for (int i = 0; i < 7; i++) {
      this.frames.add(Integer.valueOf(0));
      this.alphas.add(Float.valueOf(0.0F));
      this.particleLists.add(new ArrayList());
    } 
  }

  // Under the names the game's render reads them by: the banner, and the state, timer and
  // effects of each sparkle slot.
  public final RewardAnimation banner;
  /**
   * Field initializers run before the constructor body, so this captures the list already created
   * for frames, and the constructor's clear and add calls show up here too.
   */
  public final ArrayList<Integer> coinStates = frames;
  public final ArrayList<Float> coinTimers = alphas;
  public final ArrayList<ArrayList> coinEffects = particleLists;
  /** Size of the HUD space the effects are drawn in. */
  public float width;
  public float height;
}
