/*
 * Static wrappers build the iterator types used for walks over pieces. They filter a source by a
 * cell test or an exclusion filter, chain two sources, or count what a walk yields.
 */
package support;

import app.iterators.ExcludeFilter;
import app.predicates.CellTest;

import iterators.ConcatIterator;
import iterators.ConditionalIterator;
import iterators.FilteredIterator;

import java.util.Iterator;

/** Small helpers for the board's walks over pieces. */
public abstract class TextBindingAdapter {
    public static FilteredIterator filter(Iterator source, CellTest function) {
        return new FilteredIterator(source, function);
    }

    public static FilteredIterator exclude(Iterator source, ExcludeFilter filter) {
        return new FilteredIterator(source, filter);
    }

    /** The items of first, then those of second. */
    public static ConditionalIterator concat(Iterator first, Iterator second) {
        ConditionalIterator result = new ConditionalIterator();
        // The two sources go in as an array, first then second, inside the concatenating iterator
        // that the returned conditional one wraps.
        result.source = new ConcatIterator(new Iterator[]{first, second});
        return result;
    }

    /**
     * Counting consumes the iterator, so it cannot be walked again afterwards; an empty source
     * gives 0.
     */
    public static int count(Iterator iterator) {
        int count = 0;
        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }
        return count;
    }
}
