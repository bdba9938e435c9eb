/*
 * Lets a list be walked through a FilteredIterator built over it with the CellTest; each call to
 * iterator starts a fresh pass over the list's current contents.
 */
package util;

import app.predicates.CellTest;

import iterators.FilteredIterator;

import java.util.Iterator;
import java.util.List;

/** A list seen through a function (see FilteredIterator). */
public final class ItemList implements Iterable {
    public final List source;
    public final CellTest function;

    public ItemList(List source, CellTest function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public Iterator iterator() {
        return new FilteredIterator(source.iterator(), function);
    }
}
