package app.coinreward;

import A2.E_2;
import A2.F_2;
import A2.H_2;
import A2.K_2;

import app.input.GamePresenter;
import assets.AssetManager2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class CoinRewardEffect {
  public final TextureAtlas atlas;
  
  public H_2 state;
  
  public E_2 animation;
  
  public A2.p_2 controller;
  
  public boolean ready = false;
  
  /**
   * If the atlas or animation data fails to load, the presenter's pending action is cancelled,
   * ready stays false, and no state or controller is created.
   */
  public CoinRewardEffect(GamePresenter presenter, TextureAtlas textureAtlas, int firstValue, int secondValue, TextureAtlas.AtlasRegion firstRegion, TextureAtlas.AtlasRegion secondRegion) {
    this.atlas = AssetManager2.loadAtlas("coin_reward/yxjs_lqjl.atlas");
    F_2 animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/yxjs_lqjl.json"), this.atlas);
    if (this.atlas != null && animationData != null) {
      this.animation = new E_2(animationData);
      this.ready = true;
    } else {
      presenter.cancelPendingAction();
    } 
    if (this.ready) {
      this.state = new H_2();
      E5.i_2 stateData = new E5.i_2(animationData);
      this.controller = new A2.p_2(stateData);
      textureAtlas.findRegion("trans");
      layoutCoins(firstValue, secondValue, firstRegion, secondRegion);
    } 
  }
  
  public static String sizePrefix(int value) {
    return isThreeDigit(value) ? "3" : "2";
  }
  
  public static String sizeKeyPrefix(int value) {
    return isThreeDigit(value) ? "3_" : "2_";
  }
  
  /**
   * Three-digit means 100 to 999. For example, 99 and 1000 both use the "2" variants, while 100
   * uses "3".
   */
  public static boolean isThreeDigit(int value) {
    return (value < 1000 && value > 99);
  }
  
  /**
   * Equal values place one coin, e.g. 150 goes to slot 3_1 with in3/show3. Unequal values of the
   * same size class fill slots _1 and _2. Mixed classes both use _1, e.g. 150 and 50 give 3_1, 2_1
   * and in_3x2/show_3x2.
   */
  public final void layoutCoins(int firstValue, int secondValue, TextureAtlas.AtlasRegion firstRegion, TextureAtlas.AtlasRegion secondRegion) {
    if (!this.ready)
      return; 
    A2.p_2 animationController = this.controller;
    if (firstValue == secondValue) {
      placeCoin(firstValue, firstRegion, sizeKeyPrefix(firstValue) + "1");
      animationController.h("in" + sizePrefix(firstValue), false);
      animationController.a("show" + sizePrefix(firstValue), true);
    } else {
      placeCoin(firstValue, firstRegion, sizeKeyPrefix(firstValue) + "1");
      if ((isThreeDigit(firstValue) ? 3 : 2) == (isThreeDigit(secondValue) ? 3 : 2)) {
        placeCoin(secondValue, secondRegion, sizeKeyPrefix(secondValue) + "2");
      } else {
        placeCoin(secondValue, secondRegion, sizeKeyPrefix(secondValue) + "1");
      } 
      animationController.h("in_" + sizePrefix(firstValue) + "x" + sizePrefix(secondValue), false);
      animationController.a("show_" + sizePrefix(firstValue) + "x" + sizePrefix(secondValue), true);
    } 
  }
  
  public final void placeCoin(int value, TextureAtlas.AtlasRegion region, String slotName) {
    if (!this.ready || region == null)
      return; 
    K_2 slot = this.animation.b(slotName);
    // A slot missing from the animation skips the coin without error.
    if (slot == null)
      return; 
    // Values 300 to 999 scale by 0.85, all others by 0.9. i gets 90*scale, and h multiplies that
    // by 4/3 for three-digit values: 500 gives i 76.5 and h 102, while 50 gives 81 for both.
    float scale = (isThreeDigit(value) && value >= 300) ? 0.85F : 0.9F;
    B2.i_2 regionAttachment = new B2.i_2(slotName);
    regionAttachment.b(region);
    regionAttachment.i = 90.0F * scale;
    float widthFactor = (isThreeDigit(value) ? 1.3333334F : 1.0F);
    regionAttachment.h = 90.0F * widthFactor * scale;
    regionAttachment.c();
    slot.a(regionAttachment);
  }
}
