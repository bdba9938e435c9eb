package entity;

/**
 * One row of the AlbumTimestamp table: when an album was last played and whether My Work hides it.
 */
public final class AlbumRow {
    public long id;
    public long albumId;
    public boolean hidden;
    public long timestamp;
}
