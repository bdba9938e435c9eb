package app.filters;

import app.cards.CardEntry;
import app.input.Piece;
import app.layout2.BoardCell;
import app.predicates.CellTest;

/**
 * The tests and mappings the board's piece walks use; kind picks one:
 * 11 pieces not yet in their place, 12 pieces still waiting for their section, 16 board cells
 * whose piece is in its place, 17 pieces on the table, 23 to 25 a tray card's piece.
 */
public final class FilterFunc implements CellTest {
    public final int kind;

    public FilterFunc(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        switch (kind) {
            case 11:
                return !((Piece) item).placed;
            case 12:
                return ((Piece) item).state == 0;
            case 16:
                return ((BoardCell) item).piece.placed;
            case 17:
                return ((Piece) item).state == 2;
            default:
                return ((CardEntry) item).piece;
        }
    }
}
