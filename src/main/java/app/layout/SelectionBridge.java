/*
 * Forwards selection events to the owning controller, calling its removePiece once for each piece
 * involved.
 */
package app.layout;

import java.util.LinkedHashSet;

import app.input.Piece;

/** Hands each selected piece to the controller's removePiece. */
public final class SelectionBridge implements SelectionListener {
    public final BoardController owner;
    public SelectionBridge(BoardController owner) { this.owner = owner; }
    /**
     * Pieces go in the set's insertion order; a non-Piece element fails with ClassCastException
     * when reached.
     */
    @Override public final void onSelectionChanged(LinkedHashSet g) { for (Piece p : (LinkedHashSet<Piece>) g) owner.removePiece(p); }
    @Override public final void onActorSelected(Piece piece) { owner.removePiece(piece); }
}
