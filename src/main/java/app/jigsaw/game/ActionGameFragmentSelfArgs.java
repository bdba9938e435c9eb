/*
 * Carries the arguments of the navigation action R.id.actionGameFragmentSelf in a name-keyed map.
 * The constructor fills six required entries, the getters read them back, and getArguments copies
 * them into a Bundle. Two further flags, challenge and rotationEnabled, are not set by the
 * constructor; they read as false when absent, both in their getters and in the Bundle. equals and
 * hashCode compare entry presence and values, so two instances built from the same inputs match.
 */
package app.jigsaw.game;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureFile;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionGameFragmentSelfArgs implements NavDirections {
  /**
   * Keys are the argument names that getArguments also uses as Bundle keys. Values are stored
   * boxed, so each getter unboxes with a cast.
   */
  public final HashMap values = new HashMap();

  @SuppressWarnings("unused")
  public ActionGameFragmentSelfArgs(int difficulty, long pictureId, String pictureName, PictureFile file, boolean mystery, boolean newGame) {
    this.values.put("difficulty", difficulty);
    this.values.put("pictureId", pictureId);
    // The null checks run after difficulty and pictureId are already in the map, but the throw
    // abandons the whole object, so no half-filled instance escapes.
    if (pictureName == null) {
      throw new IllegalArgumentException("Argument \"pictureName\" is marked as non-null but was passed a null value.");
    }
    this.values.put("pictureName", pictureName);
    if (file == null) {
      throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
    }
    this.values.put("file", file);
    this.values.put("mystery", mystery);
    this.values.put("newGame", newGame);
  }

  public int getDifficulty() {
    // Unboxing a missing entry throws; the constructor rules that out for this key because it puts
    // difficulty first.
    return (int) values.get("difficulty");
  }

  public long getPictureId() {
    return (long) values.get("pictureId");
  }

  @SuppressWarnings("WeakerAccess")
  public String getPictureName() {
    return (String) values.get("pictureName");
  }

  @SuppressWarnings("WeakerAccess")
  public PictureFile getFile() {
    return (PictureFile) values.get("file");
  }

  @SuppressWarnings("WeakerAccess")
  public boolean getMystery() {
    return (boolean) values.get("mystery");
  }

  @SuppressWarnings("WeakerAccess")
  public boolean getNewGame() {
    return (boolean) values.get("newGame");
  }

  /**
   * False when challenge has not been put into values, as getArguments writes it.
   */
  @SuppressWarnings("WeakerAccess")
  public boolean getChallenge() {
    return Boolean.TRUE.equals(values.get("challenge"));
  }

  public boolean getRotationEnabled() {
    return Boolean.TRUE.equals(values.get("rotationEnabled"));
  }

  @Override
  public int getActionId() {
    return R.id.actionGameFragmentSelf;
  }

  @Override
  public Bundle getArguments() {
    // Required keys are copied only when present. The two optional flags are always written,
    // falling back to false, so the Bundle carries both keys in every case.
    Bundle __result = new Bundle();
    if (values.containsKey("difficulty")) {
      int difficulty;
      difficulty = (int) values.get("difficulty");
      __result.putInt("difficulty", difficulty);
    }
    if (values.containsKey("pictureId")) {
      long pictureId;
      pictureId = (long) values.get("pictureId");
      __result.putLong("pictureId", pictureId);
    }
    if (values.containsKey("pictureName")) {
      String pictureName;
      pictureName = (String) values.get("pictureName");
      __result.putString("pictureName", pictureName);
    }
    if (values.containsKey("file")) {
      PictureFile file = (PictureFile) values.get("file");
      // The check is on the declared class, not the value. When PictureFile is Parcelable, the
      // entry goes in with putParcelable; when it is only Serializable, it goes in with
      // putSerializable. A null file takes the Parcelable branch either way.
      if (Parcelable.class.isAssignableFrom(PictureFile.class) || file == null) {
        __result.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
      } else if (Serializable.class.isAssignableFrom(PictureFile.class)) {
        __result.putSerializable("file", (Serializable) Serializable.class.cast(file));
      } else {
        // Reached only when PictureFile is neither Parcelable nor Serializable, whatever file was
        // passed.
        throw new UnsupportedOperationException(PictureFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (values.containsKey("mystery")) {
      boolean mystery;
      mystery = (boolean) values.get("mystery");
      __result.putBoolean("mystery", mystery);
    }
    if (values.containsKey("newGame")) {
      boolean newGame;
      newGame = (boolean) values.get("newGame");
      __result.putBoolean("newGame", newGame);
    }
    if (values.containsKey("challenge")) {
      boolean challenge;
      challenge = (boolean) values.get("challenge");
      __result.putBoolean("challenge", challenge);
    } else {
      __result.putBoolean("challenge", false);
    }
    if (values.containsKey("rotationEnabled")) {
      boolean rotationEnabled;
      rotationEnabled = (boolean) values.get("rotationEnabled");
      __result.putBoolean("rotationEnabled", rotationEnabled);
    } else {
      __result.putBoolean("rotationEnabled", false);
    }
    return __result;
  }

  @SuppressWarnings("EqualsReplaceableByObjectsCall")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionGameFragmentSelfArgs that = (ActionGameFragmentSelfArgs) object;
    // Each key is checked twice: first that both maps hold it or both lack it, then that the
    // values match. An entry present in one map and absent in the other makes them unequal even
    // when the getter results agree, as with challenge missing on one side and false on the other.
    if (this.values.containsKey("difficulty") != that.values.containsKey("difficulty")) {
      return false;
    }
    if (getDifficulty() != that.getDifficulty()) {
      return false;
    }
    if (this.values.containsKey("pictureId") != that.values.containsKey("pictureId")) {
      return false;
    }
    if (getPictureId() != that.getPictureId()) {
      return false;
    }
    if (this.values.containsKey("pictureName") != that.values.containsKey("pictureName")) {
      return false;
    }
    if (getPictureName() != null ? !getPictureName().equals(that.getPictureName()) : that.getPictureName() != null) {
      return false;
    }
    if (this.values.containsKey("file") != that.values.containsKey("file")) {
      return false;
    }
    if (getFile() != null ? !getFile().equals(that.getFile()) : that.getFile() != null) {
      return false;
    }
    if (this.values.containsKey("mystery") != that.values.containsKey("mystery")) {
      return false;
    }
    if (getMystery() != that.getMystery()) {
      return false;
    }
    if (this.values.containsKey("newGame") != that.values.containsKey("newGame")) {
      return false;
    }
    if (getNewGame() != that.getNewGame()) {
      return false;
    }
    if (this.values.containsKey("challenge") != that.values.containsKey("challenge")) {
      return false;
    }
    if (getChallenge() != that.getChallenge()) {
      return false;
    }
    if (this.values.containsKey("rotationEnabled") != that.values.containsKey("rotationEnabled")) {
      return false;
    }
    //noinspection RedundantIfStatement
    if (getRotationEnabled() != that.getRotationEnabled()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getDifficulty();
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For pictureId 4294967297
    // the halves are 1 and 1, giving 0 after the cast.
    result = 31 * result + (int) (getPictureId() ^ (getPictureId() >>> 32));
    result = 31 * result + (getPictureName() != null ? getPictureName().hashCode() : 0);
    result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
    result = 31 * result + (getMystery() ? 1 : 0);
    result = 31 * result + (getNewGame() ? 1 : 0);
    result = 31 * result + (getChallenge() ? 1 : 0);
    result = 31 * result + (getRotationEnabled() ? 1 : 0);
    // The action id is folded in last. It is the same constant for every instance, so it shifts
    // all hashes alike and does not change which instances collide.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGameFragmentSelf(actionId=" + getActionId() + "){"
        + "difficulty=" + getDifficulty()
        + ", pictureId=" + getPictureId()
        + ", pictureName=" + getPictureName()
        + ", file=" + getFile()
        + ", mystery=" + getMystery()
        + ", newGame=" + getNewGame()
        + ", challenge=" + getChallenge()
        + ", rotationEnabled=" + getRotationEnabled()
        + "}";
  }
}
