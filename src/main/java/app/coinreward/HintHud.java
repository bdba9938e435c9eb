/*
 * Loads hint and menu icons, a font and two counter labels from two atlases, registers itself as
 * the game's menu, and draws the hint-count badge. drawHintBadge reads the hint counts from the
 * board's presenter and picks an ad icon, a per-count icon, or an icon with a numeric label. It
 * places each of them through drawScaledRegion. The guide fields further down are aliases of the
 * loaded icons, set once at the end of the constructor. If either atlas is null nothing is loaded
 * and enabled is false.
 */
package app.coinreward;

import app.assets.AssetManager2;
import app.cards.CardEntry;
import app.input.GamePresenter;
import app.anim.AlphaSource;
import app.widget.GameLabel;
import game.scene.GameBoard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class HintHud {
   public CardEntry activeTooltip = null;
   public CardEntry pendingTooltip = null;
   public float badgeAlpha = 0.0F;
   public float hintAlpha = 0.0F;
   public float backAlpha = 0.0F;
   public float moreAlpha = 0.0F;
   public float bottomPadding = 0.0F;
   public float tooltipOffsetY = 0.0F;
   public float scale = 0.0F;
   public TextureAtlas.AtlasRegion backIcon;
   public TextureAtlas.AtlasRegion moreIcon;
   public TextureAtlas.AtlasRegion[] hintIcons;
   public TextureAtlas.AtlasRegion hintShort;
   public TextureAtlas.AtlasRegion hintLong;
   public TextureAtlas.AtlasRegion hintsIcon;
   public TextureAtlas.AtlasRegion adIcon;
   public TextureAtlas.AtlasRegion previewOffIcon;
   public TextureAtlas.AtlasRegion ghostOffIcon;
   public TextureAtlas.AtlasRegion edgesOffIcon;
   public TextureAtlas.AtlasRegion edgesOnIcon;
   public TextureAtlas.AtlasRegion hintRegion;
   public TextureAtlas.AtlasRegion hintRegionAlt;
   public TextureAtlas.AtlasRegion handIcon;
   public TextureAtlas.AtlasRegion tutorialText;
   public BitmapFont font;
   public GameLabel shortCounter;
   public GameLabel longCounter;
   public final GamePresenter game;
   public final Color dimColor = new Color(166);
   public boolean visible = false;
   public float timer = 0.0F;
   public final boolean enabled;

   public HintHud(TextureAtlas atlas, TextureAtlas handAtlas, GamePresenter game) {
      this.game = game;
      // Registration happens before any loading, so the presenter holds this instance even when
      // both atlases are missing.
      game.menu = this;
      if (atlas != null && handAtlas != null) {
         this.backIcon = atlas.findRegion("ic_back_1");
         this.moreIcon = atlas.findRegion("ic_more");
         this.hintIcons = new TextureAtlas.AtlasRegion[4];
         this.hintIcons[0] = atlas.findRegion("ic_hint_0");
         this.hintIcons[1] = atlas.findRegion("ic_hint_1");
         this.hintIcons[2] = atlas.findRegion("ic_hint_2");
         this.hintIcons[3] = atlas.findRegion("ic_hint_3");
         this.hintShort = atlas.findRegion("ic_hint_short");
         this.hintLong = atlas.findRegion("ic_hint_long");
         this.hintsIcon = atlas.findRegion("ic_hints");
         this.adIcon = atlas.findRegion("ic_ad");
         this.previewOffIcon = atlas.findRegion("ic_preview_off");
         this.ghostOffIcon = atlas.findRegion("ic_ghost_off");
         this.edgesOffIcon = atlas.findRegion("ic_edges_off");
         this.edgesOnIcon = atlas.findRegion("ic_edges_on");
         atlas.findRegion("ic_border");
         atlas.findRegion("ic_clean");
         this.hintRegion = AssetManager2.getInstance().background;
         this.hintRegionAlt = AssetManager2.getInstance().backgroundInner;
         this.handIcon = handAtlas.findRegion("hand");
         this.tutorialText = atlas.findRegion("tutorial_text");
         // Both counter labels share this one font, which is also exposed through the assets
         // field.
         this.font = new BitmapFont(Gdx.files.internal("font/rubik_regular_72.fnt"));
         this.assets = this.font;
         GLTexture texture = this.font.getRegion().getTexture();
         Texture.TextureFilter filter = Texture.TextureFilter.Linear;
         // Linear filtering keeps the glyphs smooth, since the labels always draw the font scaled
         // up (2.4, or 3.0 for "99+").
         texture.setFilter(filter, filter);
         this.shortCounter = new GameLabel(12.0F, 12.0F, this.font, 2.4F);
         // Centring the origin makes the later setScale in drawHintBadge grow and shrink the
         // counter around its middle instead of its corner; alignment 1 centres the text in the
         // label box.
         this.shortCounter.setOrigin(this.shortCounter.getWidth() / 2.0F, this.shortCounter.getHeight() / 2.0F);
         this.shortCounter.setAlignment(1);
         this.longCounter = new GameLabel(17.0F, 12.0F, this.font, 2.4F);
         this.longCounter.setOrigin(this.longCounter.getWidth() / 2.0F, this.longCounter.getHeight() / 2.0F);
         this.longCounter.setAlignment(1);
      }

      // Derived after loading so callers can tell an instance without icons from a ready one; when
      // it is false, every region field stays null.
      this.enabled = atlas != null && handAtlas != null;
      // These aliases copy whatever the fields hold at this point, so they must stay after the
      // loading block. Reassigning an icon later does not update its alias.
      this.menuIcon = this.moreIcon;
      this.hintIcon = this.ghostOffIcon;
      this.previewIcon = this.previewOffIcon;
      this.sortIcon = this.hintsIcon;
      this.guideIcon = this.edgesOffIcon;
      this.guideIconActive = this.edgesOnIcon;
      this.guideBubble = this.tutorialText;
      this.background = this.hintRegionAlt;
      this.trayBackground = this.hintRegion;
   }

   /**
    * Maps the region's untrimmed size onto width x height. The factors rescale the trimmed offsets
    * and the packed size, and the pivot is shifted by the same offset so scaling still centres on
    * the untrimmed box. Example: originalWidth 24 drawn 12 wide gives factor 0.5, so offsetX 4
    * becomes 2. The quad then starts 2 units right of originX, with pivotX reduced by 2.
    */
   public static void drawScaledRegion(
      Batch batch, TextureAtlas.AtlasRegion region, float originX, float originY, float width, float height, float pivotX, float pivotY, float scaleX, float scaleY
   ) {
      float scaleXFactor = width / region.originalWidth;
      float scaleYFactor = height / region.originalHeight;
      float cfgX = region.offsetX * scaleXFactor;
      float cfgY = region.offsetY * scaleYFactor;
      batch.draw(
         region, cfgX + originX, cfgY + originY, pivotX - cfgX, pivotY - cfgY, region.packedWidth * scaleXFactor, region.packedHeight * scaleYFactor, scaleX, scaleY, 0.0F
      );
   }

   /**
    * Chooses the count by priority: 2 reads longHints, while 1 and every other value read
    * shortHints. The count's value then selects one of four looks. opacity is passed as the scale,
    * so it grows the badge around its pivot rather than fading it. The labels take their alpha
    * from the board's buttonA timeline.
    */
   public void drawHintBadge(PolygonSpriteBatch spriteBatch, GameBoard hud, float centerX, float centerY, int priority, float opacity) {
      GamePresenter state = hud.hud;
      int charges;
      if (priority == 1) {
         charges = state.shortHints;
      } else if (priority == 2) {
         charges = state.longHints;
      } else {
         charges = state.shortHints;
      }

      AlphaSource timeline = hud.buttonA;
      // The ad icon is 20 x 12.5 and pivoted at its centre. It is moved 11 units left of centerX,
      // further than the 3 units used by the count icons.
      if (charges == -1) {
         // No hints left: show the ad icon instead.
         float baseX = 20.0F;
         float baseY = 12.5F;
         float pivotX = baseX * 0.5F;
         float pivotY = baseY * 0.5F;
         drawScaledRegion(spriteBatch, this.adIcon, centerX - 11.0F, centerY, baseX, baseY, pivotX, pivotY, opacity, opacity);
      } else {
         // Counts 0 to 3 each have their own icon, indexed directly by the count.
         if (charges <= 3) {
            drawScaledRegion(spriteBatch, this.hintIcons[charges], centerX - 3.0F, centerY, 12.0F, 12.0F, 6.0F, 6.0F, opacity, opacity);
         } else if (charges <= 9) {
            drawScaledRegion(spriteBatch, this.hintShort, centerX - 3.0F, centerY, 12.0F, 12.0F, 6.0F, 6.0F, opacity, opacity);
            GameLabel label = this.shortCounter;
            label.setPosition(centerX - 3.0F, centerY);
            label.setScale(opacity, opacity);
            label.setText(charges + "");
            label.draw(spriteBatch, timeline.getAlpha());
         } else {
            // Counts of 10 and above use the wider 17 x 12 icon, moved 5 units further left than
            // the narrower icons.
            float iconW = 17.0F;
            float iconH = 12.0F;
            float iconPivotX = iconW * 0.5F;
            float iconPivotY = iconH * 0.5F;
            float labelX = centerX - 3.0F - 5.0F;
            drawScaledRegion(spriteBatch, this.hintLong, labelX, centerY, iconW, iconH, iconPivotX, iconPivotY, opacity, opacity);
            GameLabel label = this.longCounter;
            label.setPosition(labelX, centerY);
            // Counts from 10 to 19 move the label half a unit further left.
            if (charges < 20) {
               label.setPosition(labelX - 0.5F, centerY);
            }

            label.setScale(opacity, opacity);
            String text = charges + "";
            // Above 99 the text is capped to "99+" at font scale 3.0. Otherwise scale 2.4 is set
            // again, because the label is shared across calls. setSize resets the label to its
            // base size after each change. Example: 150 shows "99+" and 42 shows "42".
            if (charges > 99) {
               label.fontScale = 3.0F;
               label.setSize(label.baseWidth, label.baseHeight);
               text = "99+";
            } else {
               label.fontScale = 2.4F;
               label.setSize(label.baseWidth, label.baseHeight);
            }

            label.setText(text);
            label.draw(spriteBatch, timeline.getAlpha());
         }
      }
   }

   // The first-start guide: the HUD's icons under the names the guide draws them by, whether the
   // guide button was tapped, and the two tray cards it drags onto the board (their start and
   // target points on the screen).
   public BitmapFont assets;
   public TextureAtlas.AtlasRegion menuIcon;
   public TextureAtlas.AtlasRegion hintIcon;
   public TextureAtlas.AtlasRegion previewIcon;
   public TextureAtlas.AtlasRegion sortIcon;
   public TextureAtlas.AtlasRegion guideIcon;
   public TextureAtlas.AtlasRegion guideIconActive;
   public TextureAtlas.AtlasRegion guideBubble;
   public TextureAtlas.AtlasRegion background;
   public TextureAtlas.AtlasRegion trayBackground;
   public boolean tapped;
   public CardEntry firstItem;
   public CardEntry secondItem;
   public float firstStartX;
   public float firstStartY;
   public float secondStartX;
   public float secondStartY;
   public float firstTargetX;
   public float firstTargetY;
   public float secondTargetX;

   /**
    * Same as drawScaledRegion, under the name the guide draws by.
    */
   public static void drawButton(
      Batch batch, TextureAtlas.AtlasRegion region, float originX, float originY, float width, float height, float pivotX, float pivotY, float scaleX, float scaleY
   ) {
      drawScaledRegion(batch, region, originX, originY, width, height, pivotX, pivotY, scaleX, scaleY);
   }

   public void drawBadge(PolygonSpriteBatch spriteBatch, GameBoard hud, float centerX, float centerY, int priority, float opacity) {
      drawHintBadge(spriteBatch, hud, centerX, centerY, priority, opacity);
   }
}
