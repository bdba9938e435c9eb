/*
 * Holds a shared empty iterator, ConditionalIterator's starting current iterator.
 */
package iterators;

import java.util.Collections;
import java.util.Iterator;

/** Iterators that hold nothing. */
public abstract class IteratorMode {
    public static final Iterator EMPTY = Collections.emptyIterator();
}
