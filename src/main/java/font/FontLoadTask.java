/*
 * Runs one of three font-loading jobs as a Callable, chosen by type. Types 0 and 1 fetch through
 * FontProvider.fetchTypeface, and type 1 also turns any Throwable into a FontResult of -3. Any
 * other type loads through ResourceFonts.load, using the context held by the WeakReference in
 * source.
 */
package font;

import resources.ResourceFonts;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class FontLoadTask implements Callable {
    public final int type;
    public final String key;
    public final Context context;
    public final Object source;
    public final int code;

    public FontLoadTask(String key, Context context, FontRequest request, int code, int type) {
        this.type = type;
        this.key = key;
        this.context = context;
        this.source = request;
        this.code = code;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                return FontProvider.fetchTypeface(this.key, this.context, (FontRequest) this.source, this.code);
            case 1:
                try {
                    return FontProvider.fetchTypeface(this.key, this.context, (FontRequest) this.source, this.code);
                } catch (Throwable th) {
                    // -3 is the same generic failure code that FontProvider returns when no
                    // typeface could be built.
                    return new FontResult(-3);
                }
            default:
                // If the weakly referenced context has been collected, the context passed to the
                // constructor is used instead, so loading can still go ahead.
                Context context = (Context) ((WeakReference) this.source).get();
                if (context == null) {
                    context = this.context;
                }
                return ResourceFonts.load(context, this.code, this.key);
        }
    }

    /**
     * Fixes type at 2, so call always takes the default branch, where source must be the
     * WeakReference stored here.
     */
    public FontLoadTask(WeakReference weakReference, Context context, int code, String key) {
        this.type = 2;
        this.source = weakReference;
        this.context = context;
        this.code = code;
        this.key = key;
    }
}
