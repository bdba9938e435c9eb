/*
 * Draws the board's active piece through a QuadBatch in the board metrics' projection, then ends
 * the batch. Normally renderAll draws each cell at its own position and style scale, at the
 * piece's rotation, with piece alpha times the board simulator's alpha. While the presenter's
 * moveOutTimeline is running and one of the piece's grid cells sits at (UiDefaults.activePointer,
 * UiDefaults.pointerCount), tryRenderTail draws the cells instead, with a cell size that moves
 * from UiDefaults.fadeSpeed toward the card size as the timeline progresses. drawDragged only
 * forwards to renderTrack.
 */
package app.coinreward;

import app.index.UiDefaults;
import app.input.Card;
import app.input.GamePresenter;
import app.input.Piece;
import app.input.PieceCell;
import app.layout.BoardController;
import app.anim.AlphaSource;
import app.anim.Animator2;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public final class TrackRenderer {
  public static void renderAll(Piece piece, QuadBatch quadBatch, float alpha) {
    int index = 0;
    int count = piece.cells.size();
    // Computed once for all cells: piece alpha 0.5 and an outer alpha 0.8 give 0.4.
    float pieceAlpha = (piece.alpha.value() * alpha);
    while (index < count) {
      Vector2 vector = piece.cellPosition(index);
      float scale = ((PieceCell)piece.cells.get(index)).style.scale;
      quadBatch.drawRegion(piece.card(index), vector.x, vector.y, piece.rotation(), scale, pieceAlpha);
      index++;
    } 
  }
  
  public static void renderTrack(GamePresenter presenter, BoardController board, QuadBatch quadBatch) {
    Piece piece = board.activePiece;
    AlphaSource simulator = board.simulator;
    if (piece != null) {
      ArrayList cells = piece.cells;
      AlphaSource pieceAlpha = piece.alpha;
      quadBatch.setProjectionMatrix((board.metrics).projection);
      // Order matters: a null presenter or a finished timeline skips the tail path, and
      // tryRenderTail returning true, meaning no cell matched, also falls back to the normal draw.
      if (presenter == null || presenter.moveOutTimeline.finished || tryRenderTail(quadBatch, piece, cells, simulator, pieceAlpha, presenter.moveOutTimeline))
        renderAll(piece, quadBatch, simulator.value()); 
      quadBatch.end();
    } 
  }
  
  // 返回 true 表示没有匹配的格子，需要按常规方式绘制
  private static boolean tryRenderTail(QuadBatch quadBatch, Piece piece, ArrayList cells, AlphaSource simulator, AlphaSource pieceAlpha, Animator2 timeline) {
    for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++) {
      if ((piece.gridCell(cellIndex)).x == UiDefaults.activePointer && (piece.gridCell(cellIndex)).y == UiDefaults.pointerCount) {
        float cardSize = (piece.card(0)).size;
        // Linear from fadeSpeed at progress 0 to the first card's size at progress 1: fadeSpeed
        // 120, card size 80 and progress 0.25 give 120 - 40 * 0.25 = 110.
        float size = UiDefaults.fadeSpeed - (UiDefaults.fadeSpeed - cardSize) * timeline.progress;
        // A single-cell piece keeps its usual position and only takes the interpolated size.
        if (cells.size() == 1) {
          float simulatorAlpha = simulator.value();
          int count = cells.size();
          float alpha = pieceAlpha.value() * simulatorAlpha;
          for (int i = 0; i < count; i++) {
            Vector2 vector = piece.cellPosition(i);
            float scale = ((PieceCell)cells.get(i)).style.scale;
            quadBatch.drawSprite(piece.card(i), vector.x, vector.y, piece.rotation(), size, scale, alpha);
          } 
        } else {
          int columns = piece.columns();
          int rows = piece.rows();
          // The layout box is square and sized by the longer side, so a 3x2 piece at size 40 gets
          // a 120-unit box.
          float extent = Math.max(columns, rows) * size;
          int column = Math.abs(piece.columnOffset());
          int row = Math.abs(piece.rowOffset());
          Vector2 vector = piece.cellPosition(0);
          float left;
          // columns / 2 is integer division. With an odd width, 3 columns, column offset 2, card
          // 80 and a first cell at x 400 give left 320; an even width shifts another half card, so
          // 2 columns with offset 1 give 360.
          if (columns % 2 == 1) {
            left = vector.x - (column - columns / 2) * (piece.card(0)).size;
          } else {
            left = vector.x - (column - columns / 2) * (piece.card(0)).size - (piece.card(0)).size * 0.5F;
          } 
          float top;
          float shift;
          // Rows mirror columns, but for odd rows the correction goes into shift while top stays
          // at the first cell's y; even rows move top and use a half-card shift. Both are
          // subtracted together below.
          if (rows % 2 == 1) {
            top = vector.y;
            shift = (row - rows / 2) * (piece.card(0)).size;
          } else {
            top = vector.y - (row - rows / 2) * (piece.card(0)).size;
            shift = (piece.card(0)).size * 0.5F;
          } 
          float halfExtent = extent / 2.0F;
          float halfSize = size / 2.0F;
          // Starts from the low edge of the square box, centers the piece's column span inside it,
          // steps over column cells of the new size and moves to the cell center; baseY does the
          // same for rows.
          float baseX = column * size + ((extent - columns * size) / 2.0F + (left - halfExtent)) + halfSize;
          float baseY = size * row + ((extent - rows * size) / 2.0F + (top - shift - halfExtent)) + halfSize;
          for (int i = 0; i < cells.size(); i++) {
            float scale = ((PieceCell)cells.get(i)).style.scale;
            // The first cell sits at the base point; every other cell is offset from it by its
            // (dx, dy) in cells.
            if (i == 0) {
              Card card = piece.card(0);
              float rotation = piece.rotation();
              float simulatorAlpha = simulator.value();
              quadBatch.drawSprite(card, baseX, baseY, rotation, size, scale, pieceAlpha.value() * simulatorAlpha);
              continue;
            } 
            PieceCell cell = (PieceCell)cells.get(i);
            float offsetX = cell.dx * size;
            float offsetY = cell.dy * size;
            double radians = piece.rotation();
            // 将格子偏移按棋子旋转角度转换到屏幕坐标
            double alongX = Math.cos(radians) * offsetX + baseX;
            double acrossX = Math.sin(radians) * offsetY;
            double alongY = baseY - Math.sin(radians) * offsetX;
            float cellY = (float)(Math.cos(radians) * offsetY + alongY);
            Card card = piece.card(i);
            float rotation = piece.rotation();
            float simulatorAlpha = simulator.value();
            quadBatch.drawSprite(card, (float)(acrossX + alongX), cellY, rotation, size, scale, pieceAlpha.value() * simulatorAlpha);
          } 
        } 
        // Returning after the first matching cell ends the search, and false tells renderTrack not
        // to draw the piece again.
        return false;
      } 
    } 
    return true;
  }

  /** Draws the piece being dragged, over everything on the table. */
  public static void drawDragged(GamePresenter presenter, BoardController board, QuadBatch quadBatch) {
    renderTrack(presenter, board, quadBatch);
  }
}
