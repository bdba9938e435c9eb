package app.input;

import android.graphics.Point;

import app.anim.AlphaSource;
import app.animation.ImageRenderer;
import app.cards.CardStack;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * A piece on the table: one or more cells (merged pieces have several) around an anchor cell.
 * gridX and gridY are the anchor's home cell on the board, posX and posY where its centre lies
 * in board units (the board is 2160 wide, centred on the origin), rotation its turn in degrees
 * (0, 90, 180 or 270, clockwise). state is 0 while the piece waits for its section, 1 in the tray
 * and 2 on the table; placed once it sits in its home cells.
 */
public final class Piece {
    public final ArrayList cells;
    public final ArrayList parts;
    public final ArrayList cards;
    public final ArrayList points;
    public int gridX;
    public int gridY;
    public float posX;
    public float posY;
    public int state;
    public boolean placed;
    public int rotation;
    /** Hidden by the edge filter. */
    public boolean hidden;
    public boolean aboveOverlay;
    public final ImageRenderer renderer;
    public final ImageRenderer mover;
    public final PieceFrame frame;
    public final PieceFrame owner;
    public final AlphaSource alpha;
    public final AlphaSource sprite;
    public final ArrayList tileLists;
    public int tileIndex;
    private final Point point = new Point();
    private final Vector2 offset = new Vector2();

    public Piece(ArrayList cells, int gridX, int gridY, ImageRenderer renderer, PieceFrame frame, AlphaSource alpha,
            ArrayList tileLists) {
        this.cells = cells;
        this.parts = cells;
        this.cards = cells;
        this.points = cells;
        this.gridX = gridX;
        this.gridY = gridY;
        this.renderer = renderer;
        this.mover = renderer;
        this.frame = frame;
        this.owner = frame;
        this.alpha = alpha;
        this.sprite = alpha;
        this.tileLists = tileLists;
    }

    public final PieceCell cell(int index) {
        return (PieceCell) cells.get(index);
    }

    /** The home cell on the board of cell index; the returned point is reused. */
    public final Point cellAt(int index) {
        PieceCell cell = cell(index);
        point.set(gridX + cell.dx, gridY + cell.dy);
        return point;
    }

    public final Point getCellPosition(int index) {
        return cellAt(index);
    }

    public final Point gridCell(int index) {
        return cellAt(index);
    }

    public final Point pointAt(int index) {
        return cellAt(index);
    }

    public final Card card(int index) {
        return cell(index).card;
    }

    public final Card getCard(int index) {
        return card(index);
    }

    public final Card getCell(int index) {
        return card(index);
    }

    /** Where the centre of a cell lies on the table; the returned vector is reused. */
    public final Vector2 cellPosition(PieceCell cell) {
        float size = cellSize();
        float ox = cell.dx * size;
        float oy = cell.dy * size;
        float radians = rotation * MathUtils.degreesToRadians;
        float cos = MathUtils.cos(radians);
        float sin = MathUtils.sin(radians);
        return offset.set(posX + cos * ox + sin * oy, posY + cos * oy - sin * ox);
    }

    public final Vector2 cellPosition(int index) {
        return cellPosition(cell(index));
    }

    public final Vector2 cellOffset(int index) {
        return cellPosition(cell(index));
    }

    /** Cells per board side, from the atlas the cells were cut with. */
    private int boardCells() {
        Card card = card(0);
        return card.atlas == null ? 1 : card.atlas.piecesPerEdge;
    }

    /** Size of a cell on the table. */
    public final float cellSize() {
        return 2160f / boardCells();
    }

    /** How far the piece reaches on the table: 0 left, 1 right, 2 top, 3 bottom. */
    public final float edge(int side) {
        float size = cellSize();
        float result = side == 0 || side == 3 ? Float.MAX_VALUE : -Float.MAX_VALUE;
        int count = cells.size();
        for (int i = 0; i < count; i++) {
            PieceCell cell = cell(i);
            Vector2 center = cellPosition(cell);
            float cx = center.x;
            float cy = center.y;
            switch (side) {
                case 0:
                    result = Math.min(result, cx - CardStack.sideLength(cell.card, 0, rotation) * size);
                    break;
                case 1:
                    result = Math.max(result, cx + CardStack.sideLength(cell.card, 1, rotation) * size);
                    break;
                case 2:
                    result = Math.max(result, cy + CardStack.sideLength(cell.card, 2, rotation) * size);
                    break;
                default:
                    result = Math.min(result, cy - CardStack.sideLength(cell.card, 3, rotation) * size);
                    break;
            }
        }
        return result;
    }

    public final float getLeft() {
        return edge(0);
    }

    public final float getRight() {
        return edge(1);
    }

    public final float getTop() {
        return edge(2);
    }

    public final float getBottom() {
        return edge(3);
    }

    public final float getMaxY() {
        return edge(2);
    }

    public final float getMinY() {
        return edge(3);
    }

