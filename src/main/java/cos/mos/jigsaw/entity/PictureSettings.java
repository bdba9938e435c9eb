package cos.mos.jigsaw.entity;

/**
 * Extra state of a picture, stored as JSON (Gson) in PictureData.settingsJson. Album pictures
 * carry their album id and index, challenge pictures their grid (columns by rows, pieces) and save
 * time.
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
    public boolean isSticky;
    /** Marks of the picture for the analytics: one of the famous paintings, a video picture. */
    public boolean famous;
    public boolean video;

    public PictureSettings() {
    }

    public PictureSettings(long albumId) {
        this.albumId = albumId;
    }
}
