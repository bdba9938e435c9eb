/*
 * A single-method callback that receives the WebView whose page load has finished.
 */
package app.webview;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public interface PageFinishedListener {

	void onPageFinished(@NotNull WebView view);
}
