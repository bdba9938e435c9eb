package cos.mos.jigsaw.entity;

/**
 * Extra state of a picture, stored as JSON (Gson) in PictureData.settingsJson. Album pictures
 * carry their album id and index, challenge pictures their grid (columns by rows, pieces) and save
 * time. A type-6 picture of the content has settings that the lists keep (enabled); with the 100
 * offset (106) it is paid (locked) until it is unlocked.
 */
public final class PictureSettings {
    public long albumId;
    public int index;
    public long timestamp;
    public int columns;
    public int rows;
    public int pieces;
    public boolean premium;
    public boolean locked;
    public boolean enabled;
    public boolean isMarked;
    /** Marks of the picture for the analytics: one of the famous paintings, a video picture. */
    public boolean famous;
    public boolean video;

    public PictureSettings() {
    }

    /** The settings of a type-6 picture of the content, which the lists keep (enabled). */
    public PictureSettings(long albumId) {
        this.albumId = albumId;
        this.enabled = true;
    }
}
