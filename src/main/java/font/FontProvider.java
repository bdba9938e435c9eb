/*
 * Resolves font requests to typefaces. It first checks a 16-entry LRU cache keyed by a
 * caller-supplied string, and otherwise fetches the font files and builds a typeface, reporting
 * failures as integer result codes. The executor, lock and pending-callback map are shared static
 * state. ReplyCallback takes a key's waiting callbacks out of pendingCallbacks under lock and
 * hands each of them the same result.
 */
package font;

import collection.LruCache;
import collection.SimpleMap;
import support.FontFamilyResult;
import support.NamedThreadFactory;
import typefaces.FontHelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontProvider {
    public static final LruCache typefaceCache = new LruCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SimpleMap pendingCallbacks;

    static {
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(1);
        // Core size 0, maximum 1 and allowCoreThreadTimeOut mean at most one worker runs at a
        // time. Extra tasks wait in the unbounded deque, and the worker ends after 10000 ms
        // without work.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(), namedThreadFactory);
        poolExecutor.allowCoreThreadTimeOut(true);
        executor = poolExecutor;
        lock = new Object();
        pendingCallbacks = new SimpleMap();
    }

    /**
     * Result codes: -1 when the provider package is not found, -2 when the fetch status is 1, 1
     * when no entries come back, an entry's own positive code, and -3 for any other status, a
     * negative entry code or a null typeface. style is passed through to createTypeface.
     */
    public static FontResult fetchTypeface(String key, Context context, FontRequest request, int style) {
        LruCache lruCache = typefaceCache;
        Typeface typeface = (Typeface) lruCache.get(key);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            FontFamilyResult familyResult = FontProviderFetcher.fetchFonts(context, request);
            int statusCode = familyResult.statusCode;
            int resultCode = -3;
            if (statusCode == 0) {
                FontFileEntry[] entries = (FontFileEntry[]) familyResult.fonts;
                if (entries == null || entries.length == 0) {
                    resultCode = 1;
                } else {
                    resultCode = 0;
                    // Stops at the first entry with a non-zero code. For example, codes {0, 2, -5}
                    // give 2, while {0, -5} give -3.
                    for (FontFileEntry entry : entries) {
                        int entryCode = entry.resultCode;
                        if (entryCode != 0) {
                            if (entryCode < 0) {
                                resultCode = -3;
                            } else {
                                resultCode = entryCode;
                            }
                            if (resultCode != 0) {
                                break;
                            }
                        }
                    }
                }
            } else if (statusCode == 1) {
                resultCode = -2;
            }
            if (resultCode != 0) {
                return new FontResult(resultCode);
            }
            Typeface created = FontHelper.implementation.createTypeface(context, (FontFileEntry[]) familyResult.fonts, style);
            if (created != null) {
                // Only built typefaces are cached, so a failed key is fetched again on its next
                // call.
                lruCache.put(key, created);
                return new FontResult(created);
            }
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }
}
