/*
 * Builds the navigation action from the album list to the game screen. The constructor fills the
 * arguments map with difficulty 0, newGame false and the given picture id, name, file and mystery
 * flag, and rejects a null name or file; challenge and rotationEnabled are never put there by this
 * code. getArguments() turns the map into a Bundle and writes false for those two absent flags.
 * The getters, equals, hashCode and toString all read the same map, so its keys and boxed types
 * must stay in step across these methods.
 */
package pritato;

import android.os.Bundle;
import android.os.Parcelable;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureFile;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionAlbumPicListFragmentToGameFragment implements NavDirections {

    /**
     * Values must keep the boxed types the casts below expect: Integer, Long, String, PictureFile
     * and Boolean.
     */
    public final HashMap arguments = new HashMap();

    public ActionAlbumPicListFragmentToGameFragment(long pictureId, String pictureName, PictureFile file, boolean mystery) {
        // Boxed as Integer, matching the Integer cast in getArguments() and getDifficulty.
        this.arguments.put("difficulty", 0);
        // Autoboxed to Long because the parameter is long; getArguments() and getPictureId() cast
        // to Long, so an Integer stored under this key would throw ClassCastException there.
        this.arguments.put("pictureId", pictureId);
        if (pictureName == null) {
            throw new IllegalArgumentException("Argument \"pictureName\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("pictureName", pictureName);
        if (file == null) {
            throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("file", file);
        this.arguments.put("mystery", mystery);
        // This constructor always stores false here and the class offers no other way to set it,
        // so instances built through it send newGame=false.
        this.arguments.put("newGame", false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("difficulty")) {
            result.putInt("difficulty", (Integer) this.arguments.get("difficulty"));
        }
        if (this.arguments.containsKey("pictureId")) {
            result.putLong("pictureId", (Long) this.arguments.get("pictureId"));
        }
        if (this.arguments.containsKey("pictureName")) {
            result.putString("pictureName", (String) this.arguments.get("pictureName"));
        }
        if (this.arguments.containsKey("file")) {
            PictureFile file = (PictureFile) this.arguments.get("file");
            // The Parcelable test is on the class, not the instance, so the branch taken is the
            // same for every file; the constructor keeps null out of this key.
            if (Parcelable.class.isAssignableFrom(PictureFile.class)
                    || null == file
            ) {
                result.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
            } else if (Serializable.class.isAssignableFrom(PictureFile.class)) {
                result.putSerializable("file", (Serializable) Serializable.class.cast(file));
            } else {
                throw new UnsupportedOperationException(
                        PictureFile.class.getName() +
                                " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("mystery")) {
            result.putBoolean("mystery", (Boolean) this.arguments.get("mystery"));
        }
        if (this.arguments.containsKey("newGame")) {
            result.putBoolean("newGame", (Boolean) this.arguments.get("newGame"));
        }
        // challenge is not put by the constructor, so this else branch is the normal path and the
        // Bundle carries challenge=false unless the public map is changed.
        if (this.arguments.containsKey("challenge")) {
            result.putBoolean("challenge", (Boolean) this.arguments.get("challenge"));
        } else {
            result.putBoolean("challenge", false);
        }
        if (this.arguments.containsKey("rotationEnabled")) {
            result.putBoolean("rotationEnabled", (Boolean) this.arguments.get("rotationEnabled"));
        } else {
            result.putBoolean("rotationEnabled", false);
        }
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_album_pic_list_fragment_to_game_fragment;
    }

    /**
     * Boolean.TRUE.equals turns a missing key into false instead of unboxing null, matching the
     * default getArguments() writes; getMystery and getNewGame cast directly and rely on the
     * constructor having put their keys.
     */
    public boolean getChallenge() {
        return Boolean.TRUE.equals(this.arguments.get("challenge"));
    }

    public int getDifficulty() {
        return (Integer) this.arguments.get("difficulty");
    }

    @SuppressWarnings("unchecked")
    public PictureFile getFile() {
        return (PictureFile) this.arguments.get("file");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        @SuppressWarnings("unchecked") ActionAlbumPicListFragmentToGameFragment that =
                (ActionAlbumPicListFragmentToGameFragment) other;
        // Each argument is checked for key presence and then value, in the same order as hashCode;
        // the unboxing getters depend on both instances holding those keys, which the constructor
        // ensures.
        if (this.arguments.containsKey("difficulty") !=
                that.arguments.containsKey("difficulty")) {
            return false;
        }
        if (getDifficulty() != that.getDifficulty()) {
            return false;
        }
        if (this.arguments.containsKey("pictureId") !=
                that.arguments.containsKey("pictureId")) {
            return false;
        }
        if (getPictureId() != that.getPictureId()) {
            return false;
        }
        if (this.arguments.containsKey("pictureName") !=
                that.arguments.containsKey("pictureName")) {
            return false;
        }
        if (getPictureName() != null ? !getPictureName().equals(that.getPictureName()) : that.getPictureName() != null) {
            return false;
        }
        if (this.arguments.containsKey("file") !=
                that.arguments.containsKey("file")) {
            return false;
        }
        if (getFile() != null ? !getFile().equals(that.getFile()) : that.getFile() != null) {
            return false;
        }
        if (this.arguments.containsKey("mystery") !=
                that.arguments.containsKey("mystery")) {
            return false;
        }
        if (getMystery() != that.getMystery()) {
            return false;
        }
        if (this.arguments.containsKey("newGame") !=
                that.arguments.containsKey("newGame")) {
            return false;
        }
        if (getNewGame() != that.getNewGame()) {
            return false;
        }
        // Here presence matters on its own: an instance with challenge set to false and one
        // without the key compare unequal, although getChallenge() returns false for both.
        if (this.arguments.containsKey("challenge") !=
                that.arguments.containsKey("challenge")) {
            return false;
        }
        if (getChallenge() != that.getChallenge()) {
            return false;
        }
        if (this.arguments.containsKey("rotationEnabled") !=
                that.arguments.containsKey("rotationEnabled")) {
            return false;
        }
        return getRotationEnabled() == that.getRotationEnabled();
    }

    public boolean getMystery() {
        return (Boolean) this.arguments.get("mystery");
    }

    public boolean getNewGame() {
        return (Boolean) this.arguments.get("newGame");
    }

    public long getPictureId() {
        return (Long) this.arguments.get("pictureId");
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getDifficulty();
        // Folds the 64-bit id into 32 bits as Long.hashCode does; e.g. pictureId 4294967297
        // (2^32+1) XORed with its high half 1 leaves only bit 32 set, and the int cast yields 0.
        result = 31 * result + (int) (getPictureId() ^ (getPictureId() >>> 32));
        result = 31 * result + (getPictureName() != null ? getPictureName().hashCode() : 0);
        result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
        result = 31 * result + (getMystery() ? 1 : 0);
        result = 31 * result + (getNewGame() ? 1 : 0);
        result = 31 * result + (getChallenge() ? 1 : 0);
        result = 31 * result + (getRotationEnabled() ? 1 : 0);
        result = 31 * result + getActionId();
        return result;
    }

    public String getPictureName() {
        return (String) this.arguments.get("pictureName");
    }

    public boolean getRotationEnabled() {
        return Boolean.TRUE.equals(this.arguments.get("rotationEnabled"));
    }

    @Override
    public String toString() {
        return "ActionAlbumPicListFragmentToGameFragment(" +
                "actionId=" + getActionId() +
                "){" +
                "difficulty=" + getDifficulty() +
                ", pictureId=" + getPictureId() +
                ", pictureName=" + getPictureName() +
                ", file=" + getFile() +
                ", mystery=" + getMystery() +
                ", newGame=" + getNewGame() +
                ", challenge=" + getChallenge() +
                ", rotationEnabled=" + getRotationEnabled() +
                "}";
    }
}
