/*
 * Keeps at most one background texture, keyed by the path it was loaded from, and draws it across
 * the whole view. load disposes the previous texture whenever the path changes or is null, and
 * draw does nothing while no texture is held, including after a failed load. setTheme only
 * forwards to load.
 */
package app.coinreward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;
import game.scene.GameBoard;

/**
 * 背景纹理（repeat + mipmap），按视图宽高铺满绘制。
 */
public final class BackgroundTexture {

  public String path;
  public Texture texture;
  public Matrix4 projection;

  public final void draw(GameBoard board, PolygonSpriteBatch batch) {
    Matrix4 matrix4 = this.projection;
    Texture texture = this.texture;
    if (texture == null) return;
    // The projection is rebuilt on every draw from the board's current view size, so a resized
    // view is covered without extra calls.
    matrix4.setToOrtho2D(0.0F, 0.0F, board.viewWidth, board.viewHeight);
    batch.setProjectionMatrix(matrix4);
    batch.setColor(Color.WHITE);
    batch.begin();
    // Source width and height equal the view size in texels at 1:1, so with Repeat wrapping a
    // 256-texel image tiles four times across a 1024-wide view instead of stretching.
    batch.draw(texture, 0.0F, 0.0F, 0, 0, board.viewWidth, board.viewHeight);
    batch.end();
  }

  public final void load(String texturePath) {
    if (texturePath == null) {
      Texture texture = this.texture;
      if (texture != null) {
        texture.dispose();
        this.texture = null;
      }
      this.path = null;
      return;
    }
    // The same path as last time returns early, even if that load failed and left texture null;
    // only a different path or null does any work.
    if (!texturePath.equals(this.path)) {
      Texture previous = this.texture;
      if (previous != null)
        previous.dispose();
      FileHandle fileHandle = Gdx.files.internal(texturePath);
      Texture texture = null;
      try {
        // The second argument asks for mipmaps, which the MipMapLinearNearest minification filter
        // set below needs.
        texture = new Texture(fileHandle, true);
      } catch (GdxRuntimeException exception) {
        // 加载失败时不绘制背景
      }
      this.texture = texture;
      if (this.texture != null) {
        this.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        this.texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
      } 
      this.path = texturePath;
    } 
  }

  /** Shows the chosen background picture. */
  public final void setTheme(String texturePath) {
    load(texturePath);
  }
}
