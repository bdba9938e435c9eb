package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import cos.mos.jigsaw.entity.PictureData;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Resolves picture file paths and URLs.
 * Handles local file, asset, and remote CDN URLs for pictures and thumbnails.
 */
public final class PictureUrlResolver {

    public final Application app;
    public final AssetManager assets;
    public final Uri coversBaseUri;
    public final Uri picsBaseUri;
    public final AppConfig config;
    /**
     * Filled lazily from assets/pictures on the first lookup and shared by both asset helpers.
     */
    public HashSet<String> assetPictureNames;

    public PictureUrlResolver(Application app, AppConfig config) {
        this.app = app;
        this.config = config;
        this.assets = app.getAssets();
        // All remote URIs are built from this base under the "pics" or "covers" segment.
        Uri baseUri = Uri.parse("http://cdn.example/jigsaw/");
        this.picsBaseUri = baseUri.buildUpon().appendPath("pics").build();
        this.coversBaseUri = baseUri.buildUpon().appendPath("covers").build();
    }

    // =========================================================================
    //  COVERS
    // =========================================================================

    /**
     * Resolves the Uri to a category cover image on the remote CDN.
     *
     * @param path the raw path string for the category
     * @return the resolved Uri for the cover image
     */
    public final Uri getCoverUri(String path) {
        // appendPath encodes its argument as one segment, so a '/' in path is escaped rather than
        // creating nested folders.
        return coversBaseUri.buildUpon().appendPath(path).build();
    }

    /**
     * Resolves the Uri to a full picture image on the remote CDN.
     * Uses the _large format for high quality pictures, and plain .webp otherwise.
     *
     * @param name the picture name
     * @return the resolved Uri for the picture image
     */
    public final Uri getPictureUri(String name) {
        // For example, "cat_high_quality" becomes "cat_high_quality_large.webp", and "cat" becomes
        // "cat.webp".
        String fileName = name.contains("_high_quality")
                ? String.format("%s_large.webp", name)
                : String.format("%s.webp", name);
        return picsBaseUri.buildUpon().appendPath(fileName).build();
    }

    // =========================================================================
    //  PICTURE RESOLVERS
    // =========================================================================

    /**
     * Resolves the full picture.
     * Priority: bundled asset -> local file -> thumbnail fallback.
     *
     * @param pictureName the picture name (without extension)
     * @return the URI for the full picture, or falls back to thumbnail
     */
    public final Uri resolveFullPicture(String pictureName) {
        // Priority 1: bundled asset
        Uri assetUri = getAssetFileUri(pictureName + ".webp");
        if (assetUri != null) {
            assetUri.getPath();
            return assetUri;
        }

        // Priority 2: local external file
        Context applicationContext = app.getApplicationContext();
        File local = null;
        File externalFilesDir = applicationContext.getExternalFilesDir(null);
        // When external storage is unavailable the local check is skipped and the thumbnail is
        // used.
        if (externalFilesDir != null) {
            local = new File(new File(externalFilesDir, "pics"),
                    pictureName + ".webp");
        }
        if (local != null && local.exists()) {
            return Uri.fromFile(local);
        }

        // Priority 3: fallback to thumbnail
        return getThumbnailUriFor(pictureName);
    }

    /**
     * Resolves the picture uri for a PictureInfo item.
     * Mystery pictures use the full picture once their hint is gone; others use the thumbnail.
     *
     * @param info the PictureInfo to resolve
     * @return the URI for the appropriate picture size
     */
    public final Uri resolvePictureUri(PictureInfo info) {
        final PictureData pictureData = info.data;
        if (pictureData.mystery) {
            // While its hint is shown, a mystery picture also gets the thumbnail instead of the full
            // picture.
            if (info.shouldShowHint()) {
                return getThumbnailUriFor(pictureData.name);
            }
            return resolveFullPicture(pictureData.name);
        }
        return getThumbnailUriFor(pictureData.name);
    }

    // =========================================================================
    //  THUMBNAILS
    // =========================================================================

    /**
     * Resolves the thumbnail uri for a picture.
     *
     * @param category      the picture name (without extension)
     * @param fromCarousel  whether bundled assets are checked first
     * @return the thumbnail URI
     */
    public final Uri getThumbnailUri(String category, boolean fromCarousel) {
        String fileName = category + "_thumbnail.jpg";

        if (fromCarousel) {
            Uri assetUri = getAssetThumbnailUri(fileName);
            if (assetUri != null) {
                return assetUri;
            }
        }

        File localFile = localThumbnailFile(category);
        if (localFile != null && localFile.exists()) {
            return Uri.fromFile(localFile);
        }

        // Remote thumbnails live under "pics", not "covers".
        return picsBaseUri.buildUpon().appendPath(fileName).build();
    }

