package app.britenor;

/**
 * TabSeekBar's listener of the selected tab; the seek bar reads its owner through a cast to jigsaw.game.ProgressBridge.
 */
public interface ProgressListener {
}
