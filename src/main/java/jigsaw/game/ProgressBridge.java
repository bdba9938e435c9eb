package jigsaw.game;

import app.britenor.ProgressListener;
import app.britenor.UserInteractedListener;

import cos.mos.jigsaw.difficulty.DifficultyFragment;

/**
 * Hands the difficulty screen to its seek bar, which reads the owner's view model and sound
 * player through it.
 */
public final class ProgressBridge implements ProgressListener, UserInteractedListener {
    public final DifficultyFragment owner;

    public ProgressBridge(DifficultyFragment owner) {
        this.owner = owner;
    }
}
