/*
 * Carries the values a game screen starts from as a NavDirections for the difficulty-to-game
 * action. The constructor fills six required keys. Callers may add the optional challenge and
 * rotationEnabled keys to values afterwards, as GameViewModel does for rotationEnabled. equals,
 * hashCode and toString read through the typed getters. getArguments is what the navigation
 * component hands to the destination.
 */
package jigsaw.game;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureFile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the difficulty-to-game navigation, kept in a map keyed by argument name; getArguments()
 * copies them into a Bundle under the same keys.
 */
public final class GameFragmentArgs implements NavDirections {
    /**
     * A raw map holding boxed Integer, Long, String, PictureFile and Boolean values. Each
     * primitive getter casts and unboxes, so calling one whose key was never put throws
     * NullPointerException.
     */
    public final HashMap values = new HashMap();

    /**
     * The non-null annotations alone do not stop a null. The explicit checks fail fast with
     * IllegalArgumentException, so the map never holds a null name or file.
     */
    public GameFragmentArgs(int difficulty, long pictureId, @androidx.annotation.NonNull String pictureName, @androidx.annotation.NonNull PictureFile file, boolean mystery, boolean newGame) {
        values.put("difficulty", difficulty);
        values.put("pictureId", pictureId);
        if (pictureName == null) {
            throw new IllegalArgumentException("Argument \"pictureName\" is marked as non-null but was passed a null value.");
        }
        values.put("pictureName", pictureName);
        if (file == null) {
            throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
        }
        values.put("file", file);
        values.put("mystery", mystery);
        values.put("newGame", newGame);
    }

    /**
     * Valid only after a caller has put a Boolean under challenge, because the constructor never
     * does.
     */
    public boolean isChallenge() {
        return (boolean) values.get("challenge");
    }

    public int getDifficulty() {
        return (int) values.get("difficulty");
    }

    public PictureFile getFile() {
        return (PictureFile) values.get("file");
    }

