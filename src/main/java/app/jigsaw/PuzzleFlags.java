/*
 * Immutable pair of solved and locked flags for a puzzle.
 */
package app.jigsaw;

public final class PuzzleFlags {

    public final boolean solved;
    public final boolean locked;

    public PuzzleFlags(boolean solved, boolean locked) {
        this.solved = solved;
        this.locked = locked;
    }

}
