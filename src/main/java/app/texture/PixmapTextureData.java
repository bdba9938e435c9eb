/*
 * Keeps a decoded pixmap for one upload at a time. A pixmap given at construction counts as
 * prepared; consumePixmap hands it over once, keeps its size and drops the reference. The next
 * upload must therefore call prepare, which decodes the file again. Meanwhile width, height and
 * format fall back to the kept size and RGBA8888.
 */
package app.texture;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Texture data from a decoded picture. The texture is managed: when the context is lost the file
 * is decoded again through the loader.
 */
public final class PixmapTextureData implements TextureData {
    public final FileHandle file;
    public final PixmapLoader loader;
    public Pixmap pixmap;
    public boolean prepared;
    private int width;
    private int height;

    public PixmapTextureData(FileHandle file, Pixmap pixmap, PixmapLoader loader) {
        this.file = file;
        this.pixmap = pixmap;
        this.loader = loader;
        // With no pixmap given, the first upload must decode the file through prepare.
        this.prepared = pixmap != null;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void prepare() {
        if (prepared) {
            throw new GdxRuntimeException("Already prepared");
        }
        pixmap = loader.load(file);
        prepared = true;
    }

    @Override
    public Pixmap consumePixmap() {
        if (!prepared) {
            throw new GdxRuntimeException("Call prepare() before calling consumePixmap()");
        }
        // Clearing both makes each decoded pixmap go out once, and disposePixmap returning true
        // lets the texture dispose it after upload.
        prepared = false;
        Pixmap result = pixmap;
        // The size is kept so getWidth and getHeight still answer once the pixmap is released.
        width = result.getWidth();
        height = result.getHeight();
        pixmap = null;
        return result;
    }

    @Override
    public boolean disposePixmap() {
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return pixmap == null ? width : pixmap.getWidth();
    }

    @Override
    public int getHeight() {
        return pixmap == null ? height : pixmap.getHeight();
    }

    @Override
    public Pixmap.Format getFormat() {
        return pixmap == null ? Pixmap.Format.RGBA8888 : pixmap.getFormat();
    }

    @Override
    public boolean useMipMaps() {
        return false;
    }

    @Override
    public boolean isManaged() {
        return true;
    }
}
