package items;

/** An item with a sort order; ModeComparator's default kind orders items by it, lowest first. */
public class OrderedItem {
    public int order;
}
