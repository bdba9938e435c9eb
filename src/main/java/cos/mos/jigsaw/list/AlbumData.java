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

    /**
     * Whether the album is an event album: one that the content marked as updated
     * (AlbumSettings.updated), the albums the event list (tag 101) shows.
     */
    public final boolean isEvent() {
        String json = album.settingsJson;
        AlbumSettings settings = json == null ? null : gson.fromJson(json, AlbumSettings.class);
        return settings != null && settings.updated;
    }

    /**
     * The number of days an event album runs. No content field carries it, so it stays 0 and the
     * lists show no days-left label.
     */
    public int totalDays;

    public final int getTotalDays() {
        return totalDays;
    }

    /**
     * The local day (days since 1970) that the gallery's countdown banner counts from: the day the
     * album was listed, as the content gives no start day of its own.
     */
    public int startDay = today();

    /** The current local day, in days since 1970. */
    public final int today() {
        long now = System.currentTimeMillis();
        return (int) ((now + java.util.TimeZone.getDefault().getOffset(now)) / 86400000L);
    }

    /**
     * Days since a challenge album started (ChallengeObserver shows getTotalDays() - passedDays as
     * the days left). Set by whoever knows the start; 0 until then.
     */
    public int passedDays;

    /**
     * The album's ';'-separated hex colours without '#' (0 the challenge screen's background, 1-2
     * the level cards' piece colours, 3-4 the progress grid's). No content field carries them, so
     * this is null and the screens keep their own colours.
     */
    public final String getColors() {
        return null;
    }

    /**
     * The colour list that the gallery hands the challenge screen (ChallengeArgs' colorStr, which
     * must not be null): getColors(), or empty, which leaves the screen's own background.
     */
    public final String getDisplayName() {
        String colors = getColors();
        return colors == null ? "" : colors;
    }

    /**
     * Whether the album's pictures are played from the first one on. No content field marks an
     * album so, and none is.
     */
    public final boolean isOrdered() {
        return false;
    }

    /** The number of pictures the content gives the album (AlbumSettings.number). */
    public final int count() {
        String json = album.settingsJson;
        AlbumSettings settings = json == null ? null : gson.fromJson(json, AlbumSettings.class);
        return settings == null ? 0 : settings.number;
    }

    /** The fewest pictures an album needs to be the gallery's featured album. */
    public int minimum;
}
