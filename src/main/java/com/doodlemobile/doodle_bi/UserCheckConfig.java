/*
 * Holds the settings for the user-existence check and caches its result, which is loaded lazily
 * from SharedPreferences.
 */
package com.doodlemobile.doodle_bi;

import android.content.SharedPreferences;

import okhttp3.OkHttpClient;

public final class UserCheckConfig {

    public String appKey;
    public String deviceId;
    public String userId;
    public String adId;
    public SharedPreferences prefs;
    public String checkUrl;
    // -1 means not yet read from prefs; 1 is stored for USER_NOT, 2 for USER_EXIST
    public volatile int existenceStatus;

    public OkHttpClient httpClient;

    public static UserCheckConfig instance;

    public static UserCheckConfig getInstance() {
        return instance;
    }

    /**
     * Reads prefs only while the status is -1; a missing key gives 0, so only a stored 1 makes
     * this return false.
     */
    public final boolean isNotNewUser() {
        if (existenceStatus == -1) {
            existenceStatus = prefs.getInt("BI_CHECK_USER_KEY", 0);
        }
        return existenceStatus != 1;
    }
}
