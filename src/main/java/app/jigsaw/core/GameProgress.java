/*
 * Keeps game progress in several preference files. Two maps of picture paths (thumbnail shown,
 * animation played) are loaded from their preference files in the constructor and are written to
 * memory and disk together on each mark. getProbability reads daily counters from "Settings" and
 * picks a value from one of three tables. startLuckyCountdown keeps the timer's state and
 * remaining time in "Settings", so a later call without force resumes from the stored time.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ui.callbacks.LuckyCountdownTimer;

/**
 * Tracks game progression state including lucky timer,
 * thumbnail display, and probability calculations.
 */
public final class GameProgress {

    /**
     * Table used when the previous day had at most 2 finished pictures. Rows are today's count
     * minus one (0 to 2), and columns are the clamped days without luck.
     */
    public static final float[][] lowProbabilities = new float[][]{
            {0.6f, 0.7f, 0.8f}, {0.7f, 0.8f, 1.0f}, {0.5f, 0.6f, 0.8f}
    };
    /**
     * Table used when the previous day had 3 to 5 finished pictures; it has five rows for today's
     * counts 1 to 5.
     */
    public static final float[][] midProbabilities = new float[][]{
            {0.4f, 0.5f, 0.6f}, {0.5f, 0.6f, 0.7f},
            {0.6f, 0.7f, 0.8f}, {0.4f, 0.5f, 0.6f}, {0.5f, 0.6f, 1.0f}
    };
    /**
     * Table used when the previous day had more than 5 finished pictures; it has nine rows for
     * today's counts 1 to 9.
     */
    public static final float[][] highProbabilities = new float[][]{
            {0.2f, 0.3f, 0.4f}, {0.3f, 0.4f, 0.5f},
            {0.4f, 0.5f, 0.6f}, {0.35f, 0.45f, 0.55f},
            {0.5f, 0.6f, 0.7f}, {0.4f, 0.5f, 0.6f},
            {0.5f, 0.6f, 0.7f}, {0.6f, 0.7f, 0.8f},
            {0.5f, 0.6f, 0.7f}
    };

    public final Random random;
    public final SharedPreferences settingsPrefs;
    public final SharedPreferences showLikePrefs;
    public final ArrayList pendingList = new ArrayList<>();
    public final ArrayList shownList = new ArrayList<>();
    public final SharedPreferences thumbnailPrefs;
    public final SharedPreferences thumbnailAnimPrefs;
    /**
     * Maps a path to a Boolean mirroring "ThumbnailPre", so lookups don't read the preferences.
     */
    public final HashMap thumbnailShown;
    public final HashMap thumbnailAnimShown;
    public final AppConfig channelConfig;

    /**
     * Remaining lucky time in milliseconds; it stays null until startLuckyCountdown reads it.
     */
    public Long luckyLeftTime;
    public LuckyCountdownTimer luckyTimer;

    public GameProgress(Application app, AppConfig config) {
        settingsPrefs = app.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        showLikePrefs = app.getSharedPreferences("ShowLike", Context.MODE_PRIVATE);
        thumbnailPrefs = app.getSharedPreferences("ThumbnailPre", Context.MODE_PRIVATE);
        thumbnailAnimPrefs = app.getSharedPreferences("ThumbnailAnim", Context.MODE_PRIVATE);
        channelConfig = config;
        thumbnailShown = new HashMap();

        // Each stored key is copied with its boolean value, so the map starts with whatever
        // earlier sessions marked.
        Map<String, ?> allEntries = thumbnailPrefs.getAll();
        if (allEntries != null && allEntries.size() > 0) {
            for (String key : allEntries.keySet()) {
                thumbnailShown.put(key, thumbnailPrefs.getBoolean(key, false));
            }
        }

        thumbnailAnimShown = new HashMap();
        Map<String, ?> allAnimEntries = thumbnailAnimPrefs.getAll();
        if (allAnimEntries != null && allAnimEntries.size() > 0) {
            for (String key : allAnimEntries.keySet()) {
                thumbnailAnimShown.put(key, thumbnailAnimPrefs.getBoolean(key, false));
            }
        }

        random = new Random();
    }

    // =========================================================================
    //  ANIMATION & THUMBNAIL TRACKING
    // =========================================================================

