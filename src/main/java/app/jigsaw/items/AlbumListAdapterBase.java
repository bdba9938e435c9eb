package app.jigsaw.items;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the My Work adapter: the rows (AlbumItem) it shows, and whether the page is in
 * selection mode. A row whose selection flipped is rebound with the ITEM_CHANGED payload, a
 * change of the selection mode with FLAG_CHANGED, so a row updates only its marks.
 */
public abstract class AlbumListAdapterBase extends RecyclerView.Adapter {
    public static final Object FLAG_CHANGED = new Object();
    public static final Object ITEM_CHANGED = new Object();

    public List items;
    public boolean selectable;

    /** Takes the rows of the event: all of them again, or the one row whose selection flipped. */
    public final void applyEvent(AlbumEvent event) {
        if (event.position == -1 || items != event.items) {
            items = event.items;
            notifyDataSetChanged();
        } else {
            notifyItemChanged(event.position, ITEM_CHANGED);
        }
    }
}
