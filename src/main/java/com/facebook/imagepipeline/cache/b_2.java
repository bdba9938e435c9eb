package com.facebook.imagepipeline.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import u6.DownloadFactory;

/**
 * The game's loader of a picture bundled in its assets (not a Fresco class; the name is the one
 * PictureLoaderFactory uses). Kind 1: copies the asset into the temporary file, moves it to the
 * target and reports 100 percent, as DownloadFactory's downloads report their progress. A missing
 * temporary file (no cache directory) copies straight to the target.
 */
public final class b_2 implements ObservableOnSubscribe<Integer> {
    public final DownloadFactory loader;
    public final File tempFile;
    public final File target;
    public final String assetPath;
    public final int kind;

    public b_2(DownloadFactory loader, File tempFile, File target, String assetPath, int kind) {
        this.loader = loader;
        this.tempFile = tempFile;
        this.target = target;
        this.assetPath = assetPath;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        File copy = tempFile != null ? tempFile : target;
        try {
            copy.getParentFile().mkdirs();
            target.getParentFile().mkdirs();
            try (InputStream in = loader.application.getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            if (copy != target && !copy.renameTo(target)) {
                throw new IOException("Cannot move " + copy + " to " + target);
            }
            emitter.onNext(100);
            emitter.onComplete();
        } catch (IOException e) {
            copy.delete();
            emitter.tryOnError(e);
        }
    }
}
