package app.jigsaw.cursor;

/** The tray's scroll gesture: the pointer and the x it was last seen at. */
public final class LinkedCursor {
    public Object value;
    public int index = -1;
    public float lastX;
}
