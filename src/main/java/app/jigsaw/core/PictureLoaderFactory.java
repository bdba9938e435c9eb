/*
 * Resolves where each puzzle picture lives, in a "pics" folder under the app's external files
 * directory, and builds RxJava Observables that make it present there. Each loader tries the same
 * steps in order. It errors when external storage is unavailable and completes empty when the
 * final file already exists. Otherwise it copies from a matching bundled "pictures" asset, or else
 * downloads through DownloadFactory into a temp file in the external cache and on to the final
 * file. createLoader chooses the loaders for a picture, and findLocalPicture reports what is
 * already on disk.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.applovin.impl.G0_2;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.DownloadFactory;
import u6.ImageUtils;
import cos.mos.jigsaw.entity.PictureData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import rx.operators.ConcatMapObservable;

/**
 * Builds loading chains for puzzle pictures from local files, bundled assets
 * or remote sources.
 */
public final class PictureLoaderFactory {
    public final Context context;

    public final AppConfig extras;

    public final DownloadFactory loader;

    public final PictureUrlResolver urls;

    public final AssetManager assets;

    /**
     * Only its parity matters: odd selects the JPG file and URL in createAlternateLoader, and even
     * selects WebP.
     */
    public int sourceToggle = 0;

    /**
     * Filled lazily by findAssetPath with the names in the "pictures" asset folder; null until the
     * first successful listing.
     */
    public HashSet knownAssetNames;


    public PictureLoaderFactory(
            Application app, PictureUrlResolver urls, AppConfig runtimeConfig,
            DownloadFactory downloadFactory) {
        context = app.getApplicationContext();
        assets = context.getAssets();
        this.urls = urls;
        extras = runtimeConfig;
        loader = downloadFactory;
    }

    /**
     * For mystery pictures loads both the picture and its mystery image,
     * otherwise only the picture.
     */
    public final Observable createLoader(PictureInfo pictureInfo) {
        PictureData c = pictureInfo.data;
        String fileName = c.name;

        // Both mapped chains are passed to ConcatMapObservable, main picture first, with the
        // default Flowable buffer size.
        if (c.mystery) {
            Observable loader1 = createNetworkLoader(fileName);
            G0_2 primaryLoader = new G0_2(27);
            Observable flow1 = loader1.map(primaryLoader);

            Observable loader2 = createCacheLoader(fileName);
            G0_2 fallbackLoader = new G0_2(28);
            Observable flow2 = loader2.map(fallbackLoader);

            Observable[] loaders = new Observable[2];
            loaders[0] = flow1;
            loaders[1] = flow2;
            Observable arrayObs = Observable.fromArray(loaders);
            return new ConcatMapObservable(arrayObs, Flowable.bufferSize());
        } else {
            extras.getClass();
            Observable downloadLoader = createNetworkLoader(fileName);
            G0_2 cacheLoader = new G0_2(29);
            return downloadLoader.map(cacheLoader);
        }
    }

    /** Finds best local image file (JPG/WebP) for a picture. */
    public final PictureFile findLocalPicture(PictureInfo pictureInfo) {
        PictureData pictureData = pictureInfo.data;
        PictureFile.File videoFile = null;
        // A mystery picture whose hint is shown counts as present only when its _mys.jpg file
        // exists. That file becomes the second PictureFile entry; otherwise the entry stays null.
        if (pictureData.mystery) {
            if (pictureInfo.shouldShowHint()) {
                File post = getStoredPicture(pictureData.name);
                if (post == null || !post.exists()) {
                    return null;
                }
                videoFile = new PictureFile.File(false, post.getAbsolutePath());
            }
        }
        // JPG is preferred. WebP is checked only when the JPG is missing, and null is returned
        // when neither exists or storage is unavailable.
        File jpg = getPicsJpgFile(pictureData.name);
        if (jpg == null || !jpg.exists()) {
            jpg = getPicsWebpFile(pictureData.name);
            if (jpg == null || !jpg.exists()) {
                return null;
            }
        }
        return new PictureFile(
                new PictureFile.File(false, jpg.getAbsolutePath()), videoFile);
    }

    /** Loads the picture as JPG or WebP, depending on the source toggle. */
    public final Observable createAlternateLoader(String fileName) {
        File file;
        Uri src;
        // For example, sourceToggle 3 targets pics/name.jpg, fetched from picsBaseUri/name.jpg,
        // while 0 or 2 targets the WebP path with the URI from getPictureUri.
        if (sourceToggle % 2 != 0) {
            file = getPicsJpgFile(fileName);
            src = urls.picsBaseUri.buildUpon().appendPath(fileName + ".jpg").build();
        } else {
            file = getPicsWebpFile(fileName);
            src = urls.getPictureUri(fileName);
        }
        // A null file means external storage is unavailable. An existing file means there is
        // nothing to load, so the Observable completes without items.
        if (file == null) {
            return Observable.error(new FileNotFoundException("External storage is unavailable"));
        }
        if (file.exists()) {
            return Observable.empty();
        }
        File tempFile = getTempFile(fileName);
        String assetPath = findAssetPath(fileName, ".webp");
        if (assetPath != null) {
            return Observable.create(
                    new com.facebook.imagepipeline.cache.b_2(loader, tempFile, file, assetPath, 1));
        }
        return this.loader.createDownload(src, tempFile, file);
    }

