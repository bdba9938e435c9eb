package app.level;

import java.util.List;

/**
 * A game in progress as it is saved and resumed: the grid, the picture, how far the player got and
 * every piece on the board.
 */
public final class LevelData {
    public final int difficulty;
    public final long pictureId;
    public final int progress;
    public final int currentSegment;
    public final List pieces;
    public final long timestamp;
    public final boolean finished;
    public final boolean rotationEnabled;
    public final boolean segmented;

    public LevelData(int difficulty, long pictureId, int progress, int currentSegment, List pieces, long timestamp,
                     boolean finished, boolean rotationEnabled, boolean segmented) {
        this.difficulty = difficulty;
        this.pictureId = pictureId;
        this.progress = progress;
        this.currentSegment = currentSegment;
        this.pieces = pieces;
        this.timestamp = timestamp;
        this.finished = finished;
        this.rotationEnabled = rotationEnabled;
        this.segmented = segmented;
    }
}
