/*
 * Implements many small callback interfaces in one class, and the type field picks among variants
 * inside several methods. The methods share no state beyond type and need no call order.
 * parseOneDt and parseSettings turn JSON into value holders, filling in defaults for missing keys.
 * The other methods build containers, digests, decoders and caches, write GIF data to a file, or
 * hand a file descriptor to a media retriever.
 */
package app.core;

import app.bytes.GifIO;

import app.cache.ResourceCache;

import app.common.FeatureFlags;
import app.common.ImageResource;

import app.core2.PlatformBridge;

import app.decode.StreamDecoder;

import app.digest.DigestHolder;

import app.error.ErrorRecorder;
import app.error.ErrorType;

import app.failure.ExceptionHandler;
import app.failure.Failure;

import app.fetch.Fetcher;
import app.fetch.FetcherFactory;

import app.gif.GifDrawable;
import app.gif.Payload;

import app.io.EncodeOptions;
import app.io.Encoder;

import app.loader.Decoder;
import app.loader.DecoderFactory;
import app.loader.Key;
import app.loader.Registry;

import app.log.DebugLog;

import app.mapping.Mapper;

import app.observe.Observer;
import app.observe.Subscriber;

import app.report.Reporter;

import app.settings.SettingsData;
import app.settings.SettingsProvider;

import app.tag.Tagged;

import app.trace.StackTraceFilter;

import room.internal.ConversionTracker;
import room.internal.Options;

import app.util.ItemCallback;

import scheduling.IdDuration;

import androidx.work.r_2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.internal.ObjectConstructor;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serving many callback roles. type picks the behaviour in construct, create,
 * setRetrieverSource and toString.
 * Here are its roles that only libraries ran, as they stood in it: an ad SDK's one-dt parser,
 * RxJava's identity function (type 11) and error propagation, Gson's object constructors (types
 * 21, 22), Glide's digest pool (type 7), stream decoder factory, GIF encoder, disk cache factory
 * and video retriever sources (type 9), Crashlytics' settings parser and a Firebase task
 * continuation. The libraries run their own copies and nothing in the game builds these types,
 * so this file stays out of the build. The stack-trace trimming (type 26) stays in SettingsHelper.
 */
