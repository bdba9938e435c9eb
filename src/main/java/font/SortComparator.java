package font;

import app.input.Piece;

import cos.mos.jigsaw.entity.AlbumSettings;
import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.Comparator;

/**
 * The game's list orders, chosen by kind. 3 and 4 order the solver's loose border and inner pieces,
 * largest group first. 8 orders award pictures by their index, so equal indexes end up next to
 * each other. 9 and 10 order albums by the number in their title, 9 highest first and 10 lowest
 * first. 11 orders an album's pictures by their place in the album.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 3:
            case 4:
                return Integer.compare(((Piece) second).cells.size(), ((Piece) first).cells.size());
            case 8:
                return Integer.compare(((PictureInfo) first).getQuality(), ((PictureInfo) second).getQuality());
            case 9:
                return Integer.compare(albumNumber((AlbumData) second), albumNumber((AlbumData) first));
            case 10:
                return Integer.compare(albumNumber((AlbumData) first), albumNumber((AlbumData) second));
            default:
                return Integer.compare(((PictureInfo) first).data.albumOrder, ((PictureInfo) second).data.albumOrder);
        }
    }

    /**
     * The number of an album titled "name_N", 0 for an album without settings.
     */
    private static int albumNumber(AlbumData album) {
        String json = album.album.settingsJson;
        AlbumSettings settings = json == null ? null : AlbumData.gson.fromJson(json, AlbumSettings.class);
        return settings == null ? 0 : settings.number;
    }
}
