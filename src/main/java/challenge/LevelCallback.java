package challenge;

/**
 * What a challenge level's view reports to: the level card holding it (LevelHolder) and, for the
 * piece progress inside it, the level view itself.
 */
public interface LevelCallback {
}
