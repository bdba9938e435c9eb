/*
 * The returned observable does nothing until it is subscribed, then runs on the IO scheduler. A
 * blocking OkHttp call streams the body into the temporary file while progress goes to the
 * emitter. An IOException, including one raised for a bad status or a failed move, deletes the
 * temporary file and ends the stream with an error.
 */
package u6;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads pictures: each download fetches the address into a temporary file, emitting the
 * percentage received, then moves it to its destination and completes.
 */
public final class DownloadFactory {
    public final OkHttpClient client;
    public final Application application;

    public DownloadFactory(OkHttpClient client, Application application) {
        this.client = client;
        this.application = application;
    }

    public final Observable createDownload(Uri source, File tempFile, File destination) {
        return Observable.create(emitter -> {
            Request request = new Request.Builder().url(source.toString()).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-success status or a missing body becomes an IOException, so it takes the
                // same cleanup path as a failed read.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + source);
                }
                // When the length is unknown (zero or negative), every progress value is 0.
                long total = body.contentLength();
                destination.getParentFile().mkdirs();
                tempFile.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[8192];
                    long received = 0;
                    int lastPercent = -1;
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        received += n;
                        // For example, 4096 of 10000 bytes gives 409600 / 10000 = 40 percent; the
                        // long arithmetic keeps the product from overflowing on large files.
                        int percent = total > 0 ? (int) (received * 100 / total) : 0;
                        // Only changes are emitted, so many chunks within one percent step send a
                        // single value.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            emitter.onNext(percent);
                        }
                    }
                }
                // renameTo reports failure by returning false instead of throwing, so the failure
                // is raised here and the catch then deletes the temporary file.
                if (!tempFile.renameTo(destination)) {
                    throw new IOException("Cannot move " + tempFile + " to " + destination);
                }
                emitter.onComplete();
            } catch (IOException e) {
                tempFile.delete();
                // tryOnError does not deliver the error when the subscriber has already disposed.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
