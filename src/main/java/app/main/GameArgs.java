/*
 * Builds the arguments for starting a puzzle game: difficulty, picture id, name, file, and mystery
 * and new-game flags, plus challenge and rotation flags the constructor never sets. The
 * constructor fills the arguments map and rejects a null name or file. getArguments copies each
 * present key into a Bundle with a type-specific put and writes false for the two optional flags
 * when absent. Getters, equals, hashCode and toString read the same map. Missing optional flags
 * read as false everywhere except equals, which also compares key presence.
 */
package app.main;

import android.os.Bundle;
import android.os.Parcelable;

import cos.mos.jigsaw.pojo.PictureFile;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class GameArgs implements NavDirections {

    /**
     * Public and mutable, so code outside the class can put challenge or rotationEnabled, which
     * the constructor leaves out. The getters for required values throw NullPointerException on
     * unboxing if their key is removed.
     */
    public final HashMap arguments = new HashMap();

    public GameArgs(int difficulty, long pictureId, String pictureName, PictureFile file, boolean mystery, boolean newGame) {
        super();
        // difficulty and pictureId are stored before the null checks, and pictureName is checked
        // before file, so a call with both null reports pictureName.
        this.arguments.put("difficulty", difficulty);
        this.arguments.put("pictureId", pictureId);
        if (pictureName == null) {
            throw new IllegalArgumentException("Argument \"pictureName\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("pictureName", pictureName);
            if (file == null) {
                throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("file", file);
                this.arguments.put("mystery", mystery);
                this.arguments.put("newGame", newGame);
            }
        }
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        Class valueClass;
        if (arguments.containsKey("difficulty")) {
            int difficulty = (Integer) arguments.get("difficulty");
            bundle.putInt("difficulty", difficulty);
        }

        if (arguments.containsKey("pictureId")) {
            long pictureId = (Long) arguments.get("pictureId");
            bundle.putLong("pictureId", pictureId);
        }

        if (arguments.containsKey("pictureName")) {
            // The name is written directly with putString, unlike file, which goes through the
            // Parcelable-or-Serializable type test.
            bundle.putString("pictureName", (String) arguments.get("pictureName"));
        }

        if (arguments.containsKey("file")) {
            PictureFile file = (PictureFile) arguments.get("file");
            // PictureFile is put as Parcelable when it implements it, otherwise as Serializable.
            // If it is neither, getArguments throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(PictureFile.class) && file != null) {
                if (!Serializable.class.isAssignableFrom(PictureFile.class)) {
                    valueClass = PictureFile.class;
                    throw new UnsupportedOperationException(valueClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("file", (Serializable) Serializable.class.cast(file));
            } else {
                bundle.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
            }
        }

        if (arguments.containsKey("mystery")) {
            boolean mystery = (Boolean) arguments.get("mystery");
            bundle.putBoolean("mystery", mystery);
        }

        if (arguments.containsKey("newGame")) {
            boolean newGame = (Boolean) arguments.get("newGame");
            bundle.putBoolean("newGame", newGame);
        }

        boolean flag;
        // The two optional flags are always present in the Bundle: the stored value when the key
        // exists, false otherwise. A receiver reading either flag therefore always gets a defined
        // value.
        if (arguments.containsKey("challenge")) {
            flag = (Boolean) arguments.get("challenge");
            bundle.putBoolean("challenge", flag);
        } else {
            bundle.putBoolean("challenge", false);
        }

        if (arguments.containsKey("rotationEnabled")) {
            flag = (Boolean) arguments.get("rotationEnabled");
            bundle.putBoolean("rotationEnabled", flag);
        } else {
            bundle.putBoolean("rotationEnabled", false);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361865;
    }

    public final boolean isChallenge() {
        // Not set by the constructor; defaults to false as in getArguments
        Boolean challenge = (Boolean) this.arguments.get("challenge");
        return challenge != null && challenge;
    }

    public final int getDifficulty() {
        return (Integer) this.arguments.get("difficulty");
    }

    public final PictureFile getFile() {
        return (PictureFile) this.arguments.get("file");
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && GameArgs.class == other.getClass()) {
            GameArgs that = (GameArgs) other;
            HashMap arguments = this.arguments;
            HashMap otherArguments = that.arguments;
            // Each value is compared only after its key presence matches. getDifficulty and
            // getPictureId unbox, so they throw NullPointerException if both maps lack the key.
            if (arguments.containsKey("difficulty") != otherArguments.containsKey("difficulty")) {
                return false;
            } else if (this.getDifficulty() != that.getDifficulty()) {
                return false;
            } else if (arguments.containsKey("pictureId") != otherArguments.containsKey("pictureId")) {
                return false;
            } else if (this.getPictureId() != that.getPictureId()) {
                return false;
            } else if (arguments.containsKey("pictureName") != otherArguments.containsKey("pictureName")) {
                return false;
            } else {
                // Null-safe comparisons: two nulls are equal, and otherwise String.equals or
                // PictureFile.equals decides.
                if (this.getPictureName() != null) {
                    if (!this.getPictureName().equals(that.getPictureName())) {
                        return false;
                    }
                } else if (that.getPictureName() != null) {
                    return false;
                }

                if (arguments.containsKey("file") != otherArguments.containsKey("file")) {
                    return false;
                } else if (this.getFile() != null) {
                    if (!this.getFile().equals(that.getFile())) {
                        return false;
                    }
                } else if (that.getFile() != null) {
                    return false;
                }

                if (arguments.containsKey("mystery") != otherArguments.containsKey("mystery")) {
                    return false;
                } else if (this.isMystery() != that.isMystery()) {
                    return false;
                } else if (arguments.containsKey("newGame") != otherArguments.containsKey("newGame")) {
                    return false;
                } else if (this.isNewGame() != that.isNewGame()) {
                    return false;
                } else if (arguments.containsKey("challenge") != otherArguments.containsKey("challenge")) {
                    return false;
                } else if (this.isChallenge() != that.isChallenge()) {
                    return false;
                } else if (arguments.containsKey("rotationEnabled") != otherArguments.containsKey("rotationEnabled")) {
                    return false;
                } else if (this.isRotationEnabled() != that.isRotationEnabled()) {
                    return false;
                } else {
                    return result;
                }
            }
        } else {
            return false;
        }
    }

    public final boolean isMystery() {
        // Unboxes the stored flag. Unlike isChallenge it has no default and relies on the
        // constructor having stored the key.
        return (Boolean) this.arguments.get("mystery");
    }

    public final boolean isNewGame() {
        return (Boolean) this.arguments.get("newGame");
    }

    public final long getPictureId() {
        return (Long) this.arguments.get("pictureId");
    }

    @Override
    public final int hashCode() {
        int fileHash = 0;
        // Folds the fields in declaration order, adding each value and multiplying by 31, with the
        // id's halves XORed and nulls counted as 0. For difficulty 2 and pictureId 7: (2+31)*31 =
        // 1023, +7 = 1030, *31 = 31930. The name, file and four flags follow, then the action id
        // is added, wrapping on int overflow.
        int result = this.getDifficulty();
        result = (((result + 31) * 31) + (int) (this.getPictureId() ^ this.getPictureId() >>> 32)) * 31;
        int nameHash;
        if (this.getPictureName() != null) {
            nameHash = this.getPictureName().hashCode();
        } else {
            nameHash = 0;
        }

        result = (result + nameHash) * 31;
        if (this.getFile() != null) {
            fileHash = this.getFile().hashCode();
        }

        result = (result + fileHash) * 31;
        result = (result + (isMystery() ? 1 : 0)) * 31;
        result = (result + (isNewGame() ? 1 : 0)) * 31;
        result = (result + (isChallenge() ? 1 : 0)) * 31;
        return ((result + (isRotationEnabled() ? 1 : 0)) * 31) + 2131361865;
    }

    public final String getPictureName() {
        return (String) this.arguments.get("pictureName");
    }

    public final boolean isRotationEnabled() {
        // Not set by the constructor; defaults to false as in getArguments
        Boolean rotationEnabled = (Boolean) this.arguments.get("rotationEnabled");
        return rotationEnabled != null && rotationEnabled;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionMainFragmentToGameFragment(actionId=");
        builder.append(2131361865);
        builder.append("){difficulty=");
        builder.append(this.getDifficulty());
        builder.append(", pictureId=");
        builder.append(this.getPictureId());
        builder.append(", pictureName=");
        builder.append(this.getPictureName());
        builder.append(", file=");
        builder.append(this.getFile());
        builder.append(", mystery=");
        builder.append(this.isMystery());
        builder.append(", newGame=");
        builder.append(this.isNewGame());
        builder.append(", challenge=");
        builder.append(this.isChallenge());
        builder.append(", rotationEnabled=");
        builder.append(this.isRotationEnabled());
        builder.append("}");
        return builder.toString();
    }
}
