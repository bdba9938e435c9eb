/*
 * Loads one of three Spine skeletons from coin_reward, chosen by kind: 1 uses sg, 2 uses dianzan,
 * and any other value uses jbfk. ready becomes true only when both the atlas and the skeleton data
 * load, and only then are the skeleton, renderer and animation state created; otherwise they stay
 * null while atlas holds whatever loadAtlas returned. Kind 1 and the default start a non-looping
 * "animation" on track 0 right away, while kind 2 sets no animation, so its controller plays
 * nothing until the caller sets one.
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

public final class RewardAnimation {
  
  public Skeleton animation;
  
  public SkeletonRenderer state;
  
  public AnimationState controller;
  
  public final TextureAtlas atlas;
  
  public boolean ready;
  
  public RewardAnimation(int kind) {
    TextureAtlas textureAtlas;
    SkeletonData animationData;
    switch (kind) {
      case 1:
        this.ready = false;
        textureAtlas = AssetManager2.loadAtlas("coin_reward/sg.atlas");
        this.atlas = textureAtlas;
        animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/sg.json"), textureAtlas);
        if (textureAtlas != null && animationData != null) {
          this.animation = new Skeleton(animationData);
          this.ready = true;
          this.animation = new Skeleton(animationData);
          this.state = new SkeletonRenderer();
          this.controller = new AnimationState(new AnimationStateData(animationData));
          this.controller.setAnimation(0, "animation", false);
        } 
        return;
      case 2:
        this.ready = false;
        textureAtlas = AssetManager2.loadAtlas("coin_reward/dianzan.atlas");
        this.atlas = textureAtlas;
        animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/dianzan.json"), textureAtlas);
        if (textureAtlas != null && animationData != null) {
          this.animation = new Skeleton(animationData);
          this.ready = true;
          this.state = new SkeletonRenderer();
          this.controller = new AnimationState(new AnimationStateData(animationData));
        } 
        return;
      default:
        this.ready = false;
        textureAtlas = AssetManager2.loadAtlas("coin_reward/jbfk.atlas");
        this.atlas = textureAtlas;
        animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/jbfk.json"), textureAtlas);
        if (textureAtlas != null && animationData != null) {
          this.animation = new Skeleton(animationData);
          this.ready = true;
          this.state = new SkeletonRenderer();
          this.controller = new AnimationState(new AnimationStateData(animationData));
          this.controller.setAnimation(0, "animation", false);
        } 
        return;
    } 
  }
}
