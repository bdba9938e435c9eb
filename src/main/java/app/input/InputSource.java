package app.input;

/** Where the game's touches come from; the touch handlers keep it, but nothing reads it yet. */
public final class InputSource {
}
