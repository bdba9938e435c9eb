/*
 * Builds a Spine skeleton that presents one or two coin amounts as images placed into named slots.
 * The constructor loads the coin_reward atlas and skeleton; if either is missing it calls
 * presenter.cancelPendingAction and leaves ready false, which makes layoutCoins and placeCoin
 * return without doing anything. Otherwise it creates the renderer and animation state, and
 * layoutCoins picks slot names and animation names from whether each value has three digits. Each
 * layout plays an intro once on track 0 and then loops a show animation.
 */
package app.coinreward;

import app.input.GamePresenter;
import app.assets.AssetManager2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public final class CoinRewardEffect {
  public final TextureAtlas atlas;
  
  public SkeletonRenderer state;
  
  public Skeleton animation;
  
  public AnimationState controller;
  
  public boolean ready = false;
  
  public CoinRewardEffect(GamePresenter presenter, TextureAtlas textureAtlas, int firstValue, int secondValue, TextureAtlas.AtlasRegion firstRegion, TextureAtlas.AtlasRegion secondRegion) {
    this.atlas = AssetManager2.loadAtlas("coin_reward/yxjs_lqjl.atlas");
    SkeletonData animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/yxjs_lqjl.json"), this.atlas);
    if (this.atlas != null && animationData != null) {
      this.animation = new Skeleton(animationData);
      this.ready = true;
    } else {
      presenter.cancelPendingAction();
    } 
    if (this.ready) {
      this.state = new SkeletonRenderer();
      AnimationStateData stateData = new AnimationStateData(animationData);
      this.controller = new AnimationState(stateData);
      textureAtlas.findRegion("trans");
      layoutCoins(firstValue, secondValue, firstRegion, secondRegion);
    } 
  }
  
  /**
   * Returns "3" for 100 through 999 and "2" for anything else, including 5, 1000 and negative
   * values, since isThreeDigit checks only that range.
   */
  public static String sizePrefix(int value) {
    return isThreeDigit(value) ? "3" : "2";
  }
  
  public static String sizeKeyPrefix(int value) {
    return isThreeDigit(value) ? "3_" : "2_";
  }
  
  public static boolean isThreeDigit(int value) {
    return (value < 1000 && value > 99);
  }
  
  public final void layoutCoins(int firstValue, int secondValue, TextureAtlas.AtlasRegion firstRegion, TextureAtlas.AtlasRegion secondRegion) {
    if (!this.ready)
      return; 
    AnimationState animationController = this.controller;
    // Equal values show one coin: 250 and 250 go into slot "3_1" and play "in3" then "show3".
    if (firstValue == secondValue) {
      placeCoin(firstValue, firstRegion, sizeKeyPrefix(firstValue) + "1");
      animationController.setAnimation(0, "in" + sizePrefix(firstValue), false);
      // A delay of 0 on addAnimation queues the looping show to start when the intro ends.
      animationController.addAnimation(0, "show" + sizePrefix(firstValue), true, 0.0F);
    } else {
      placeCoin(firstValue, firstRegion, sizeKeyPrefix(firstValue) + "1");
      // When both values share a digit class, the second coin takes that class's second slot (50
      // and 80 use "2_1" and "2_2"); otherwise each coin uses its own class's first slot (50 and
      // 120 use "2_1" and "3_1", playing "in_2x3" then "show_2x3").
      if ((isThreeDigit(firstValue) ? 3 : 2) == (isThreeDigit(secondValue) ? 3 : 2)) {
        placeCoin(secondValue, secondRegion, sizeKeyPrefix(secondValue) + "2");
      } else {
        placeCoin(secondValue, secondRegion, sizeKeyPrefix(secondValue) + "1");
      } 
      animationController.setAnimation(0, "in_" + sizePrefix(firstValue) + "x" + sizePrefix(secondValue), false);
      animationController.addAnimation(0, "show_" + sizePrefix(firstValue) + "x" + sizePrefix(secondValue), true, 0.0F);
    } 
  }
  
  public final void placeCoin(int value, TextureAtlas.AtlasRegion region, String slotName) {
    if (!this.ready || region == null)
      return; 
    // An unknown slot name leaves the skeleton unchanged.
    Slot slot = this.animation.findSlot(slotName);
    if (slot == null)
      return; 
    // Values 300 to 999 scale by 0.85, all others by 0.9. The height gets 90*scale, and the width
    // multiplies that by 4/3 for three-digit values: 500 gives height 76.5 and width 102, while 50
    // gives 81 for both.
    float scale = (isThreeDigit(value) && value >= 300) ? 0.85F : 0.9F;
    RegionAttachment regionAttachment = new RegionAttachment(slotName);
    regionAttachment.setRegion(region);
    regionAttachment.setHeight(90.0F * scale);
    float widthFactor = (isThreeDigit(value) ? 1.3333334F : 1.0F);
    regionAttachment.setWidth(90.0F * widthFactor * scale);
    // The vertex offsets are computed from width and height only here, so this call must follow
    // the size setters.
    regionAttachment.updateOffset();
    slot.setAttachment(regionAttachment);
  }
}
