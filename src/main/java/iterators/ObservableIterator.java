package iterators;

import java.util.Iterator;

/** An iterator the game's piece walks hand around. */
public interface ObservableIterator extends Iterator {
}