    /**
     * Compares key presence before each value, so a set missing a key never equals one that has
     * it. challenge values are compared only when both hold the key. rotationEnabled is unboxed on
     * both sides, so both objects need that key by the time the last line runs.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GameFragmentArgs that = (GameFragmentArgs) object;
        if (values.containsKey("difficulty") != that.values.containsKey("difficulty")) {
            return false;
        }
        if (getDifficulty() != that.getDifficulty()) {
            return false;
        }
        if (values.containsKey("pictureId") != that.values.containsKey("pictureId")) {
            return false;
        }
        if (getPictureId() != that.getPictureId()) {
            return false;
        }
        if (values.containsKey("pictureName") != that.values.containsKey("pictureName")) {
            return false;
        }
        if (getPictureName() != null ? !getPictureName().equals(that.getPictureName()) : that.getPictureName() != null) {
            return false;
        }
        if (values.containsKey("file") != that.values.containsKey("file")) {
            return false;
        }
        if (getFile() != null ? !getFile().equals(that.getFile()) : that.getFile() != null) {
            return false;
        }
        if (values.containsKey("mystery") != that.values.containsKey("mystery")) {
            return false;
        }
        if (isMystery() != that.isMystery()) {
            return false;
        }
        if (values.containsKey("newGame") != that.values.containsKey("newGame")) {
            return false;
        }
        if (isNewGame() != that.isNewGame()) {
            return false;
        }
        if (values.containsKey("challenge") != that.values.containsKey("challenge")) {
            return false;
        }
        if (values.containsKey("challenge") && isChallenge() != that.isChallenge()) {
            return false;
        }
        if (values.containsKey("rotationEnabled") != that.values.containsKey("rotationEnabled")) {
            return false;
        }
        return isRotationEnabled() == that.isRotationEnabled();
    }

    public boolean isMystery() {
        return (boolean) values.get("mystery");
    }

    public boolean isNewGame() {
        return (boolean) values.get("newGame");
    }

    public long getPictureId() {
        return (long) values.get("pictureId");
    }

    /**
     * Folds every field in equals order, plus the action id, with the usual 31 multiplier. The
     * long pictureId is reduced by XOR of its high and low 32 bits; for example, id 5 contributes
     * 5 because its high word is zero.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getDifficulty();
        result = 31 * result + (int) (getPictureId() ^ (getPictureId() >>> 32));
        result = 31 * result + (getPictureName() != null ? getPictureName().hashCode() : 0);
        result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
        result = 31 * result + (isMystery() ? 1 : 0);
        result = 31 * result + (isNewGame() ? 1 : 0);
        // An absent challenge key adds 0, the same as false, so isChallenge is never reached on a
        // missing key here.
        result = 31 * result + (values.containsKey("challenge") && isChallenge() ? 1 : 0);
        result = 31 * result + (isRotationEnabled() ? 1 : 0);
        result = 31 * result + getActionId();
        return result;
    }

    /**
     * Writes each present key with the Bundle putter for its type. The two optional flags default
     * to false when absent, so the receiving side always finds challenge and rotationEnabled in
     * the Bundle.
     */
    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (values.containsKey("difficulty")) {
            int difficulty = (int) values.get("difficulty");
            __result.putInt("difficulty", difficulty);
        }
        if (values.containsKey("pictureId")) {
            long pictureId = (long) values.get("pictureId");
            __result.putLong("pictureId", pictureId);
        }
        if (values.containsKey("pictureName")) {
            String pictureName = (String) values.get("pictureName");
            __result.putString("pictureName", pictureName);
        }
        if (values.containsKey("file")) {
            PictureFile file = (PictureFile) values.get("file");
            // The file goes in as a Parcelable when PictureFile implements Parcelable or the value
            // is null, and otherwise as a Serializable. If PictureFile is neither, this throws
            // UnsupportedOperationException at navigation time.
            if (Parcelable.class.isAssignableFrom(PictureFile.class) || file == null) {
                __result.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
            } else if (Serializable.class.isAssignableFrom(PictureFile.class)) {
                __result.putSerializable("file", (Serializable) Serializable.class.cast(file));
            } else {
                throw new UnsupportedOperationException(PictureFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (values.containsKey("mystery")) {
            boolean mystery = (boolean) values.get("mystery");
            __result.putBoolean("mystery", mystery);
        }
        if (values.containsKey("newGame")) {
            boolean newGame = (boolean) values.get("newGame");
            __result.putBoolean("newGame", newGame);
        }
        if (values.containsKey("challenge")) {
            boolean challenge = (boolean) values.get("challenge");
            __result.putBoolean("challenge", challenge);
        } else {
            __result.putBoolean("challenge", false);
        }
        if (values.containsKey("rotationEnabled")) {
            boolean rotationEnabled = (boolean) values.get("rotationEnabled");
            __result.putBoolean("rotationEnabled", rotationEnabled);
        } else {
            __result.putBoolean("rotationEnabled", false);
        }
        return __result;
    }

    public String getPictureName() {
        return (String) values.get("pictureName");
    }

    /**
     * The same action id is mixed into hashCode and printed by toString.
     */
    @Override
    public int getActionId() {
        return R.id.action_difficultyFragment_to_gameFragment;
    }

    public boolean isRotationEnabled() {
        return (boolean) values.get("rotationEnabled");
    }

    /**
     * challenge is read straight from the map, so an absent key prints as null instead of
     * throwing; rotationEnabled still needs its key.
     */
    @Override
    public String toString() {
        return "ActionDifficultyFragmentToGameFragment(actionId=" + getActionId() + "){"
                + "difficulty=" + getDifficulty()
                + ", pictureId=" + getPictureId()
                + ", pictureName=" + getPictureName()
                + ", file=" + getFile()
                + ", mystery=" + isMystery()
                + ", newGame=" + isNewGame()
                + ", challenge=" + values.get("challenge")
                + ", rotationEnabled=" + isRotationEnabled()
                + "}";
    }
}
