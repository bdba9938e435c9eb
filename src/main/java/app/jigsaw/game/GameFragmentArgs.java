/*
 * Holds the game screen's arguments in a name-keyed map with typed getters over it, plus equals,
 * hashCode and toString built from those getters. Nothing in the class fills the map; entries are
 * put in from outside, through values or its alias arguments.
 */
package app.jigsaw.game;

import cos.mos.jigsaw.pojo.PictureFile;

import java.util.HashMap;

public final class GameFragmentArgs {

  public final HashMap values = new HashMap();
  /** The values, under the name the game screen fills them by. */
  public final HashMap arguments = values;

  /**
   * Each getter casts the stored object to the boxed type and unboxes it. A missing key, or a
   * value of another boxed type such as a Long under difficulty, throws instead of yielding a
   * default.
   */
  public int getDifficulty() {
    return (int) values.get("difficulty");
  }

  public long getPictureId() {
    return (long) values.get("pictureId");
  }

  @SuppressWarnings("WeakerAccess")
  public String getPictureName() {
    return (String) values.get("pictureName");
  }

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

  @SuppressWarnings("WeakerAccess")
  public boolean getChallenge() {
    // Unlike getChallenge in ActionGameFragmentSelfArgs, which reads absence as false, this getter
    // needs the entry present.
    return (boolean) values.get("challenge");
  }

  public boolean getRotationEnabled() {
    return (boolean) values.get("rotationEnabled");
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
    GameFragmentArgs that = (GameFragmentArgs) object;
    // equals, hashCode and toString all go through the getters. Every entry of a primitive type
    // must therefore be in the map before they are called, including when both maps lack the same
    // key.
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
    // Mixes the high and low 32 bits of the id; for 4294967297 both halves are 1 and the term is
    // 0.
    result = 31 * result + (int) (getPictureId() ^ (getPictureId() >>> 32));
    result = 31 * result + (getPictureName() != null ? getPictureName().hashCode() : 0);
    result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
    result = 31 * result + (getMystery() ? 1 : 0);
    result = 31 * result + (getNewGame() ? 1 : 0);
    result = 31 * result + (getChallenge() ? 1 : 0);
    result = 31 * result + (getRotationEnabled() ? 1 : 0);
    // No action id is mixed in here, unlike the navigation argument classes, so the result depends
    // on the eight entries alone.
    return result;
  }

  @Override
  public String toString() {
    return "GameFragmentArgs{"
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
