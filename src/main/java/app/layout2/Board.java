package app.layout2;

import android.graphics.Point;

import app.input.Piece;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pieces of one game and the board cells they belong to: grid[x][y] names the piece (and its
 * cell) whose home is cell (x, y). indices numbers the pieces in the order they settled.
 */
public final class Board {
    public final BoardConfig config;
    public final BoardConfig board;
    public final ArrayList<Piece> pieces = new ArrayList<>();
    public final HashMap<Piece, Integer> indices = new HashMap<>();
    public final HashMap<Piece, Integer> pieceIds = indices;
    /** The board on the table: 2160 units, centred on the origin. */
    public final Rectangle bounds = new Rectangle(-1080f, -1080f, 2160f, 2160f);
    public BoardCell[][] grid = new BoardCell[0][0];
    public int size;

    public Board(BoardConfig config) {
        this.config = config;
        this.board = config;
    }

    public final BoardCell cellAt(int x, int y) {
        return grid[x][y];
    }

    public final BoardCell getCell(int x, int y) {
        return grid[x][y];
    }

    /** Takes the pieces of a new or restored game and files each cell under its home cell. */
    public final void load(int size, List<Piece> list) {
        this.size = size;
        pieces.clear();
        pieces.addAll(list);
        grid = new BoardCell[size][size];
        for (int p = 0; p < pieces.size(); p++) {
            Piece piece = pieces.get(p);
            int count = piece.cells.size();
            for (int i = 0; i < count; i++) {
                Point point = piece.cellAt(i);
                grid[point.x][point.y] = new BoardCell(piece, i);
            }
        }
    }

    public final void setPieces(int size, List<Piece> list) {
        load(size, list);
    }
}
