package app.trail;

/** Where a sparkle plays after pieces join: the centre of a joined cell on the table. */
public final class TrailDot {
    public float x;
    public float y;
}
