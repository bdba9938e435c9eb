package cos.mos.jigsaw.entity;

/**
 * Extra state of an album, stored as JSON (Gson) in AlbumEntity.settingsJson.
 */
public final class AlbumSettings {
    public int number;
    public boolean inTop;
    public boolean hidden;
    /** A top album ("name_N"), which the challenge and top-album lists show. */
    public boolean visible;
    public boolean updated;
    public int updateVersion;
}
