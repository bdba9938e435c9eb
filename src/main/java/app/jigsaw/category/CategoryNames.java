package app.jigsaw.category;

/**
 * Shared constants of the screens and the board: the category tags with their names and keys, the
 * gallery's tag pages, month names, prices and colours, and the status-bar inset that
 * WindowInsetsListener keeps up to date.
 */
public final class CategoryNames {

    /** Tag id of the albums category. */
    public static final int ALBUMS = 100;
    /** Tag id of the events category. */
    public static final int EVENTS = 101;

    /** Keys of the tags 0..23, as the analytics and the category list name them. */
    public static final String[] keys = {
        "all", "animal", "nature", "flower", "food", "art", "building", "travel",
        "holiday", "ocean", "vehicle", "fantasy", "cute", "landscape", "city", "bird",
        "sport", "winter", "summer", "night", "pattern", "still_life", "famous", "other"
    };

    /** Display names of the tags 0..23, in the order of keys. */
    public static final String[] tagNames = {
        "All", "Animals", "Nature", "Flowers", "Food", "Art", "Buildings", "Travel",
        "Holidays", "Ocean", "Vehicles", "Fantasy", "Cute", "Landscapes", "Cities", "Birds",
        "Sports", "Winter", "Summer", "Night", "Patterns", "Still Life", "Famous", "Other"
    };

    /** The 24 entries of the categories screen: albums, events, then the tags 1..22. */
    public static final int[] ids = {
        ALBUMS, EVENTS, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22
    };

    /** The tag of each gallery page; page 0 shows every picture. */
    public static final int[] tagIds = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    /** Number of gallery pages. */
    public static final int count = 18;

    /** Tags that the picture picker never recommends from. */
    public static final int[] excludedTags = {0, EVENTS, ALBUMS};

    public static final String[] monthNames = {
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    };

    /** Titles of the month groups of the daily list, indexed by the group's kind (its month). */
    public static final String[] names = monthNames;

    /** Year and month of the newest daily group, set while the daily list is built. */
    public static int currentYear;
    public static int currentMonth;

    /** Number of daily pictures preloaded; all of the newest group. */
    public static final int ALL = Integer.MAX_VALUE;

    /** Unused default index of the coin dialogs. */
    public static final int DEFAULT_INDEX = 0;

    /** Coins granted by a plain daily reward. */
    public static final int baseCoins = 10;

    /** Price of one picture of an album; an empty album costs 800. */
    public static final int value = 50;

    /** First day of an album's run. */
    public static final int first = 1;

    /** Height of the status bar (or cutout) above the content, in pixels. */
    public static int topInset;

    /** Scale of the board's drawing units. */
    public static float baseScale = 1f;

    /** Background ids of the background picker, in list order. */
    public static final Integer[] backgroundIds = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
    };

    /** Theme index of each entry of the theme list. */
    public static final int[] indices = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
    };

    /** Colours of the challenge progress bar and of a level's pieces. */
    public static final int startColor = 0xFF9F6CF2;
    public static final int endColor = 0xFF7129E3;
    public static final int defaultPieceStart = 0xFFFFC15E;
    public static final int defaultPieceEnd = 0xFFFF8A3D;

    private CategoryNames() {
    }

    /** The display name of a tag id; albums and events by name, unknown ids as "Unknown". */
    public static String getName(int id) {
        if (id == ALBUMS) {
            return "Albums";
        }
        if (id == EVENTS) {
            return "Events";
        }
        return id >= 0 && id < tagNames.length ? tagNames[id] : "Unknown";
    }

    /** The analytics key of a tag id. */
    public static String nameOf(int id) {
        if (id == ALBUMS) {
            return "albums";
        }
        if (id == EVENTS) {
            return "events";
        }
        return id >= 0 && id < keys.length ? keys[id] : "unknown";
    }
}
