package cos.mos.jigsaw.list;

import com.google.gson.Gson;

import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.AlbumSettings;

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

    /**
     * Whether the album is one that must be bought with coins: an album that the content marked
     * for the top of the list (AlbumSettings.inTop, which the high-version channel sets).
     */
    public final boolean isPaid() {
        String json = album.settingsJson;
        AlbumSettings settings = json == null ? null : gson.fromJson(json, AlbumSettings.class);
        return settings != null && settings.inTop;
    }
}
