package app.selection;

import java.util.Collection;

/** A My Work page's view model: deletes (or hides) the items chosen in selection mode. */
public interface AlbumSelectionListener {
    /** The ids of the chosen items, a Set. */
    void deleteSelected(Collection ids);
}