    public final float getMaxEdge() {
        return edge(2);
    }

    public final float getMinEdge() {
        return edge(3);
    }

    /** Rows the piece spans as it lies now. */
    public final int rows() {
        return span(false);
    }

    public final int getRows() {
        return rows();
    }

    public final int getRowCount() {
        return rows();
    }

    public final int columns() {
        return span(true);
    }

    public final int getCols() {
        return columns();
    }

    public final int getColumnCount() {
        return columns();
    }

    /** Rows between the anchor cell and the lowest cell, as the piece lies now (0 or less). */
    public final int rowOffset() {
        return lowest(false);
    }

    public final int getHeight() {
        return rowOffset();
    }

    public final int getCenterOffset() {
        return rowOffset();
    }

    /** Columns between the anchor cell and the leftmost cell, as the piece lies now (0 or less). */
    public final int columnOffset() {
        return lowest(true);
    }

    public final int getWidth() {
        return columnOffset();
    }

    public final int getCenterIndex() {
        return columnOffset();
    }

    private int turnedX(PieceCell cell) {
        switch ((rotation / 90) & 3) {
            case 1:
                return cell.dy;
            case 2:
                return -cell.dx;
            case 3:
                return -cell.dy;
            default:
                return cell.dx;
        }
    }

    private int turnedY(PieceCell cell) {
        switch ((rotation / 90) & 3) {
            case 1:
                return -cell.dx;
            case 2:
                return -cell.dy;
            case 3:
                return cell.dx;
            default:
                return cell.dy;
        }
    }

    private int span(boolean horizontal) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < cells.size(); i++) {
            int v = horizontal ? turnedX(cell(i)) : turnedY(cell(i));
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return max - min + 1;
    }

    private int lowest(boolean horizontal) {
        int min = 0;
        for (int i = 0; i < cells.size(); i++) {
            min = Math.min(min, horizontal ? turnedX(cell(i)) : turnedY(cell(i)));
        }
        return min;
    }

    /** Whether a table point lies on the square of the given cell. */
    public final boolean hitsCell(PieceCell cell, float x, float y) {
        Vector2 center = cellPosition(cell);
        float half = cellSize() / 2f;
        return Math.abs(x - center.x) <= half && Math.abs(y - center.y) <= half;
    }

    public final void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    /** Sets the turn, in degrees. */
    public final void rotate(int degrees) {
        rotation = ((degrees % 360) + 360) % 360;
    }

    public final void setForm(int degrees) {
        rotate(degrees);
    }

    /** The turn to draw with, in radians, the running turn animation included. */
    public final float rotation() {
        return rotation * MathUtils.degreesToRadians + frame.angle;
    }

    /** On the table and not hidden by the edge filter. */
    public final boolean isMovable() {
        return state == 2 && !hidden;
    }

    /** Still gliding into place, so it can't be taken. */
    public final boolean isLocked() {
        return renderer.running;
    }

    public final boolean isVisible() {
        return !hidden;
    }

    public final boolean isHinted() {
        return hidden;
    }

    /** The hint solver's (font.FontRequest type 3) mark: the piece belongs to the group it grows. */
    public boolean marked;

    /** Hides the piece from the edge filter, fading it when it lies on the table. */
    public final void setVisible(boolean onTable) {
        hidden = true;
        if (onTable) {
            alpha.fadeOut();
        } else {
            alpha.hide();
        }
    }

    /** Shows a piece the edge filter hid. */
    public final void clearHint(boolean onTable) {
        hidden = false;
        alpha.show(onTable ? AlphaSource.FADE : 0f);
    }

    public final boolean isFree() {
        return isMovable();
    }

    public final boolean isAnchored() {
        return isLocked();
    }

    public final boolean isInPlay() {
        return isMovable();
    }

    public final boolean isOnBoard() {
        return state == 2;
    }

    public final boolean isSettled() {
        return state == 2;
    }

    public final boolean getComplete() {
        return placed;
    }

    // Under the names the board's cleaning and the hint solver call them by.
    public final boolean isFixed() {
        return isLocked();
    }

    public final float getMinX() {
        return edge(0);
    }

    public final float getMaxX() {
        return edge(1);
    }

    /** Glides the piece to a new place on the table. */
    public final void setDelta(float x, float y) {
        renderer.moveTo(posX - x, posY - y, 0.3f);
        setPosition(x, y);
    }

    public final void setLayer(int degrees) {
        rotate(degrees);
    }

    // Under the names the tray drawing (PlatformBridge.drawTiles) calls them by.
    public final Card region(int index) {
        return card(index);
    }

    public final int width() {
        return columns();
    }

    public final int height() {
        return rows();
    }

    /** Columns and rows between the anchor and the piece's left and bottom cells (drawTiles's names). */
    public final int offsetX() {
        return columnOffset();
    }

    public final int offsetY() {
        return rowOffset();
    }
}
