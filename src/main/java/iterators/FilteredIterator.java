package iterators;

import app.predicates.CellTest;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields what the function makes of each item: a Boolean answer keeps or drops the item itself,
 * any other answer is yielded in its place, and null drops it.
 */
public final class FilteredIterator implements ObservableIterator {
    public final Iterator source;
    public final CellTest function;
    private Object pending;
    private boolean ready;

    public FilteredIterator(Iterator source, CellTest function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public boolean hasNext() {
        while (!ready) {
            if (!source.hasNext()) {
                return false;
            }
            Object item = source.next();
            Object answer = function.apply(item);
            if (answer instanceof Boolean) {
                if ((Boolean) answer) {
                    pending = item;
                    ready = true;
                }
            } else if (answer != null) {
                pending = answer;
                ready = true;
            }
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        Object item = pending;
        pending = null;
        return item;
    }
}
