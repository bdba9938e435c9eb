/*
 * Holds one picture row as immutable fields. The long constructor sets every column; the short one
 * delegates to it and leaves the spare ext2 and ext3 null.
 */
package cos.mos.jigsaw.entity;

/**
 * One row of the JigsawPicture table. settingsJson is the ext1 column and holds a PictureSettings
 * as JSON; ext2 and ext3 are spare columns.
 */
public final class PictureData {
    public final long id;
    public final String name;
    public final boolean deleted;
    public final boolean needsAd;
    public final boolean daily;
    public final boolean mystery;
    public final long dailyTimestamp;
    /**
     * A boxed Long, so the column can hold null; unboxing a null albumId into a long would throw
     * NullPointerException.
     */
    public final Long albumId;
    public final int albumOrder;
    public final String settingsJson;
    public final String ext2;
    public final String ext3;

    public PictureData(long id, String name, boolean deleted, boolean needsAd, boolean daily, boolean mystery,
                       long dailyTimestamp, Long albumId, int albumOrder, String settingsJson, String ext2, String ext3) {
        this.id = id;
        this.name = name;
        this.deleted = deleted;
        this.needsAd = needsAd;
        this.daily = daily;
        this.mystery = mystery;
        this.dailyTimestamp = dailyTimestamp;
        this.albumId = albumId;
        this.albumOrder = albumOrder;
        this.settingsJson = settingsJson;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }

    /** ext2 and ext3 stay null. */
    public PictureData(long id, String name, boolean deleted, boolean needsAd, boolean daily, boolean mystery,
                       long dailyTimestamp, Long albumId, int albumOrder, String settingsJson) {
        // Delegates with the same argument order, so callers can skip the spare columns.
        this(id, name, deleted, needsAd, daily, mystery, dailyTimestamp, albumId, albumOrder, settingsJson, null, null);
    }
}
