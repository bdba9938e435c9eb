/*
 * Reads the album list screen's arguments out of a Bundle. fromBundle requires both albumId and
 * isEvent, throws IllegalArgumentException if either is missing, and stores them boxed in the
 * arguments map. The getters, equals, hashCode and toString all read that map.
 */
package pritato;

import android.os.Bundle;

import java.util.HashMap;

public final class AlbumPicListFragmentArgs {

    public final HashMap arguments = new HashMap();

    public static AlbumPicListFragmentArgs fromBundle(Bundle bundle) {
        AlbumPicListFragmentArgs __result = new AlbumPicListFragmentArgs();
        // Set before the first containsKey, which is the call that unparcels a Bundle read from a
        // Parcel.
        bundle.setClassLoader(AlbumPicListFragmentArgs.class.getClassLoader());
        // albumId is checked first, so a Bundle missing both keys reports albumId as the missing
        // one.
        if (bundle.containsKey("albumId")) {
            long albumId;
            // Any long is accepted here, including 0 and negatives; no range check is made.
            albumId = bundle.getLong("albumId");
            __result.arguments.put("albumId", albumId);
        } else {
            throw new IllegalArgumentException("Required argument \"albumId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isEvent")) {
            boolean isEvent;
            isEvent = bundle.getBoolean("isEvent");
            __result.arguments.put("isEvent", isEvent);
        } else {
            throw new IllegalArgumentException("Required argument \"isEvent\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getAlbumId() {
        // Unboxes the Long that fromBundle autoboxed from a long, so the cast matches only values
        // put by fromBundle or an equivalent long.
        return (long) arguments.get("albumId");
    }

    public boolean getIsEvent() {
        return (boolean) arguments.get("isEvent");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        @SuppressWarnings("unchecked") AlbumPicListFragmentArgs thisArguments =
                (AlbumPicListFragmentArgs) object;
        // Presence is compared before value for each key; since fromBundle always puts both, in
        // practice this compares albumId and isEvent.
        if (this.arguments.containsKey("albumId") !=
                thisArguments.arguments.containsKey("albumId")) {
            return false;
        }
        if (getAlbumId() != thisArguments.getAlbumId()) {
            return false;
        }
        if (this.arguments.containsKey("isEvent") !=
                thisArguments.arguments.containsKey("isEvent")) {
            return false;
        }
        if (getIsEvent() != thisArguments.getIsEvent()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Same folding as Long.hashCode; e.g. albumId 3 and isEvent true give (31+3)*31+1 = 1055.
        result = 31 * result + (int) (getAlbumId() ^ (getAlbumId() >>> 32));
        result = 31 * result + (getIsEvent() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlbumPicListFragmentArgs{"
                + "albumId=" + getAlbumId()
                + ", isEvent=" + getIsEvent()
                + "}";
    }
}
