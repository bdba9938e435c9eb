package app.jigsaw.items;

import java.util.List;

/**
 * A change of a My Work list as the selection holder (font.FontRequest's selection kind) posts it:
 * the current rows, and the position of the one row whose selection flipped, or -1 when the rows
 * themselves were replaced or all cleared.
 */
public final class AlbumEvent {
    public final List items;
    public final int position;

    public AlbumEvent(List items, int position) {
        this.items = items;
        this.position = position;
    }
}
