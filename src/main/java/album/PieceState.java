package album;

/**
 * One picture of a challenge level as its progress grid shows it (LevelAdapter builds them,
 * PieceProgressAdapter binds them): its index in the level, its progress (0..100; negative while
 * it pulses) and whether it is the selected one.
 */
public final class PieceState {
    public final int id;
    public final int progress;
    public final boolean selected;

    public PieceState(int id, int progress, boolean selected) {
        this.id = id;
        this.progress = progress;
        this.selected = selected;
    }
}
