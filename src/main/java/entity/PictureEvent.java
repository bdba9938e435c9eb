package entity;

/**
 * One row of the OrderInfo table: the place of a picture or an album (the other id is null) in
 * the gallery, by content version and order.
 */
public final class PictureEvent {
    public final long id;
    public final Long pictureId;
    public final Long albumId;
    public final int version;
    public final int order;

    public PictureEvent(Long pictureId, Long albumId, int version, int order) {
        this.id = 0L;
        this.pictureId = pictureId;
        this.albumId = albumId;
        this.version = version;
        this.order = order;
    }
}
