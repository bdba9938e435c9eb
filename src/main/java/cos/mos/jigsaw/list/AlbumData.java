package cos.mos.jigsaw.list;

import com.google.gson.Gson;

import cos.mos.jigsaw.entity.AlbumEntity;

/**
 * An album as the lists show it: the album row and the content version it was listed under.
 */
public final class AlbumData {
    public static final Gson gson = new Gson();

    public final AlbumEntity album;
    public int version;

    public AlbumData(AlbumEntity album) {
        this.album = album;
    }
}
