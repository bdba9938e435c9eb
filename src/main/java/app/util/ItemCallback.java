/*
 * Receives the results that CacheWriteTask kind 0 delivers, and a notice when TabMediator finds an
 * asset stored compressed.
 */
package app.util;

public interface ItemCallback {
    void onResult(int code, Object object);

    void onCompressedFile();
}
