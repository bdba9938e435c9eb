package cos.mos.jigsaw.entity;

/**
 * One row of the JigsawAlbum table. settingsJson is the ext1 column and holds an AlbumSettings as
 * JSON; ext2 and ext3 are spare columns.
 */
public final class AlbumEntity {
    public final long id;
    public final String name;
    public final String displayName;
    public final String cover;
    public final String settingsJson;
    public final String ext2;
    public final String ext3;

    public AlbumEntity(long id, String name, String displayName, String cover, String settingsJson, String ext2, String ext3) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.cover = cover;
        this.settingsJson = settingsJson;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }

    /** ext2 and ext3 stay null. An id of 0 lets the insert pick the id. */
    public AlbumEntity(String name, String displayName, String cover, String settingsJson, long id) {
        this(id, name, displayName, cover, settingsJson, null, null);
    }
}
