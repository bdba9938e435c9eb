/*
 * Callback contract reporting one chosen piece, and the whole selection as a LinkedHashSet that
 * keeps insertion order.
 */
package app.layout;

import app.input.Piece;

import java.util.LinkedHashSet;

public interface SelectionListener {
    void onActorSelected(Piece actor);

    void onSelectionChanged(LinkedHashSet<Piece> selected);
}
