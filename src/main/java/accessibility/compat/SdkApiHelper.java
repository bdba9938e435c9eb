/*
 * Static wrappers around notification channel, job scheduling, vibration, strict mode and
 * in-memory dex loading calls. Apart from the two empty methods, each method forwards its
 * arguments to a single platform call and returns that call's result unchanged.
 */
package accessibility.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.os.StrictMode;
import android.os.VibrationEffect;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

/** Helpers to interact with Android APIs that may not be available on this device. */
public abstract class SdkApiHelper
{

    /**
     * Returns null when the manager has no channel with this id, just as the platform lookup does.
     */
    public static NotificationChannel getAvailabilityChannel(
            NotificationManager notificationManager)
    {
        return notificationManager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    public static void noOpCheck()
    {
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean storageNotLow)
    {
        builder.setRequiresStorageNotLow((storageNotLow));
    }

    /**
     * The channel id here must match the one getOfflineChannel looks up. The manager only finds
     * the channel after it has been passed to createNotificationChannel.
     */
    public static NotificationChannel createOfflineChannel(int importance)
    {
        return new NotificationChannel(
                "offline_notification_channel", "AdMob Offline Notifications",
                importance);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager)
    {
        return notificationManager.getNotificationChannel(
                "offline_notification_channel");
    }

    public static VibrationEffect createVibration(long milliseconds)
    {
        return VibrationEffect.createOneShot(milliseconds, -1);
    }

    /**
     * The buffer's contents are read as dex bytecode, and the parent loader is asked first for any
     * class it can supply.
     */
    public static InMemoryDexClassLoader createInMemoryDexLoader(
            ByteBuffer buffer, ClassLoader parent)
    {
        return new InMemoryDexClassLoader(buffer, parent);
    }

    public static void noOp()
    {
    }

    /**
     * Changes only this channel object. It has no effect until the channel is handed to the
     * notification manager.
     */
    public static void disableBadge(NotificationChannel channel)
    {
        channel.setShowBadge(false);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow)
    {
        builder.setRequiresBatteryNotLow((batteryNotLow));
    }

    /**
     * Only the builder is changed. The check takes effect once the caller builds the policy and
     * passes it to StrictMode.setThreadPolicy.
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder)
    {
        builder.detectUnbufferedIo();
    }
}
