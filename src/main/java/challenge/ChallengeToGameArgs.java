/*
 * Packs the six values the game screen needs into a map, and two more flags that callers write
 * into that map directly. The constructor fills difficulty, pictureId, pictureName, file, mystery
 * and newGame. ChallengeViewModel adds challenge and rotationEnabled afterwards. getArguments
 * copies every present key into a Bundle and writes false for either flag left unset. equals and
 * hashCode compare both key presence and the stored values.
 */
package challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureFile;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation arguments for the challenge-to-game action. Values sit in an untyped map keyed by
 * argument name, and getArguments turns them into a Bundle.
 */
public final class ChallengeToGameArgs implements NavDirections {
  /**
   * Raw, public and mutable, so other classes can add keys after construction. ChallengeViewModel
   * writes challenge and rotationEnabled this way. Primitive values are autoboxed, so difficulty
   * sits as an Integer, pictureId as a Long and the flags as Booleans.
   */
  @NonNull public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ChallengeToGameArgs(int difficulty, long pictureId, @NonNull String pictureName,
      @NonNull PictureFile file, boolean mystery, boolean newGame) {
    arguments.put("difficulty", difficulty);
    arguments.put("pictureId", pictureId);
    if (pictureName == null) {
      throw new IllegalArgumentException("Argument \"pictureName\" is marked as non-null but was passed a null value.");
    }
    arguments.put("pictureName", pictureName);
    if (file == null) {
      throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
    }
    arguments.put("file", file);
    arguments.put("mystery", mystery);
    arguments.put("newGame", newGame);
  }

  public int getDifficulty() {
    // The cast unboxes the stored Integer. It works only because the constructor put an int, not
    // another numeric type.
    return (int) arguments.get("difficulty");
  }

  public long getPictureId() {
    // Needs a Long in the map, which the constructor guarantees because its parameter is a
    // primitive long.
    return (long) arguments.get("pictureId");
  }

  @NonNull
  public String getPictureName() {
    return (String) arguments.get("pictureName");
  }

  @NonNull
  public PictureFile getFile() {
    return (PictureFile) arguments.get("file");
  }

  public boolean getMystery() {
    return (boolean) arguments.get("mystery");
  }

  public boolean getNewGame() {
    return (boolean) arguments.get("newGame");
  }

  public boolean getChallenge() {
    // There is no default here, unlike getArguments. If the key was never put, unboxing the null
    // throws NullPointerException, and so do equals, hashCode and toString, which all call this
    // getter and getRotationEnabled.
    return (boolean) arguments.get("challenge");
  }

