package cos.mos.jigsaw.list;

import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * One entry of a gallery list: a picture or an album, its place in the list and whether it came
 * with the newest content version.
 */
public final class PictureListItem {
    public final int order;
    public final PictureInfo picture;
    public final AlbumData album;
    public final boolean isAlbum;
    public final boolean isNew;
    /** An album's picture count, filled in after the list is built (PictureUpdateTask). */
    public int hintLevel;
    /** Whether the card is the one the list points the player at. */
    public boolean focused;
    /** The day of an album's run that the card shows, 0 when it shows none. */
    public int dayIndex;

    public PictureListItem(int order, PictureInfo picture, AlbumData album, boolean isNew) {
        this.order = order;
        this.picture = picture;
        this.album = album;
        this.isAlbum = album != null;
        this.isNew = isNew;
    }
}