public class SettingsHelperLibraryRoles implements ItemCallback,
        FetcherFactory,
        Reporter,
        DecoderFactory,
        Tagged,
        Mapper,
        Encoder,
        Subscriber,
        SuccessContinuation,
        ObjectConstructor,
        ExceptionHandler,
        SettingsProvider,
        StackTraceFilter {
    public static final SettingsHelper DEFAULT = new SettingsHelper(12);
    // 部分方法按 type 选择行为
    public final int type;

    /**
     * type is fixed at construction. Any value not matched in a switch takes its default branch,
     * so type 0 makes construct give a ConcurrentSkipListMap and create give an ArrayList.
     */
    public SettingsHelperLibraryRoles(int type) {
        this.type = type;
    }

    // OneDtParser
    public static IdDuration parseOneDt(String oneDtResponse) {
        // Null or empty input returns the fallback result at once, without reaching the JSON
        // parser.
        if (TextUtils.isEmpty(oneDtResponse)) {
            DebugLog.debug("%s : empty one dt", "OneDTParser");
            return new IdDuration("", -1L);
        }

        try {
            JSONObject data = new JSONObject(oneDtResponse).optJSONObject("data");
            // A result comes only from a data object whose propertyName is onedtid, compared
            // without case. Any other shape falls through to the fallback at the end, and a
            // missing refreshTime gives -1.
            if (data != null && "onedtid".equalsIgnoreCase(data.optString("propertyName", ""))) {
                String onedtid = data.optString("propertyValue", "");
                long timeWindow = data.optLong("refreshTime", -1L);
                return new IdDuration(onedtid, timeWindow);
            }
        } catch (Exception e) {
            ErrorRecorder.record(ErrorType.ONE_DT_PARSE_ERROR, e);
            DebugLog.debug("%s : failed parse one dt", "OneDTParser");
        }
        return new IdDuration("", -1L);
    }

    @Override
    public void onSubscribe(Observer observer) {
        // no-op
    }

    @Override
    public void notifyStart(Observer observer) {
        observer.onStart();
    }

    @Override
    public Object apply(Object object) {
        return object;
    }

    @Override
    public Object propagate(Failure failure) {
        // Rethrows the failure unchecked. Because of the generic return type the throw compiles as
        // an expression; no value is ever returned.
        throw SettingsHelper.<RuntimeException>sneakyThrow(failure);
    }

    @Override
    public Object construct() {
        // Types 21 and 22 give an insertion-ordered map and set; any other type gives a sorted
        // concurrent map.
        switch (type) {
            case 21:
                return new LinkedHashMap<>();
            case 22:
                return new LinkedHashSet<>();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }

    @Override
    public Object create() {
        switch (type) {
            case 7:
                try {
                    // Each call builds a new SHA-256 digest. Every Java platform must provide that
                    // algorithm, so the catch only turns the checked exception into an unchecked
                    // one.
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public Decoder createDecoder(Registry registry) {
        // Looks up the registry entry for Key and InputStream and wraps it in a StreamDecoder.
        return new StreamDecoder(registry.find(Key.class, InputStream.class));
    }

    @Override
    public void onResult(int code, Object value) {
        
    }

    @Override
    public void onCompressedFile() {
        
    } 

    @Override
    public boolean encodeToFile(Object data, File file, EncodeOptions options) {
        ImageResource resource = (ImageResource) data;
        // The casts assume the resource holds a GifDrawable; any other type throws
        // ClassCastException instead of returning false.
        GifDrawable drawable = (GifDrawable) resource.get();

        try {
            // Writing from a read-only view gives the write its own position, so the drawable's
            // buffer position is left as it was.
            GifIO.write(((Payload) drawable.frameLoader.state).source.buffer.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Only IOException is caught. The warning is logged when the tag allows level 5, which
            // is Log.WARN.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public int getEncodingStrategy(EncodeOptions options) {
        return 1;
    }

    @Override
    public Fetcher createCache(ConversionTracker tracker) {
        return new ResourceCache((Context)tracker.storage, (String)tracker.mediaSource, (Options)tracker.campaign, tracker.dataReady);
    }

    @Override
    public SettingsData parseSettings(PlatformBridge bridge, JSONObject json) throws JSONException {
        // Each missing key takes a default: version 0, cache 3600 seconds, rate 10 per minute,
        // backoff base 1.2 and step 60 seconds.
        int version = json.optInt("settings_version", 0);

        int cacheDuration = json.optInt("cache_duration", 3600);
        double baseRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
        int backoffStepDuration = json.optInt("on_demand_backoff_step_duration_seconds", 60);

        r_2 sessionData;
        if (json.has("session")) {
            JSONObject session = json.getJSONObject("session");
            int maxCustomExceptionEvents = session.optInt("max_custom_exception_events", 8);
            sessionData = new r_2(maxCustomExceptionEvents);
        } else {
            // Without a session object the limit still comes out as 8, because optInt on an empty
            // object returns its fallback.
            JSONObject defaultSession = new JSONObject();
            int maxCustomExceptionEvents = defaultSession.optInt("max_custom_exception_events", 8);
            sessionData = new r_2(maxCustomExceptionEvents);
        }

        // features is required: getJSONObject throws JSONException when it is missing, and the
        // method passes that exception on.
        JSONObject features = json.getJSONObject("features");
        boolean collectReports = features.optBoolean("collect_reports", true);
        boolean collectAnrs = features.optBoolean("collect_anrs", false);
        boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);

        long expiresAtMillis;
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at");
        } else {
            long now = System.currentTimeMillis();
            // With no expires_at, the expiry is now plus the cache duration; 3600 seconds gives
            // now plus 3,600,000 ms. The 1000L keeps the product in long arithmetic, so large
            // durations don't overflow int.
            expiresAtMillis = now + cacheDuration * 1000L;
        }

        return new SettingsData(expiresAtMillis, sessionData, featureFlags, baseRate, backoffBase, backoffStepDuration);
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object source) {
        switch (type) {
            case 9: {
                // Type 9 passes the asset descriptor's byte range (start offset and length). Every
                // other type passes a whole ParcelFileDescriptor.
                AssetFileDescriptor descriptor = (AssetFileDescriptor) source;
                retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                return;
            }
            default: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
                retriever.setDataSource(descriptor.getFileDescriptor());
                return;
            }
        }
    }

    @Override
    public Task then(Object result) {
        Void unused = (Void) result;
        // The incoming result is ignored, and the returned task is already complete with TRUE.
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public String toString() {
        switch (type) {
            case 11:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

    // 不声明地抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged whether or not it is
        // checked.
        throw (T) thrown;
    }
}
