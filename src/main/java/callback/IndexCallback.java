package callback;

/** Receives the index that a TaskRunner of kind 1 hands on. */
public interface IndexCallback {
    void onIndex(int index);
}
