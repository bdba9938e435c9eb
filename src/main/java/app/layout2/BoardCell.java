package app.layout2;

import app.input.Piece;

/** A cell of the board: the piece whose cell index belongs there. */
public final class BoardCell {
    public Piece piece;
    public int index;

    public BoardCell(Piece piece, int index) {
        this.piece = piece;
        this.index = index;
    }
}
