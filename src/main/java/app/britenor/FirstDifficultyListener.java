package app.britenor;

/**
 * TabSmallSeekBar's listener of the selected tab; the seek bar reads its dialog through a cast to ui.callbacks.FirstDifficultyHolder.
 */
public interface FirstDifficultyListener {
}
