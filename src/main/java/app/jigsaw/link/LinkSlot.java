package app.jigsaw.link;

/** The tray's press on a card: the pointer and the card. */
public final class LinkSlot {
    public Object value;
    public int index = -1;
    public float startX;
    public float startY;
}
