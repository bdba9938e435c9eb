/*
 * Carries the two values for a navigation action, an album id and an event flag, as a
 * NavDirections object. The constructor boxes both values into the arguments map. getArguments
 * copies every present key into a fresh Bundle under the same name. The typed getters, equals,
 * hashCode and toString all read back from that same map, so the map is the single store for both
 * values.
 */
package app.main;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class AlbumPicListArgs implements NavDirections {

    /**
     * Public and mutable, so entries added or removed from outside change what getArguments,
     * equals and hashCode see. getAlbumId and isEvent throw NullPointerException on unboxing when
     * their key is missing.
     */
    public final HashMap arguments;

    public AlbumPicListArgs(long albumId, boolean isEvent) {
        super();
        HashMap arguments = new HashMap();
        this.arguments = arguments;
        arguments.put("albumId", albumId);
        arguments.put("isEvent", isEvent);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        // Each key is copied only when present, so an entry removed from the map is absent from
        // the Bundle rather than written with a default.
        if (arguments.containsKey("albumId")) {
            long albumId = (Long) arguments.get("albumId");
            bundle.putLong("albumId", albumId);
        }

        if (arguments.containsKey("isEvent")) {
            boolean isEvent = (Boolean) arguments.get("isEvent");
            bundle.putBoolean("isEvent", isEvent);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361860;
    }

    public final long getAlbumId() {
        return (Long) this.arguments.get("albumId");
    }

    public final boolean isEvent() {
        return (Boolean) this.arguments.get("isEvent");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && AlbumPicListArgs.class == other.getClass()) {
            AlbumPicListArgs that = (AlbumPicListArgs) other;
            HashMap arguments = this.arguments;
            HashMap otherArguments = that.arguments;
            // Key presence is compared before each value, so two instances match only when they
            // hold the same keys with equal values.
            if (arguments.containsKey("albumId") != otherArguments.containsKey("albumId")) {
                return false;
            } else if (this.getAlbumId() != that.getAlbumId()) {
                return false;
            } else if (arguments.containsKey("isEvent") != otherArguments.containsKey("isEvent")) {
                return false;
            } else if (this.isEvent() != that.isEvent()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the id's two 32-bit halves together by XOR, then mixes in the flag and the action
        // id. For albumId 5 and isEvent true: (5+31)*31 = 1116, +1 = 1117, *31 = 34627, then the
        // action id is added.
        return ((((((int) (this.getAlbumId() ^ this.getAlbumId() >>> 32)) + 31) * 31) + (this.isEvent() ? 1 : 0)) * 31) + 2131361860;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionMainFragmentToAlbumPicListFragment(actionId=");
        builder.append(2131361860);
        builder.append("){albumId=");
        builder.append(this.getAlbumId());
        builder.append(", isEvent=");
        builder.append(this.isEvent());
        builder.append("}");
        return builder.toString();
    }
}
