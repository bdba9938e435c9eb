package device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device and app facts that DoodleBI gathers once at start and hands to the event reporter. The
 * fields are written under the class lock.
 */
public abstract class CursorUtil {
    public static Context appContext;
    public static String deviceName;
    public static String deviceModel;
    public static String manufacturer;
    public static String osVersion;
    public static String deviceVersion;
    public static String deviceType;
    public static String installDate;
    public static int totalMemoryGb;
    public static int largeMemoryClass;
    public static boolean is64Bit;

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
