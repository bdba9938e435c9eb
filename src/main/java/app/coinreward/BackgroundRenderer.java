/*
 * Fills the board's bounds rectangle with the presenter's highlight color through the board
 * metrics' projection, with alpha blending switched on only for the duration of the draw.
 */
package app.coinreward;

import app.input.GamePresenter;
import app.layout.BoardController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public final class BackgroundRenderer {
  public static void renderBackground(GamePresenter presenter, ShapeRenderer shapeRenderer) {
    BoardController boardController = presenter.boardHolder.controller;
    Gdx.gl.glEnable(GL20.GL_BLEND);
    // Color blends by source alpha, while destination alpha becomes srcA + dstA*(1-srcA), so a
    // 0.5-alpha fill over an opaque target keeps alpha 1.
    Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
    shapeRenderer.setProjectionMatrix((boardController.metrics).projection);
    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    shapeRenderer.setColor(presenter.highlightColor);
    Rectangle rectangle = boardController.boardBounds;
    shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    shapeRenderer.end();
    Gdx.gl.glDisable(GL20.GL_BLEND);
  }
}
