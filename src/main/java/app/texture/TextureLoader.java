package app.texture;

/** Holds the pixmap loader the game reads its pictures with. */
public final class TextureLoader {
    public final PixmapLoader pixmapLoader;

    public TextureLoader(PixmapLoader pixmapLoader) {
        this.pixmapLoader = pixmapLoader;
    }
}
