package u6;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import app.jigsaw.core.ScreenMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Drawables, press animations, the tap throttle, the styled toast and picture-file helpers. */
public final class ImageUtils {
    /** Pictures are played at most this many pixels on their longer side. */
    public static final int MAX_PICTURE_SIZE = 2048;
    /** Taps closer together than this are ignored by isNotTooFrequent. */
    public static final long TAP_INTERVAL = 500L;
    public static long lastTapTime;

    public static GradientDrawable createRoundedDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** radii holds the x and y radius of each corner, top-left first. */
    public static GradientDrawable createRoundedDrawableRadii(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createRoundedRect(float[] radii, int color) {
        return createRoundedDrawableRadii(radii, color);
    }

    /** A rounded shape of the given color whose touches show a ripple of rippleColor. */
    public static RippleDrawable createRoundedRipple(float radius, int rippleColor, int color) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), createRoundedDrawable(radius, color),
                createRoundedDrawable(radius, -1));
    }

    /** A transparent rounded shape whose touches show a ripple of rippleColor. */
    public static RippleDrawable createRoundedRippleRadii(float[] radii, int rippleColor) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), null, createRoundedDrawableRadii(radii, -1));
    }

    /** Scales from the centre between the two factors in 100 ms and keeps the end state. */
    public static ScaleAnimation createScaleAnimation(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100L);
        animation.setFillAfter(true);
        return animation;
    }

    /** Like createScaleAnimation, pivoting on the middle of the top edge. */
    public static ScaleAnimation createScaleTopAnimation(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(100L);
        animation.setFillAfter(true);
        return animation;
    }

    /** True when at least TAP_INTERVAL passed since the last tap that passed. */
    public static boolean isNotTooFrequent() {
        long now = SystemClock.elapsedRealtime();
        if (lastTapTime != 0L && now - lastTapTime < TAP_INTERVAL) {
            return false;
        }
        lastTapTime = now;
        return true;
    }

    /** A short toast with the message on a dark rounded background sized by the metrics. */
    public static void showToast(Context context, ScreenMetrics metrics, int messageId) {
        if (context == null) {
            return;
        }
        TextView text = new TextView(context);
        text.setText(messageId);
        text.setTextColor(-1);
        text.setTextSize(0, metrics.scaleToFloat(16));
        text.setGravity(Gravity.CENTER);
        int padding = metrics.scaleIntToInt(16);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setBackgroundDrawable(createRoundedDrawable(metrics.scaleToFloat(20), 0xCC000000));
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** True when the picture file is no larger than MAX_PICTURE_SIZE on either side. */
    public static boolean isImageSized(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return Math.max(options.outWidth, options.outHeight) <= MAX_PICTURE_SIZE;
    }

    /** Scales the picture file down in place so that it fits MAX_PICTURE_SIZE. */
    public static void compressImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        float scale = (float) MAX_PICTURE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            File tmp = new File(path + ".tmp");
            boolean written = false;
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                written = scaled.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
            if (!written || !tmp.renameTo(new File(path))) {
                tmp.delete();
            }
        }
    }

    /** Extracts every entry of the zip stream under outputDir and closes the stream. */
    public static void unzip(InputStream in, String outputDir) throws IOException {
        File root = new File(outputDir);
        String rootPath = root.getCanonicalPath();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(root, entry.getName());
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Zip entry outside output directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
