package app.britenor;

/**
 * TabSmallSeekBar's listener of a tab the user picked; the seek bar reads its dialog through a cast to ui.callbacks.FirstDifficultyHolder.
 */
public interface FirstDifficultyCallback {
}