  public boolean getRotationEnabled() {
    return (boolean) arguments.get("rotationEnabled");
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    // Bundle keys match the map keys one for one, so the receiving screen reads them under the
    // same names.
    Bundle __result = new Bundle();
    if (arguments.containsKey("difficulty")) {
      int difficulty = (int) arguments.get("difficulty");
      __result.putInt("difficulty", difficulty);
    }
    if (arguments.containsKey("pictureId")) {
      long pictureId = (long) arguments.get("pictureId");
      __result.putLong("pictureId", pictureId);
    }
    if (arguments.containsKey("pictureName")) {
      String pictureName = (String) arguments.get("pictureName");
      __result.putString("pictureName", pictureName);
    }
    if (arguments.containsKey("file")) {
      PictureFile file = (PictureFile) arguments.get("file");
      // The class checks test the declared type, so they give the same answer on every call. Which
      // branch runs depends on whether PictureFile implements Parcelable. A null file always takes
      // the Parcelable branch and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(PictureFile.class) || file == null) {
        __result.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
      } else if (Serializable.class.isAssignableFrom(PictureFile.class)) {
        __result.putSerializable("file", (Serializable) Serializable.class.cast(file));
      } else {
        // Reached only when PictureFile is neither Parcelable nor Serializable, so any non-null
        // file then fails here.
        throw new UnsupportedOperationException(PictureFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("mystery")) {
      boolean mystery = (boolean) arguments.get("mystery");
      __result.putBoolean("mystery", mystery);
    }
    if (arguments.containsKey("newGame")) {
      boolean newGame = (boolean) arguments.get("newGame");
      __result.putBoolean("newGame", newGame);
    }
    if (arguments.containsKey("challenge")) {
      boolean challenge = (boolean) arguments.get("challenge");
      __result.putBoolean("challenge", challenge);
    } else {
      // An unset challenge flag reaches the Bundle as false, so the receiver always finds the key.
      __result.putBoolean("challenge", false);
    }
    if (arguments.containsKey("rotationEnabled")) {
      boolean rotationEnabled = (boolean) arguments.get("rotationEnabled");
      __result.putBoolean("rotationEnabled", rotationEnabled);
    } else {
      // Same default as challenge: rotation is off unless a caller put the flag.
      __result.putBoolean("rotationEnabled", false);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // The same generated id is mixed into hashCode and printed by toString.
    return R.id.action_challengeFragment_to_gameFragment;
  }

  @Override
  public boolean equals(Object __object) {
    if (this == __object) {
      return true;
    }
    if (__object != null && getClass() == __object.getClass()) {
      ChallengeToGameArgs that = (ChallengeToGameArgs) __object;
      // For each key, presence is compared first and then the value. Two objects that both lack a
      // key would then call a getter that unboxes null.
      if (arguments.containsKey("difficulty") != that.arguments.containsKey("difficulty")) {
        return false;
      }
      if (getDifficulty() != that.getDifficulty()) {
        return false;
      }
      if (arguments.containsKey("pictureId") != that.arguments.containsKey("pictureId")) {
        return false;
      }
      if (getPictureId() != that.getPictureId()) {
        return false;
      }
      if (arguments.containsKey("pictureName") != that.arguments.containsKey("pictureName")) {
        return false;
      }
      if (getPictureName() != null ? !getPictureName().equals(that.getPictureName()) : that.getPictureName() != null) {
        return false;
      }
      if (arguments.containsKey("file") != that.arguments.containsKey("file")) {
        return false;
      }
      if (getFile() != null ? !getFile().equals(that.getFile()) : that.getFile() != null) {
        return false;
      }
      if (arguments.containsKey("mystery") != that.arguments.containsKey("mystery")) {
        return false;
      }
      if (getMystery() != that.getMystery()) {
        return false;
      }
      if (arguments.containsKey("newGame") != that.arguments.containsKey("newGame")) {
        return false;
      }
      if (getNewGame() != that.getNewGame()) {
        return false;
      }
      if (arguments.containsKey("challenge") != that.arguments.containsKey("challenge")) {
        return false;
      }
      if (getChallenge() != that.getChallenge()) {
        return false;
      }
      if (arguments.containsKey("rotationEnabled") != that.arguments.containsKey("rotationEnabled")) {
        return false;
      }
      if (getRotationEnabled() != that.getRotationEnabled()) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier hash, one step per argument, in the same order as equals.
    result = 31 * result + (getDifficulty());
    // Folds the 64-bit id into 32 bits. For pictureId 0x100000002, the high word 1 XOR the low
    // word 2 gives 3.
    result = 31 * result + (int) (getPictureId() ^ (getPictureId() >>> 32));
    result = 31 * result + (getPictureName() != null ? getPictureName().hashCode() : 0);
    result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
    result = 31 * result + (getMystery() ? 1 : 0);
    result = 31 * result + (getNewGame() ? 1 : 0);
    result = 31 * result + (getChallenge() ? 1 : 0);
    result = 31 * result + (getRotationEnabled() ? 1 : 0);
    // The action id is mixed in last, so two argument sets for different actions with equal values
    // hash differently.
    result = 31 * result + R.id.action_challengeFragment_to_gameFragment;
    return result;
  }

  @Override
  public String toString() {
    return "ActionChallengeFragmentToGameFragment(actionId=" + R.id.action_challengeFragment_to_gameFragment + "){"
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
