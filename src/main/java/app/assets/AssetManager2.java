package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads the game's atlases, Spine skeletons and textures from its assets; a file that is missing
 * or can't be read gives null, which the callers treat as "not loaded". The one instance holds the
 * background regions the HUD shares (set when the game starts).
 */
public final class AssetManager2 {
    private static AssetManager2 instance;

    public TextureAtlas.AtlasRegion background;
    public TextureAtlas.AtlasRegion backgroundInner;

    public static synchronized AssetManager2 instance() {
        if (instance == null) {
            instance = new AssetManager2();
        }
        return instance;
    }

    public static AssetManager2 getInstance() {
        return instance();
    }

    public static TextureAtlas loadAtlas(String path) {
        try {
            FileHandle file = Gdx.files.internal(path);
            if (!file.exists()) {
                return null;
            }
            return new TextureAtlas(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads Spine skeleton data whose attachments come from the atlas. */
    public static SkeletonData loadAnimation(FileHandle file, TextureAtlas atlas) {
        if (atlas == null || file == null || !file.exists()) {
            return null;
        }
        try {
            return new SkeletonJson(atlas).readSkeletonData(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SkeletonData loadSkeletonData(FileHandle file, TextureAtlas atlas) {
        return loadAnimation(file, atlas);
    }

    public static Texture loadTexture(FileHandle file) {
        try {
            return new Texture(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
