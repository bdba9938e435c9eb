/*
 * Pairs game navigation arguments with the boolean GameViewModel passes from its rotation field.
 */
package jigsaw.game;

public final class PendingGameArgs {
    public final GameFragmentArgs args;
    public final boolean restartAfterUnlock;

    public PendingGameArgs(GameFragmentArgs args, boolean restart) {
        this.args = args;
        this.restartAfterUnlock = restart;
    }
}
