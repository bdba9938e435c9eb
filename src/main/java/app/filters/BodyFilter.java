package app.filters;

import app.input.Piece;

import font.FontRequest;

import java.util.Comparator;
import java.util.HashSet;

/**
 * The hint solver's criteria (font.FontRequest type 3, field third): ranks a selection's
 * neighbours and tells whether a piece may be moved home. SolveTask reaches it only while the
 * board's pendingReset is set, which nothing in the game sets; the ranking below (larger groups
 * first, loose pieces before placed ones) is a stand-in.
 */
public final class BodyFilter implements Comparator<Object> {
    public final FontRequest owner;
    /** The pieces ranked in the current step; SolveTask clears it before each ranking. */
    public final HashSet<Piece> entries = new HashSet<>();

    public BodyFilter(FontRequest owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        Piece a = (Piece) first;
        Piece b = (Piece) second;
        entries.add(a);
        entries.add(b);
        if (a.placed != b.placed) {
            return a.placed ? -1 : 1;
        }
        return Integer.compare(a.cells.size(), b.cells.size());
    }

    /** A loose piece may be taken home. */
    public boolean accepts(Piece piece) {
        return piece != null && !piece.placed;
    }
}
