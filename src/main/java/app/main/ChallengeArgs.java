/*
 * Holds an album id, a color string and a title for a navigation action and turns them into a
 * Bundle. The constructor rejects a null color string or title. getArguments writes each present
 * key into a new Bundle. equals, hashCode and toString read the same arguments map through the
 * getters. The two strings are written through a generic Parcelable-or-Serializable choice made
 * from the value's type, not through putString.
 */
package app.main;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ChallengeArgs implements NavDirections {

    public final HashMap arguments;

    public ChallengeArgs(String colorStr, long albumId, String title) {
        super();
        HashMap arguments = new HashMap();
        this.arguments = arguments;
        // albumId is stored before the null checks, and colorStr is checked before title, so a
        // call with both strings null reports colorStr.
        arguments.put("albumId", albumId);
        if (colorStr == null) {
            throw new IllegalArgumentException("Argument \"colorStr\" is marked as non-null but was passed a null value.");
        } else {
            arguments.put("colorStr", colorStr);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                arguments.put("title", title);
            }
        }
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        if (arguments.containsKey("albumId")) {
            long albumId = (Long) arguments.get("albumId");
            bundle.putLong("albumId", albumId);
        }

        Class valueClass;
        String value;
        if (arguments.containsKey("colorStr")) {
            value = (String) arguments.get("colorStr");
            // String implements Serializable but not Parcelable, so any non-null colorStr passes
            // this test and is written with putSerializable; the throwing branch is not reached
            // for String. Only a null value would fall through to putParcelable, and the
            // constructor rejects null.
            if (!Parcelable.class.isAssignableFrom(String.class) && value != null) {
                if (!Serializable.class.isAssignableFrom(String.class)) {
                    valueClass = String.class;
                    throw new UnsupportedOperationException(valueClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("colorStr", (Serializable) Serializable.class.cast(value));
            } else {
                bundle.putParcelable("colorStr", (Parcelable) Parcelable.class.cast(value));
            }
        }

        if (arguments.containsKey("title")) {
            value = (String) arguments.get("title");
            // Same type test as for colorStr, so a non-null title is written with putSerializable.
            if (!Parcelable.class.isAssignableFrom(String.class) && value != null) {
                if (!Serializable.class.isAssignableFrom(String.class)) {
                    valueClass = String.class;
                    throw new UnsupportedOperationException(valueClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("title", (Serializable) Serializable.class.cast(value));
            } else {
                bundle.putParcelable("title", (Parcelable) Parcelable.class.cast(value));
            }
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361863;
    }

    public final long getAlbumId() {
        // Casting the stored Object to long unboxes it as a Long, so a missing key throws
        // NullPointerException.
        return (long) this.arguments.get("albumId");
    }

    public final String getColorStr() {
        return (String) this.arguments.get("colorStr");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && ChallengeArgs.class == other.getClass()) {
            ChallengeArgs that = (ChallengeArgs) other;
            HashMap arguments = this.arguments;
            HashMap otherArguments = that.arguments;
            // Each key's presence is compared before its value. A map holding a key the other
            // lacks is therefore unequal, even though both getters would return null for a missing
            // or null string.
            if (arguments.containsKey("albumId") != otherArguments.containsKey("albumId")) {
                return false;
            } else if (this.getAlbumId() != that.getAlbumId()) {
                return false;
            } else if (arguments.containsKey("colorStr") != otherArguments.containsKey("colorStr")) {
                return false;
            } else {
                String value;
                // Null-safe comparison: the strings are equal when both are null, or when
                // String.equals holds.
                if (this.getColorStr() != null) {
                    value = this.getColorStr();
                    String otherColorStr = that.getColorStr();
                    if (!value.equals(otherColorStr)) {
                        return false;
                    }
                } else if (that.getColorStr() != null) {
                    return false;
                }

                if (arguments.containsKey("title") != otherArguments.containsKey("title")) {
                    return false;
                } else {
                    if (this.getTitle() != null) {
                        value = this.getTitle();
                        String otherTitle = that.getTitle();
                        if (!value.equals(otherTitle)) {
                            return false;
                        }
                    } else if (that.getTitle() != null) {
                        return false;
                    }

                    return result;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes in the order albumId, colorStr, title, action id, multiplying by 31 at each step,
        // with a null string contributing 0. For albumId 0 with both strings null: 31*31 = 961,
        // *31 = 29791, *31 = 923521, then the action id is added.
        int result = (int) (this.getAlbumId() ^ this.getAlbumId() >>> 32);
        int titleHash = 0;
        result = (result + 31) * 31;
        int colorHash;
        if (this.getColorStr() != null) {
            colorHash = this.getColorStr().hashCode();
        } else {
            colorHash = 0;
        }

        result = (result + colorHash) * 31;
        if (this.getTitle() != null) {
            titleHash = this.getTitle().hashCode();
        }

        return ((result + titleHash) * 31) + 2131361863;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionMainFragmentToChallengeFragment(actionId=");
        builder.append(2131361863);
        builder.append("){albumId=");
        builder.append(this.getAlbumId());
        builder.append(", colorStr=");
        builder.append(this.getColorStr());
        builder.append(", title=");
        builder.append(this.getTitle());
        builder.append("}");
        return builder.toString();
    }
}
