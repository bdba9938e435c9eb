package cos.mos.jigsaw.entity;

/**
 * Extra state of an album, stored as JSON (Gson) in AlbumEntity.settingsJson.
 */
public final class AlbumSettings {
    public int number;
    public boolean inAlbum;
    public boolean inTop;
    public boolean hidden;
    public boolean visible;
    public boolean updated;
    public int updateVersion;
}
