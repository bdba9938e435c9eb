package app.jigsaw.items;

/**
 * One row of the My Work lists: the listed value (an AlbumData on the albums page, a PictureInfo
 * on the in-progress page) and whether it is selected for deletion.
 */
public final class AlbumItem {
    public Object data;
    public boolean selected;
}
