/*
 * Fills the accessibility node of a text input with the field's text, hint, placeholder, length
 * limit and error, all read from the wrapped TextInputLayout each time the node is initialized.
 */
package app.ui.animation;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import accessibility.AccessibilityDelegateCompat;
import accessibility.compat.AccessibilityNodeCompat;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat
{
	public final TextInputLayout textInputLayout;

	public TextInputAccessibilityDelegate(TextInputLayout textInputLayout)
	{
		this.textInputLayout = textInputLayout;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeCompat info)
	{
		// The base delegate fills the node first, and the steps after it overwrite the text, hint
		// and error on top of that.
		delegate.onInitializeAccessibilityNodeInfo(host, info.info);
		EditText editText = this.textInputLayout.getEditText();
		CharSequence text = editText != null ? editText.getText() : null;
		CharSequence hint = this.textInputLayout.getHint();
		CharSequence error = this.textInputLayout.getError();
		CharSequence placeholderText = this.textInputLayout.getPlaceholderText();
		int counterMaxLength = this.textInputLayout.getCounterMaxLength();
		CharSequence counterOverflowDesc = this.textInputLayout.getCounterOverflowDescription();
		boolean hasText = !TextUtils.isEmpty(text);
		boolean hasHint = !TextUtils.isEmpty(hint);
		boolean hintActive = this.textInputLayout.F0;
		boolean hasError = !TextUtils.isEmpty(error);
		boolean contentInvalid = hasError || !TextUtils.isEmpty(counterOverflowDesc);
		String hintStr = hasHint ? hint.toString() : "";
		// Typed text wins. Otherwise the hint is used, with the placeholder appended after a comma
		// when F0 is false. Otherwise the placeholder is used alone.
		if (hasText)
			info.setText(text);
		else if (!TextUtils.isEmpty(hintStr))
		{
			info.setText(hintStr);
			if (!hintActive && placeholderText != null)
				info.setText(hintStr + ", " + placeholderText);
		}
		else if (placeholderText != null)
			info.setText(placeholderText);
		
		if (!TextUtils.isEmpty(hintStr))
		{
			int sdk = Build.VERSION.SDK_INT;
			// Nodes below API 26 have no hint field, so the hint is folded into the text instead;
			// for example, text "abc" and hint "Name" give "abc, Name".
			if (sdk >= 26)
				info.setHintText(hintStr);
			else
			{
				CharSequence combined = !hasText ? hintStr : (text + ", " + hintStr);
				info.setText(combined);
			}
			if (sdk >= 26)
				info.info.setShowingHintText(!hasText);
			else
				// below API 26 the showing-hint state goes through boolean property 4
				info.setBooleanProperty(4, !hasText);
		}
		// The max length is reported only when the text length equals counterMaxLength, and -1
		// otherwise; for example, a limit of 10 with 4 characters typed reports -1.
		int length = text != null && text.length() == counterMaxLength ? counterMaxLength : -1;
		info.info.setMaxTextLength(length);
		// When both are set, the error message takes precedence over the counter overflow
		// description.
		if (contentInvalid)
			info.info.setError(hasError ? error : counterOverflowDesc);
		if (editText != null)
			editText.setLabelFor(R.id.textinput_helper_text);
	}
}