    /**
     * Treats an existing JPG as done. Otherwise it loads the WebP form, from a bundled asset if
     * one is listed, else from getPictureUri. The temp file may be null when the external cache
     * dir is unavailable.
     */
    public final Observable createNetworkLoader(String fileName) {
        File jpgFile = getPicsJpgFile(fileName);
        if (jpgFile == null || !jpgFile.exists()) {
            File webpFile = getPicsWebpFile(fileName);
            if (webpFile == null) {
                return Observable.error(new FileNotFoundException("External storage is unavailable"));
            }
            if (webpFile.exists()) {
                return Observable.empty();
            }
            File tempFile = getTempFile(fileName);
            String assetPath = findAssetPath(fileName, ".webp");
            if (assetPath != null) {
                return Observable.create(
                        new com.facebook.imagepipeline.cache.b_2(loader, tempFile, webpFile, assetPath, 1));
            }
            Uri uri = urls.getPictureUri(fileName);
            uri.getPath();
            return loader.createDownload(uri, tempFile, webpFile);
        }
        return Observable.empty();
    }

    /**
     * Loads the mystery image to pics/<name>_mys.jpg through a _mys.tmp temp file. It uses a
     * bundled _mys.jpg asset if one is listed, or else the thumbnail URI from getThumbnailUri with
     * false.
     */
    public final Observable createCacheLoader(String fileName) {
        File postFile = getStoredPicture(fileName);
        File tempFile;
        if (postFile == null) {
            return Observable.error(new FileNotFoundException("External storage is unavailable"));
        }
        if (postFile.exists()) {
            return Observable.empty();
        }
        File cacheDir = context.getExternalCacheDir();
        tempFile =
                (cacheDir != null) ? new File(cacheDir, fileName + "_mys.tmp") : null;
        String assetPath = findAssetPath(fileName, "_mys.jpg");
        if (assetPath != null) {
            this.loader.getClass();
            return Observable.create(
                    new com.facebook.imagepipeline.cache.b_2(loader, tempFile, postFile, assetPath, 1));
        }
        return loader.createDownload(urls.getThumbnailUri(fileName, false), tempFile, postFile);
    }

    /**
     * Each path helper returns null when getExternalFilesDir returns null; for example, "pets_230"
     * resolves to pics/pets_230.jpg under that dir.
     */
    public final File getPicsJpgFile(String fileName) {
        File filesDir = context.getExternalFilesDir(null);
        return (filesDir == null) ? null :
                new File(new File(filesDir, "pics"), fileName + ".jpg");
    }

    public final File getStoredPicture(String fileName) {
        File mysPicsDir = context.getExternalFilesDir(null);
        return mysPicsDir == null ? null :
                new File(new File(mysPicsDir, "pics"), fileName + "_mys.jpg");
    }

    public final File getPicsWebpFile(String fileName) {
        File filesDir = context.getExternalFilesDir(null);
        return filesDir == null ? null :
                new File(new File(filesDir, "pics"), fileName + ".webp");
    }

    /**
     * Temp files sit in the external cache dir, apart from the final pics paths; null when that
     * dir is unavailable.
     */
    public final File getTempFile(String fileName) {
        File tempDir = context.getExternalCacheDir();
        return tempDir == null ? null : new File(tempDir, fileName + ".tmp");
    }

    /**
     * Extracts pics/<name>.zip into pics, then deletes the zip whether or not extraction threw;
     * errors are only printed.
     */
    public final void unzipPicture(String fileName) {
        File picsOutputDir = context.getExternalFilesDir(null);
        if (picsOutputDir != null) {
            File picsDir = new File(picsOutputDir, "pics");
            File zipFile = new File(picsDir, fileName + ".zip");
            if (zipFile.exists()) {
                String zipPath = zipFile.getPath();
                String outputPath = picsDir.getPath();
                Exception ex;
                try {
                    File zipCheck = new File(zipPath);
                    if (zipCheck.exists()) {
                        ImageUtils.unzip(new FileInputStream(zipPath), outputPath);
                    }
                } catch (Exception e) {
                    ex = e;
                    ex.printStackTrace();
                }
                zipFile.delete();
            }
        }
    }

    /** Finds local asset path if picture is available as bundled asset. */
    public final String findAssetPath(String fileName, String extension) {
        try {
            // The listing is cached after the first success. When list throws, the cache stays
            // null and the next call lists again.
            if (knownAssetNames == null) {
                String[] list = assets.list("pictures");
                knownAssetNames = new HashSet();
                knownAssetNames.addAll(Arrays.asList((Object[]) list));
            }
            // For "pets_230" with ".webp" the result is "pictures/pets_230.webp" when that asset
            // exists, else null.
            return knownAssetNames.contains(fileName + extension) ?
                    "pictures" + File.separatorChar + fileName + extension : null;
        } catch (IOException ex) {
            return null;
        }
    }
}
