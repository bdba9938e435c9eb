/*
 * Thin static wrappers that each forward straight to one platform call: notification channel
 * setup, text auto-sizing and font variation, plus small java.time and java.nio helpers.
 */
package app.jigsaw.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class ApiCompat {
    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    /**
     * Every channel made here has the id "JIGSAW_CHANNEL" and starts at default importance;
     * setHighImportance can raise it.
     */
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(
                "JIGSAW_CHANNEL", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The preset sizes are read as pixels, not scaled units.
     */
    public static void setAutoSizePresets(TextView view, int[] sizes) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(sizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setHighImportance(NotificationChannel channel) {
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setFontVariation(TextView view, String settings) {
        view.setFontVariationSettings(settings);
    }

    public static void setAutoSizeUniform(
            TextView view, int min, int max, int granularity) {
        // min, max and granularity are pixel values as well.
        view.setAutoSizeTextTypeUniformWithConfiguration(
                min, max, granularity, TypedValue.COMPLEX_UNIT_PX);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void createSymlink(Path dest, Path target, FileAttribute[] attrs)
            throws IOException {
        Files.createSymbolicLink(dest, target, attrs);
    }

    /**
     * Keeps only the date part in year-month-day form and drops the time.
     */
    public static String formatIsoDate(LocalDateTime timestamp) {
        return timestamp.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }
}
