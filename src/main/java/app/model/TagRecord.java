package app.model;

/**
 * One row of the JigsawTagInfo table: a category tag on a picture (picId) or on an album (albumId).
 */
public final class TagRecord {
    public final long id;
    public final int tagId;
    public final Long picId;
    public final Long albumId;

    public TagRecord(int tagId, Long picId, Long albumId) {
        this.id = 0L;
        this.tagId = tagId;
        this.picId = picId;
        this.albumId = albumId;
    }
}
