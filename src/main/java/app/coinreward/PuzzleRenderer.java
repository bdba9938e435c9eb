/*
 * Draws the puzzle board in layers. renderUnderlay fills the background, then draws the segment
 * indicator and a nine-patch frame. renderBoard draws pieces in two passes around an optional dim
 * overlay, then arrows at the wheel's visible nodes, and in reward phase 4 a Spine skeleton.
 * renderPreview tints the board and, in phase 5 of a divided puzzle, draws a faint segment image
 * whose atlas it reloads only when the piece count or segment index changes. Each atlas-derived
 * part is checked for a missing region, patch or animation before drawing, and the four draw*
 * methods forward to these.
 */
package app.coinreward;

import app.index.UiDefaults;
import app.input.PieceCell;
import app.input.GamePresenter;
import app.input.Piece;
import app.layout.BoardController;
import app.layout.PooledPiece;
import app.layout.RadialLayout;
import app.layout.Viewport;
import app.anim.AlphaSource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import java.util.List;

public final class PuzzleRenderer {
   public final BackgroundRenderer backgroundRenderer;
   public final RegionBounds arrowBounds;
   public final SegmentIndicator segmentIndicator;
   public final RewardAnimation rewardAnimation;
   public final CoinRewardView rewardView;
   public final NinePatch borderPatch;
   public TextureAtlas.AtlasRegion shareIcon;

   /**
    * The arrow box is density-scaled, so it is 76 x 78.5 at density 1 and 152 x 157 at density 2.
    * The bounds' x and y hold the scale from the region's untrimmed size to that box, not a
    * position, and renderBoard reads them that way.
    */
   public PuzzleRenderer(TextureAtlas shareAtlas, TextureAtlas mainAtlas, CoinRewardView coin) {
      this.rewardView = coin;
      this.backgroundRenderer = new BackgroundRenderer();
      this.arrowBounds = new RegionBounds();
      if (mainAtlas != null) {
         TextureAtlas.AtlasRegion arrow = mainAtlas.findRegion("ic_puzzle_arrow");
         float arrowW = Gdx.graphics.getDensity() * 76.0F;
         float arrowH = Gdx.graphics.getDensity() * 78.5F;
         this.arrowBounds.region = arrow;
         this.arrowBounds.width = arrowW;
         this.arrowBounds.height = arrowH;
         this.arrowBounds.x = arrowW / arrow.originalWidth;
         this.arrowBounds.y = arrowH / arrow.originalHeight;
      }

      this.segmentIndicator = new SegmentIndicator();
      this.overlay = this.segmentIndicator;
      // These -1 values make the first phase-5 renderPreview call differ from the stored ones and
      // load an atlas, unless the piece count and segment index are both -1 too.
      this.segmentIndicator.segmentIndex = -1;
      this.segmentIndicator.totalSize = -1;
      this.rewardAnimation = new RewardAnimation(1);
      // When the animation is not ready the skeleton is left untouched, and renderBoard skips
      // drawing it.
      boolean ready = this.rewardAnimation.ready;
      if (ready) {
         Skeleton animation = this.rewardAnimation.animation;
         animation.setX(0.0F);
         animation.setY(0.0F);
      }

      if (ready) {
         Bone rootScale = this.rewardAnimation.animation.getRootBone();
         // The skeleton sits at the origin with its root scaled threefold. The origin is the
         // board's centre in the board projection, which renderBorder also assumes.
         rootScale.setScaleX(3.0F);
         rootScale.setScaleY(3.0F);
      }

      if (shareAtlas != null) {
         this.shareIcon = shareAtlas.findRegion("share");
         // badgeRegion is set only when a share atlas is given; otherwise it and shareIcon stay
         // null.
         this.badgeRegion = this.shareIcon;
      }

      TextureAtlas.AtlasRegion borderRegion = mainAtlas != null ? mainAtlas.findRegion("bg_puzzle_border") : null;
      // The patch keeps 19-pixel fixed margins on each side. It is null when the main atlas or its
      // region is missing, and renderBorder then draws no frame.
      this.borderPatch = borderRegion != null ? new NinePatch(borderRegion, 19, 19, 19, 19) : null;
   }

   public void renderUnderlay(GamePresenter game, PolygonSpriteBatch decalBatch, ShapeRenderer shapeRenderer) {
      BoardController board = game.boardHolder.state;
      // The call order sets the layering: background first, then the segment indicator, then the
      // frame on top.
      BackgroundRenderer.renderBackground(game, shapeRenderer);
      this.segmentIndicator.render(game, decalBatch);
      this.renderBorder(game, decalBatch);
   }

