package challenge;

/** A level view, which its piece progress adapter reports to. */
public interface LevelListener extends LevelCallback {
}
