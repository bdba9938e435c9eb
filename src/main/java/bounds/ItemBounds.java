package bounds;

/** An item placed at an adapter position; ModeComparator kind 2 orders items by it. */
public class ItemBounds {
    public int position;
}