   public void renderBoard(
      GamePresenter game, PolygonSpriteBatch decalBatch, ShapeRenderer shapeRenderer, AtlasSpriteBatch atlasBatch
   ) {
      BoardController board = game.boardHolder.state;
      AlphaSource timeline = board.simulator;
      Viewport metrics = board.metrics;
      Matrix4 projection = metrics.projection;
      // Pieces are drawn only while the simulator timeline is visible, with its alpha applied to
      // each piece.
      if (timeline.isVisible()) {
         atlasBatch.setProjectionMatrix(projection);

         // First pass: pieces whose aboveOverlay flag is set, drawn before the overlay rectangle
         // is filled over the board bounds.
         for (Piece piece : (List<Piece>) board.pieces.items) {
            if (piece.sprite.isVisible() && piece.aboveOverlay) {
               TrackRenderer.renderAll(piece, atlasBatch, timeline.getAlpha());
            }
         }

         atlasBatch.end();
         if (game.overlayVisible) {
            // Colour blends by source alpha, while alpha uses one and one-minus-source-alpha.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.setProjectionMatrix(projection);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(UiDefaults.overlayColor);
            shapeRenderer.rect(
               board.boardBounds.x, board.boardBounds.y, board.boardBounds.width, board.boardBounds.height
            );
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
         }

         atlasBatch.setProjectionMatrix(projection);

         // Second pass: the remaining visible pieces, drawn after the overlay and so on top of it.
         for (Piece pieces : (List<Piece>) board.pieces.items) {
            if (pieces.sprite.isVisible() && !pieces.aboveOverlay) {
               TrackRenderer.renderAll(pieces, atlasBatch, timeline.getAlpha());
            }
         }

         atlasBatch.end();
      }

      RadialLayout wheel = board.mover;
      RegionBounds arrowBox = this.arrowBounds;
      float scaleY = arrowBox.y;
      TextureAtlas.AtlasRegion arrow = arrowBox.region;
      float scaleX = arrowBox.x;
      if (arrow != null) {
         decalBatch.setProjectionMatrix(wheel.projection);
         decalBatch.begin();
         // This is the arrow's pivot inside its packed quad: the centre of the full box minus the
         // scaled trimmed offset. Subtracting it from the node position centres the arrow on the
         // node, and the arrow rotates about that same point.
         float offsetX = arrowBox.width * 0.5F - arrow.offsetX * scaleX;
         float offsetY = arrowBox.height * 0.5F - arrow.offsetY * scaleY;

         for (PooledPiece particle : (List<PooledPiece>) wheel.visibleNodes) {
            // Blocked nodes get no arrow, and every drawn arrow uses the wheel's current texture
            // alpha.
            if (!particle.blocked) {
               decalBatch.setColor(1.0F, 1.0F, 1.0F, wheel.textureHelper.alpha);
               // Angle is in radians; the arrow texture points up, hence the -90 degrees.
               decalBatch.draw(
                  arrow,
                  particle.offsetX - offsetX,
                  particle.offsetY - offsetY,
                  offsetX,
                  offsetY,
                  (float)arrow.packedWidth * scaleX,
                  (float)arrow.packedHeight * scaleY,
                  1.0F,
                  1.0F,
                  particle.angle * 57.295776F - 90.0F
               );
            }
         }

         decalBatch.end();
      }

      // In phase 4 of the reward view the skeleton animation advances and is drawn every frame.
      if (this.rewardView.phase == 4) {
         AnimationState ctrl = this.rewardAnimation.controller;
         Skeleton anim = this.rewardAnimation.animation;
         if (this.rewardAnimation.ready) {
            decalBatch.setProjectionMatrix(metrics.projection);
            decalBatch.begin();
            // The animation renderer may change the blend functions, so they are restored afterwards.
            int src = decalBatch.getBlendSrcFunc();
            int dst = decalBatch.getBlendDstFunc();
            int srcAlpha = decalBatch.getBlendSrcFuncAlpha();
            int dstAlpha = decalBatch.getBlendDstFuncAlpha();
            float delta = Gdx.graphics.getDeltaTime();
            // The state advances by the frame time and is applied to the bones, then world
            // transforms are recomputed before drawing. Drawing before updateWorldTransform would
            // show the previous pose.
            ctrl.update(delta);
            ctrl.apply(anim);
            anim.updateWorldTransform();
            this.rewardAnimation.state.draw(decalBatch, anim);
            decalBatch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
            decalBatch.end();
         }
      }
   }