    /**
     * Resolves the best thumbnail uri for a PictureInfo item.
     *
     * @param info the PictureInfo to resolve
     * @return the thumbnail URI
     */
    public final Uri resolveThumbnailUri(PictureInfo info) {
        final PictureData pictureData = info.data;
        // Same selection rules as resolvePictureUri.
        if (pictureData.mystery) {
            if (info.shouldShowHint()) {
                return getThumbnailUriFor(pictureData.name);
            }
            return resolveFullPicture(pictureData.name);
        }
        return getThumbnailUriFor(pictureData.name);
    }

    // =========================================================================
    //  PATH HELPERS
    // =========================================================================

    /**
     * Gets the thumbnail uri for a picture.
     * Checks bundled assets, then local storage, then the remote CDN.
     *
     * @param category the picture name
     * @return the thumbnail file Uri, or remote URL
     */
    public final Uri getThumbnailUriFor(String category) {
        // Check asset first
        String assetFile = category + "_thumbnail.jpg";
        Uri assetUri = getAssetFileUri(assetFile);
        if (assetUri != null) {
            return assetUri;
        }

        // Check local file
        File localFile = localThumbnailFile(category);
        if (localFile != null && localFile.exists()) {
            return Uri.fromFile(localFile);
        }

        // Fallback to remote
        return picsBaseUri.buildUpon().appendPath(assetFile).build();
    }

    /**
     * Gets the Uri for a .jpg picture.
     * Checks bundled assets, then the local thumbnail file, then the remote CDN.
     *
     * @param category the picture name
     * @return the picture Uri, or remote URL
     */
    public final Uri getJpgUri(String category) {
        String jpgFile = category + ".jpg";
        Uri assetUri = getAssetThumbnailUri(jpgFile);
        if (assetUri != null) {
            return assetUri;
        }

        // The local step checks <name>_thumbnail.jpg, not <name>.jpg.
        File localFile = localThumbnailFile(category);
        if (localFile != null && localFile.exists()) {
            return Uri.fromFile(localFile);
        }

        return picsBaseUri.buildUpon().appendPath(jpgFile).build();
    }

    /**
     * Gets the resource Uri for a drawable resource ID.
     */
    public final Uri getResourceUri(int resId) {
        return Uri.parse("res://" + app.getPackageName() + "/" + resId);
    }

    /**
     * Gets the local external storage file for a full-size picture.
     * Uses the .webp file unless only the .jpg file exists.
     *
     * @param name the picture name
     * @return the File object, or null if external storage is unavailable
     */
    public final File localPictureFile(String name) {
        Context context = app.getApplicationContext();
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }

        File jpgFile = new File(new File(externalDir, "pics"), name + ".jpg");
        File webpFile = new File(new File(externalDir, "pics"), name + ".webp");

        // The .jpg is returned only when the .webp is missing and the .jpg exists. Otherwise the
        // .webp path is returned even if no file is there.
        if (!webpFile.exists() && jpgFile.exists()) {
            return jpgFile;
        }
        return webpFile;
    }

    /**
     * Gets the share watermark file for a picture.
     *
     * @param pictureName the picture name
     * @return the File object for the watermark picture, or null
     */
    public final File shareWatermarkFile(String pictureName) {
        File externalDir = app.getApplicationContext().getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }
        return new File(new File(externalDir, "pics"),
                pictureName + "_share_watermark.jpg");
    }

    /**
     * Gets the local external storage file for a picture thumbnail.
     *
     * @param path the picture name
     * @return the File object, or null if unavailable
     */
    public final File localThumbnailFile(String path) {
        File externalDir = app.getApplicationContext().getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }
        return new File(new File(externalDir, "pics"), path + "_thumbnail.jpg");
    }

    /**
     * Checks if a file exists as a bundled asset and returns its asset:/// Uri.
     *
     * @param fileName the file name
     * @return the asset Uri, or null if not found
     */
    public final Uri getAssetThumbnailUri(String fileName) {
        try {
            if (assetPictureNames == null) {
                // If list() throws, the set stays null and the next call lists the assets again.
                // After one success, the assets are never listed again.
                String[] files = assets.list("pictures");
                assetPictureNames = new HashSet<>();
                assetPictureNames.addAll(Arrays.asList(files));
            }
            if (assetPictureNames.contains(fileName)) {
                return Uri.parse("asset:///pictures" + File.separatorChar + fileName);
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Checks if a file exists as a bundled asset and returns its file:///android_asset Uri.
     *
     * @param fileName the file name
     * @return the asset file Uri, or null if not found
     */
    public final Uri getAssetFileUri(String fileName) {
        try {
            if (assetPictureNames == null) {
                String[] files = assets.list("pictures");
                assetPictureNames = new HashSet<>();
                assetPictureNames.addAll(Arrays.asList(files));
            }
            if (assetPictureNames.contains(fileName)) {
                return Uri.parse("file:///android_asset/pictures" + File.separatorChar + fileName);
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
