package app.britenor;

/**
 * TabSeekBar's listener of a tab the user picked; the seek bar reads its owner through a cast to jigsaw.game.ProgressBridge.
 */
public interface UserInteractedListener {
}
