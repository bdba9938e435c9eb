/*
 * Carries one saved game as immutable fields that the constructor copies across unchanged.
 */
package entity;

/**
 * One row of the JigsawSession table: the saved state of one picture's game.
 */
public final class SessionRow {
    public final long id;
    public final long pictureId;
    public final int difficulty;
    public final int progress;
    public final int currentSegment;
    public final long timestamp;
    public final boolean finished;
    public final boolean rotationEnabled;
    public final boolean segmented;
    /**
     * The only reference-typed field, taken as given, null included.
     */
    public final String ext;

    /**
     * Each of the ten arguments maps to the field of the same name; swapping two ints or two
     * booleans still compiles, so callers must keep this order.
     */
    public SessionRow(long id, long pictureId, int difficulty, int progress, int currentSegment, long timestamp,
                      boolean finished, boolean rotationEnabled, boolean segmented, String ext) {
        this.id = id;
        this.pictureId = pictureId;
        this.difficulty = difficulty;
        this.progress = progress;
        this.currentSegment = currentSegment;
        this.timestamp = timestamp;
        this.finished = finished;
        this.rotationEnabled = rotationEnabled;
        this.segmented = segmented;
        this.ext = ext;
    }
}
