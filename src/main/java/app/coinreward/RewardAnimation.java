package app.coinreward;

import A2.E_2;
import A2.F_2;
import A2.H_2;

import assets.AssetManager2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class RewardAnimation {
  
  public E_2 animation;
  
  public H_2 state;
  
  public A2.p_2 controller;
  
  public final TextureAtlas atlas;
  
  public boolean ready;
  
  /**
   * In every kind, atlas is assigned even when null. ready and controller are set only when both
   * atlas and animation data load, so check ready before use.
   */
  public RewardAnimation(int kind) {
    TextureAtlas textureAtlas;
    F_2 animationData;
    switch (kind) {
      case 1:
        this.ready = false;
        textureAtlas = AssetManager2.loadAtlas("coin_reward/sg.atlas");
        this.atlas = textureAtlas;
        animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/sg.json"), textureAtlas);
        if (textureAtlas != null && animationData != null) {
          this.animation = new E_2(animationData);
          this.ready = true;
          this.animation = new E_2(animationData);
          this.state = new H_2();
          this.controller = new A2.p_2(new E5.i_2(animationData));
          this.controller.h("animation", false);
        } 
        return;
      // Unlike kind 1 and the default, kind 2 creates the controller but starts no "animation"
      // track here.
      case 2:
        this.ready = false;
        textureAtlas = AssetManager2.loadAtlas("coin_reward/dianzan.atlas");
        this.atlas = textureAtlas;
        animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/dianzan.json"), textureAtlas);
        if (textureAtlas != null && animationData != null) {
          this.animation = new E_2(animationData);
          this.ready = true;
          this.state = new H_2();
          this.controller = new A2.p_2(new E5.i_2(animationData));
        } 
        return;
      default:
        this.ready = false;
        textureAtlas = AssetManager2.loadAtlas("coin_reward/jbfk.atlas");
        this.atlas = textureAtlas;
        animationData = AssetManager2.loadAnimation(Gdx.files.internal("coin_reward/jbfk.json"), textureAtlas);
        if (textureAtlas != null && animationData != null) {
          this.animation = new E_2(animationData);
          this.ready = true;
          this.state = new H_2();
          this.controller = new A2.p_2(new E5.i_2(animationData));
          this.controller.h("animation", false);
        } 
        return;
    } 
  }
}
