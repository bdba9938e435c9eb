/*
 * Builds the board settings of a game by asking four injected providers for their current values
 * and passing them, cast to the types the BoardConfig constructor takes, into a new BoardConfig;
 * nothing is cached between calls.
 */
package app.layout2;

import app.input.PieceContext;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.WelcomeGuide;

import javax.inject.Provider;

/** Kind 0 makes the board settings of a game from its flags, piece context, guide and app settings. */
public final class LayoutModelFactory implements Provider {
    public final Provider flags;
    public final Provider pieces;
    public final Provider guide;
    public final Provider appConfig;
    public final int kind;

    public LayoutModelFactory(Provider flags, Provider pieces, Provider guide, Provider appConfig, int kind) {
        this.flags = flags;
        this.pieces = pieces;
        this.guide = guide;
        this.appConfig = appConfig;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Each call asks every provider afresh and returns a new BoardConfig, and a provider that
        // yields another type makes its cast throw ClassCastException.
        return new BoardConfig((PuzzleFlags) flags.get(), (PieceContext) pieces.get(), (WelcomeGuide) guide.get(),
                (AppConfig) appConfig.get());
    }
}
