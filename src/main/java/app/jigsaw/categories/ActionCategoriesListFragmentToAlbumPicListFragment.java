/*
 * Carries the album id and event flag for one navigation action to an album picture list, and
 * turns them into the argument bundle that the navigation library reads. The constructor stores
 * both values in a map keyed by their bundle names. getArguments copies each key that is present
 * into a Bundle, and the getters, equals, hashCode and toString all read back from that map. Two
 * instances are equal when they hold the same keys with the same values.
 */
package app.jigsaw.categories;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionCategoriesListFragmentToAlbumPicListFragment implements NavDirections {
    /**
     * The keys are the same strings that getArguments writes into the Bundle, so a value in the
     * map and its bundle entry share a name.
     */
    public final HashMap values = new HashMap();

    public ActionCategoriesListFragmentToAlbumPicListFragment(long albumId, boolean isEvent) {
        this.values.put("albumId", albumId);
        this.values.put("isEvent", isEvent);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("albumId")) {
            long albumId = (long) this.values.get("albumId");
            bundle.putLong("albumId", albumId);
        }

        if (this.values.containsKey("isEvent")) {
            boolean isEvent = (boolean) this.values.get("isEvent");
            bundle.putBoolean("isEvent", isEvent);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361850;
    }

    public final long getAlbumId() {
        return (long) this.values.get("albumId");
    }

    public final boolean getIsEvent() {
        return (boolean) this.values.get("isEvent");
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ActionCategoriesListFragmentToAlbumPicListFragment other = (ActionCategoriesListFragmentToAlbumPicListFragment) object;
            if (this.values.containsKey("albumId") != other.values.containsKey("albumId")) {
                return false;
            } else if (this.getAlbumId() != other.getAlbumId()) {
                return false;
            } else if (this.values.containsKey("isEvent") != other.values.containsKey("isEvent")) {
                return false;
            } else {
                return this.getIsEvent() == other.getIsEvent();
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Folds the 64-bit id into an int by xoring its upper and lower halves. For example,
        // albumId 5 gives 5, so result is 36; with isEvent true the next step gives 1117, and the
        // action id is mixed in last.
        int result = 31 + (int) (this.getAlbumId() ^ this.getAlbumId() >>> 32);
        result = 31 * result + (this.getIsEvent() ? 1 : 0);
        return 31 * result + 2131361850;
    }

    public final String toString() {
        long albumId = this.getAlbumId();
        return "ActionCategoriesListFragmentToAlbumPicListFragment(actionId=2131361850){albumId=" + albumId + ", isEvent=" + this.getIsEvent() + "}";
    }
}
