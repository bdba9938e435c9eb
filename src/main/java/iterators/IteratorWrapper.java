/*
 * Passes every call, remove included, straight to the wrapped iterator. It adds nothing but the
 * ObservableIterator type.
 */
package iterators;

import java.util.Iterator;

/** Lets any iterator stand where an ObservableIterator is wanted. */
public final class IteratorWrapper implements ObservableIterator {
    public final Iterator source;

    public IteratorWrapper(Iterator source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }

    @Override
    public void remove() {
        source.remove();
    }
}
