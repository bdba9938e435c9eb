/*
 * Hands out each iterator of a fixed array in array order, not the items inside them.
 */
package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an array of iterators, handing out the iterators themselves. */
public final class ConcatIterator implements Iterator<Iterator> {
    public final Iterator[] sources;
    /**
     * The next slot to hand out. It only grows, so one instance walks the array once.
     */
    public int index;

    public ConcatIterator(Iterator[] sources) {
        this.sources = sources;
    }

    @Override
    public boolean hasNext() {
        return index < sources.length;
    }

    @Override
    public Iterator next() {
        // Throws past the end instead of indexing outside the array.
        if (index >= sources.length) {
            throw new NoSuchElementException();
        }
        return sources[index++];
    }
}
