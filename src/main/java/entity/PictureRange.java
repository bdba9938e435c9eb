package entity;

/**
 * One row of the JigsawPictureSubscription table: a picture the player subscribed to, and when.
 */
public final class PictureRange {
    public final long id;
    public final long pictureId;
    public final long timestamp;

    public PictureRange(long pictureId, long timestamp) {
        this.id = 0L;
        this.pictureId = pictureId;
        this.timestamp = timestamp;
    }
}
