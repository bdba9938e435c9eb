package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the items of each iterator that source hands out, one after the other. */
public final class ConditionalIterator implements ObservableIterator {
    public Iterator current = IteratorMode.EMPTY;
    public Iterator source;

    @Override
    public boolean hasNext() {
        while (!current.hasNext()) {
            if (source == null || !source.hasNext()) {
                return false;
            }
            current = (Iterator) source.next();
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
