package app.jigsaw.core;

/**
 * The bought ad-free state that GameFragment checks before showing the finished banner. The game
 * sells no such purchase here, so it stays inactive unless set.
 */
public final class Premium {
    public boolean active;

    public final boolean isActive() {
        return active;
    }
}
