package callbacks;

import io.reactivex.functions.Consumer;

/**
 * The Rx callbacks that capture nothing; kind picks one: 8 takes each progress step (a percent)
 * that a picture's loader emits while PuzzleViewModel opens the picture, and keeps none of them:
 * the loading screen shows its own animation and the completion applies the picture.
 */
public final class FilterFunc implements Consumer<Object> {
    public final int kind;

    public FilterFunc(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
