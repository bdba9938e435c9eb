package font;

import android.graphics.Typeface;

/**
 * The outcome of a font request: the typeface that loaded (code 0), or the code of the failure
 * (-1 provider not found, -3 font unavailable, or the provider's own result code) and no typeface.
 */
public final class FontResult {
    public final Typeface typeface;
    public final int code;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.code = 0;
    }

    public FontResult(int code) {
        this.typeface = null;
        this.code = code;
    }
}
