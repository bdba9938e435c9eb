package app.texture;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import io.github.zumikua.android.AndroidNativeInterface;

/**
 * Decodes a picture file into a pixmap, through the platform's native decoder where it has one
 * (WebP on the device); here libGDX's own decoder reads the file.
 */
public final class PixmapLoader {
    public final AndroidNativeInterface nativeInterface;

    public PixmapLoader(AndroidNativeInterface nativeInterface) {
        this.nativeInterface = nativeInterface;
    }

    public final Pixmap load(FileHandle file) {
        return new Pixmap(file);
    }
}
