/*
 * Holds the tag id argument for the categories list screen in a map under the key "tagId", which
 * getTagId reads back. Two instances are equal when both have or both lack the key and their ids
 * match. The hash is 31 plus the id, so tagId 7 gives 38.
 */
package app.jigsaw.categories;

import java.util.HashMap;

public final class CategoriesListFragmentArgs {
    public final HashMap values = new HashMap();
    /** The same map, as CategoriesListFragment names it when it fills it from the bundle. */
    public final HashMap arguments = values;

    public final int getTagId() {
        return (int) values.get("tagId");
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            CategoriesListFragmentArgs other = (CategoriesListFragmentArgs) object;
            return this.values.containsKey("tagId") != other.values.containsKey("tagId") ? false : this.getTagId() == other.getTagId();
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int tagId = this.getTagId();
        return 31 + tagId;
    }

    public final String toString() {
        return "CategoriesListFragmentArgs{tagId=" + this.getTagId() + "}";
    }
}
