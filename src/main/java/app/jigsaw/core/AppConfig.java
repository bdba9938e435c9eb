package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

/**
 * Manages app configuration stored in SharedPreferences.
 * Provides version tracking and unique user identification.
 */
public final class AppConfig {

    public final SharedPreferences prefs;

    /**
     * The user's unique identifier (UUID).
     */
    public final String userId;

    /**
     * The app version at initial installation.
     */
    public final int initialVersion;

    /**
     * The test channel ID (1 or 2).
     */
    public final int channelId;

    /** The application, for its services. */
    public final Application app;

    public AppConfig(Application app) {
        this.app = app;
        prefs = app.getSharedPreferences("TestChannel", 0);

        SharedPreferences userPrefs = app.getSharedPreferences("userId", 0);
        String existing = userPrefs.getString("userId", null);
        // The first run generates a UUID and stores it. Later runs read the stored value, so the
        // random default is discarded.
        if (existing == null) {
            userId = userPrefs.getString("userId", UUID.randomUUID().toString());
            userPrefs.edit().putString("userId", userId).apply();
        } else {
            userId = userPrefs.getString("userId", UUID.randomUUID().toString());
        }

        // -1 marks an unset key. The first run records 95.
        int stored = prefs.getInt("initialVersion", -1);
        if (stored == -1) {
            stored = 95;
            prefs.edit().putInt("initialVersion", stored).apply();
        }
        initialVersion = stored;

        int channel = prefs.getInt("AdChannelId", -1);
        if (channel == -1) {
            // Chosen 50/50 once and persisted. It is not kept in a field.
            channel = Math.random() < 0.5 ? 1 : 2;
            prefs.edit().putInt("AdChannelId", channel).apply();
        }

        int ver = prefs.getInt("currentVersion", -1);
        if (ver == -1) {
            ver = 95;
            prefs.edit().putInt("currentVersion", ver).apply();
        } else if (ver < 95) {
            prefs.edit().putInt("currentVersion", 95).apply();
        }

        int cid = prefs.getInt("ChannelId", -1);
        if (cid == -1) {
            // nextInt(2) returns 0 or 1, so channelId is 1 or 2 and is fixed after the first run.
            cid = 1 + new Random().nextInt(2);
            prefs.edit().putInt("ChannelId", cid).apply();
        }
        channelId = cid;
    }

    /**
     * Checks if this is a high-version channel (initial version 21, channel 2)
     * or if initial version is 22 or above.
     */
    public final boolean isHighVersionChannel() {
        // A first run of this constructor stores 95, which meets the >= 22 condition.
        return (initialVersion == 21 && channelId == 2) || initialVersion >= 22;
    }

    /**
     * Checks if this is the base version channel (version 95, channel 2 only).
     */
    public final boolean isBaseVersionChannel() {
        return initialVersion == 95 && channelId == 2;
    }

    /** Whether the device has a connected network, which opening or buying content needs. */
    public final boolean isNetworkAvailable() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
