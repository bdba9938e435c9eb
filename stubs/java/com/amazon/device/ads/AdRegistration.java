// Stand-in for com.amazon.device.ads.AdRegistration (Amazon Publisher Services SDK): keeps the app key and settings; contacts no server.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static String[] mraidSupportedVersions;
    private static MRAIDPolicy mraidPolicy;
    private static boolean loggingEnabled;

    private final String appKey;
    private final Context context;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey, context);
        }
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions == null ? null : versions.clone();
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    /**
     * Only stores the flag and nothing here logs, whereas the SDK's own call turns on its log
     * output.
     */
    public static void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }
}
