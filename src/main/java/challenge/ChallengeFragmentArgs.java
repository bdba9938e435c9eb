/*
 * Turns the challenge screen's navigation Bundle into a map of arguments and exposes them through
 * typed getters, with equals, hashCode and toString based on their values. fromBundle requires
 * albumId, colorStr and title, in that order, and throws IllegalArgumentException naming the first
 * one that is missing or null. The getters rely on fromBundle having filled the map.
 */
package challenge;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public final class ChallengeFragmentArgs {
  /**
   * Holds albumId as a boxed Long and colorStr and title as Strings. The map is raw, so every
   * getter casts.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ChallengeFragmentArgs fromBundle(Bundle bundle) {
    ChallengeFragmentArgs __result = new ChallengeFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(ChallengeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("albumId")) {
      long albumId;
      albumId = bundle.getLong("albumId");
      __result.arguments.put("albumId", albumId);
    } else {
      throw new IllegalArgumentException("Required argument \"albumId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("colorStr")) {
      String colorStr;
      // String implements Serializable, so this guard cannot throw here.
      if (!Parcelable.class.isAssignableFrom(String.class) && !Serializable.class.isAssignableFrom(String.class)) {
        throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Read with get and a cast, so a non-String value under this key throws ClassCastException.
      colorStr = (String) bundle.get("colorStr");
      if (colorStr == null) {
        throw new IllegalArgumentException("Argument \"colorStr\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("colorStr", colorStr);
    } else {
      throw new IllegalArgumentException("Required argument \"colorStr\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      if (!Parcelable.class.isAssignableFrom(String.class) && !Serializable.class.isAssignableFrom(String.class)) {
        throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      title = (String) bundle.get("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getAlbumId() {
    // Unboxes the stored Long. On an instance whose map lacks albumId, the unboxing throws
    // NullPointerException.
    return (long) arguments.get("albumId");
  }

  @SuppressWarnings("unchecked")
  public String getColorStr() {
    return (String) arguments.get("colorStr");
  }

  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("title");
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
    ChallengeFragmentArgs that = (ChallengeFragmentArgs) object;
    // Presence is compared before value, so an argument set in only one instance makes the two
    // unequal.
    if (arguments.containsKey("albumId") != that.arguments.containsKey("albumId")) {
      return false;
    }
    if (getAlbumId() != that.getAlbumId()) {
      return false;
    }
    if (arguments.containsKey("colorStr") != that.arguments.containsKey("colorStr")) {
      return false;
    }
    // Null-aware string comparison: two nulls count as equal.
    if (getColorStr() != null ? !getColorStr().equals(that.getColorStr()) : that.getColorStr() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XOR of its halves, e.g. ids 1 and 4294967296 both
    // contribute 1. Equal objects still hash equally, since equals compares the same three values.
    result = 31 * result + (int)(getAlbumId() ^ (getAlbumId() >>> 32));
    result = 31 * result + (getColorStr() != null ? getColorStr().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ChallengeFragmentArgs{"
        + "albumId=" + getAlbumId()
        + ", colorStr=" + getColorStr()
        + ", title=" + getTitle()
        + "}";
  }
}
