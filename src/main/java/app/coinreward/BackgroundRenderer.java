package app.coinreward;

import app.input.GamePresenter;
import app.layout.BoardController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public final class BackgroundRenderer {
  /**
   * Fills the board bounds in the highlight colour with blending on, then turns blending off, so
   * it stays on only for this one rectangle.
   */
  public static void renderBackground(GamePresenter presenter, ShapeRenderer shapeRenderer) {
    BoardController boardController = presenter.boardHolder.controller;
    // 3042 = GL_BLEND
    Gdx.gl.glEnable(3042);
    // Colour and alpha channels get separate blend factors.
    Gdx.gl.glBlendFuncSeparate(770, 771, 1, 771);
    shapeRenderer.setProjectionMatrix((boardController.metrics).projection);
    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    shapeRenderer.setColor(presenter.highlightColor);
    Rectangle rectangle = boardController.boardBounds;
    shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    shapeRenderer.end();
    Gdx.gl.glDisable(3042);
  }
}