   public void renderPreview(GamePresenter game, PolygonSpriteBatch decalBatch, ShapeRenderer shapeRenderer, float alphaMul) {
      BoardController board = game.boardHolder.state;
      Gdx.gl.glEnable(GL20.GL_BLEND);
      Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
      shapeRenderer.setProjectionMatrix(board.metrics.projection);
      shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
      // A light grey fill at alphaMul opacity, using a new Color on each call.
      shapeRenderer.setColor(new Color(0.8F, 0.8F, 0.8F, alphaMul));
      shapeRenderer.rect(board.boardBounds.x, board.boardBounds.y, board.boardBounds.width, board.boardBounds.height);
      shapeRenderer.end();
      Gdx.gl.glDisable(GL20.GL_BLEND);
      int phase = game.phase;
      var boardHolder = game.boardHolder;
      // The segment image is drawn only in phase 5 and only when the puzzle is divided.
      if (phase == 5 && game.isDivided) {
         int numPieces = game.pieceCount;
         int segmentIndex = boardHolder.currentIndex;
         BoardController boardState = boardHolder.state;
         SegmentIndicator indicator = this.segmentIndicator;
         // The segment atlas is only reloaded when the piece count or the segment changes.
         if (numPieces != indicator.totalSize || segmentIndex != indicator.segmentIndex) {
            indicator.segmentIndex = segmentIndex;
            indicator.totalSize = numPieces;
            if (indicator.atlas != null) {
               // The previous atlas is disposed before it is replaced, so its textures are
               // released.
               indicator.atlas.dispose();
            }

            boolean found = false;

            // Only the first four SEGMENT_SIZES entries are checked. A piece count not among them
            // leaves both the atlas and the region null.
            for (int i = 0; i < 4; i++) {
               if (SegmentIndicator.SEGMENT_SIZES[i] == indicator.totalSize) {
                  found = true;
                  break;
               }
            }

            // A negative segment index also leaves the image off.
            if (found && indicator.segmentIndex >= 0) {
               indicator.atlas = SegmentIndicator.loadSegmentAtlas(indicator.totalSize, indicator.segmentIndex);
               if (indicator.atlas != null) {
                  // Only the atlas's first region is ever drawn.
                  indicator.currentRegion = (TextureAtlas.AtlasRegion)indicator.atlas.getRegions().get(0);
               } else {
                  indicator.currentRegion = null;
               }
            } else {
               indicator.atlas = null;
               indicator.currentRegion = null;
            }
         }

         if (indicator.currentRegion != null) {
            decalBatch.setProjectionMatrix(boardState.metrics.projection);
            // The batch tint is copied and restored after drawing, because the batch keeps its
            // colour and the faint 0.2 x alphaMul tint would otherwise carry into later draws.
            Color tint = decalBatch.getColor().cpy();
            decalBatch.setColor(1.0F, 1.0F, 1.0F, alphaMul * 0.2F);
            decalBatch.begin();
            Rectangle bounds = boardState.boardBounds;
            TextureAtlas.AtlasRegion region = indicator.currentRegion;
            // Maps the region onto the board bounds, which are centred at the origin. Example:
            // originalWidth 200, offsetX 20, packedWidth 160 and a board 400 wide give drawX = 0.1
            // x 400 - 200 = -160 and width 0.8 x 400 = 320.
            float drawX = region.offsetX / region.originalWidth * bounds.width - bounds.width / 2.0F;
            float drawY = region.offsetY / region.originalHeight * bounds.height - bounds.height / 2.0F;
            float width = region.packedWidth / (float)region.originalWidth * bounds.width;
            float height = region.packedHeight / (float)region.originalHeight * bounds.height;
            decalBatch.draw(indicator.currentRegion, drawX, drawY, width, height);
            decalBatch.end();
            decalBatch.setColor(tint);
         }
      }
   }

   public void renderBorder(GamePresenter game, Batch spriteBatch) {
      spriteBatch.setProjectionMatrix(game.boardHolder.state.metrics.projection);
      // Opaque white clears any tint left by earlier draws before the frame is drawn.
      spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      spriteBatch.begin();
      Rectangle bounds = game.boardHolder.state.boardBounds;
      float w = bounds.width;
      float h = bounds.height;
      float patchBorder = 20.0F;
      // The board is centred at the origin, so the frame starts at minus half its size. With scale
      // 1 and rotation 0, the 20-unit origin passed to draw has no visible effect.
      float drawX = -w / 2.0F;
      float drawY = -h / 2.0F;
      if (this.borderPatch != null) {
         this.borderPatch.draw(spriteBatch, drawX, drawY, patchBorder, patchBorder, w, h, 1.0F, 1.0F, 0.0F);
      }
      spriteBatch.end();
   }

   // Under the names the game's render reads them by.
   public final SegmentIndicator overlay;
   public TextureAtlas.AtlasRegion badgeRegion;

   public void drawBoard(GamePresenter game, PolygonSpriteBatch decalBatch, ShapeRenderer shapeRenderer) {
      renderUnderlay(game, decalBatch, shapeRenderer);
   }

   public void drawPieces(GamePresenter game, PolygonSpriteBatch decalBatch, ShapeRenderer shapeRenderer, AtlasSpriteBatch atlasBatch) {
      renderBoard(game, decalBatch, shapeRenderer, atlasBatch);
   }

   public void drawGuide(GamePresenter game, PolygonSpriteBatch decalBatch, ShapeRenderer shapeRenderer, float alphaMul) {
      renderPreview(game, decalBatch, shapeRenderer, alphaMul);
   }

   public void drawHints(GamePresenter game, Batch spriteBatch) {
      renderBorder(game, spriteBatch);
   }
}
