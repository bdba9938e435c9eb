package model;

/** One entry of the categories screen: its tag id, display name and analytics key. */
public final class CategoryItem {
    public int id;
    public String name;
    public String key;

    @Override
    public boolean equals(Object other) {
        return other instanceof CategoryItem && ((CategoryItem) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
