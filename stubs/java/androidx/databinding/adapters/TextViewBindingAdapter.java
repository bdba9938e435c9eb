// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters library,
// served by no registry).
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * The binding adapter behind android:text.
 */
public class TextViewBindingAdapter {
    /**
     * Sets the text, unless the view already shows the same: a null text counts as equal to an
     * empty one, and plain texts are compared by their characters, so an unchanged value leaves
     * the view (and its cursor and layout) alone.
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