    /**
     * Marks that a thumbnail animation has been played for the given path.
     * Returns true (and marks as played) only if not already played before.
     */
    public final boolean markAnimPlayed(String path) {
        try {
            // Returns true when the path is missing or stored as false. Any failure during the
            // lookup or the write, such as unboxing a null value, is swallowed and reported as
            // false.
            if (!thumbnailAnimShown.containsKey(path) || !(Boolean) thumbnailAnimShown.get(path)) {
                thumbnailAnimShown.put(path, true);
                thumbnailAnimPrefs.edit().putBoolean(path, true).apply();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Marks the given path as having been shown for its thumbnail.
     * Returns true only the first time this path is seen.
     */
    public final boolean markThumbnailShown(String path) {
        // Only the presence of the key is checked, so a path stored with false still counts as
        // already shown.
        if (!thumbnailShown.containsKey(path)) {
            thumbnailShown.put(path, true);
            thumbnailPrefs.edit().putBoolean(path, true).apply();
            return true;
        }
        return false;
    }

    // =========================================================================
    //  PROBABILITY & LEVEL SCALING
    // =========================================================================

    /**
     * Calculates the lucky pick probability.
     * The table is chosen by the previous day's finished pictures, the row by
     * today's finished pictures and the column by the days without luck.
     */
    public final float getProbability() {
        // The no-luck column is noLuckyDayCount minus one, clamped to 0..2, and the row is today's
        // count minus one, floored at 0. Example: yesterday 4, today 3, noLucky 5 gives the mid
        // table at row 2, column 2, which is 0.8.
        int yesterdayPics = settingsPrefs.getInt("PreDayFinishPicNum", 0);
        int noLuckyCount;
        int clampedCount;

        if (yesterdayPics <= 2) {
            noLuckyCount = settingsPrefs.getInt("noLuckyDayCount", 0) - 1;
            clampedCount = (noLuckyCount < 0) ? 0 : noLuckyCount;
            if (clampedCount > 2) clampedCount = 2;

            int todayPics = getTodayFinishPicNum();
            int todayClamped = todayPics - 1;
            if (todayClamped < 0) todayClamped = 0;

            if (todayClamped <= 2) {
                return lowProbabilities[todayClamped][clampedCount];
            } else {
                // When today's count is above 3, the low branch returns 0.4, 0.5 or 0.7 by column
                // instead of a table row.
                return clampedCount == 0 ? 0.4f : (clampedCount == 1 ? 0.5f : 0.7f);
            }
        } else if (yesterdayPics > 5) {
            noLuckyCount = settingsPrefs.getInt("noLuckyDayCount", 0) - 1;
            clampedCount = (noLuckyCount < 0) ? 0 : noLuckyCount;
            if (clampedCount > 2) clampedCount = 2;

            int todayPics = getTodayFinishPicNum();
            int todayClamped = todayPics - 1;
            if (todayClamped < 0) todayClamped = 0;

            if (todayClamped <= 8) {
                return highProbabilities[todayClamped][clampedCount];
            } else {
                // When today's count is above 9, the high branch returns 0.7, 0.8 or 1.0 by
                // column.
                if (clampedCount == 0) return 0.7f;
                else if (clampedCount == 1) return 0.8f;
                else return 1.0f;
            }
        } else {
            noLuckyCount = settingsPrefs.getInt("noLuckyDayCount", 0) - 1;
            clampedCount = (noLuckyCount < 0) ? 0 : noLuckyCount;
            if (clampedCount > 2) clampedCount = 2;

            int todayPics = getTodayFinishPicNum();
            int todayClamped = todayPics - 1;
            if (todayClamped < 0) todayClamped = 0;

            if (todayClamped <= 4) {
                return midProbabilities[todayClamped][clampedCount];
            } else {
                // When today's count is above 5, the mid branch returns 0.3, 0.4 or 0.5 by column.
                if (clampedCount == 0) return 0.3f;
                else if (clampedCount == 1) return 0.4f;
                else return 0.5f;
            }
        }
    }

    // =========================================================================
    //  LUCKY TIMER
    // =========================================================================

    public final int getLuckyState() {
        // A value of 1 means the lucky countdown is running; startLuckyCountdown resumes the timer
        // only in that state.
        return settingsPrefs.getInt("luckyState", 0);
    }

    /**
     * Returns today's completed picture count.
     */
    public final int getTodayFinishPicNum() {
        return settingsPrefs.getInt("TodayFinishPicNum", 0);
    }

    /**
     * Checks whether divided mode is enabled in settings.
     */
    public final boolean isDividedMode() {
        // Defaults to true when the setting was never written.
        return settingsPrefs.getBoolean("DividedMode", true);
    }

    /**
     * Starts or resumes the lucky countdown timer.
     * When forceStart is true, resets the timer to the full 2-hour duration.
     */
    public final void startLuckyCountdown(boolean forceStart) {
        // The old timer is cancelled first, so two timers never count down at once.
        if (luckyTimer != null) {
            luckyTimer.cancel();
        }

        SharedPreferences prefs = settingsPrefs;
        if (forceStart) {
            // Writing state 1 before the check below means a forced start also resumes on later
            // unforced calls.
            prefs.edit().putInt("luckyState", 1).apply();
        }

        if (forceStart || getLuckyState() == 1) {
            // Resumes from the stored remaining time; a forced start overwrites it with 7,200,000
            // ms (2 hours) in memory and in preferences.
            luckyLeftTime = settingsPrefs.getLong("luckyLeftTime", 0L);
            if (forceStart) {
                luckyLeftTime = 7200000L;
                settingsPrefs.edit().putLong("luckyLeftTime", 7200000L).apply();
            }

            // With zero or negative remaining time no new timer starts, and luckyTimer keeps the
            // cancelled one, or null.
            if (luckyLeftTime > 0) {
                luckyTimer = new LuckyCountdownTimer(this, luckyLeftTime);
                luckyTimer.start();
            }
        }
    }
}
