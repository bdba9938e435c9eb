/*
 * Callbacks for WebView failures: an error reported with a success flag, an unresponsive render
 * process, and a render process that is gone, the last of which returns a boolean.
 */
package app.mraid;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebErrorListener {

  void onReceivedError(@NotNull String mraidStatePropertyName, boolean isSuccess);

  void onRenderProcessUnresponsive(@Nullable WebView view, @Nullable WebViewRenderProcess renderProcess);

  boolean onWebRenderingProcessGone(@Nullable WebView web, @Nullable Boolean killProcess);

}
