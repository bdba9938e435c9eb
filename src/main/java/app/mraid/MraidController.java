/*
 * Contract for the MRAID bridge: callers attach a command handler, an error handler and a
 * page-finished observer. They then push property, visibility and consent updates through it.
 */
package app.mraid;

import app.webview.PageFinishedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MraidController {

  void setMraidDelegate(@Nullable CommandHandler delegate);

  void setErrorHandler(@NotNull WebErrorListener handler);

  void setWebViewObserver(@Nullable PageFinishedListener observer);

  void notifyPropertiesChange(boolean isSuccess);

  void setAdVisibility(boolean enable);

  void setConsentStatus(boolean status, @Nullable String networkName, @Nullable String url, @Nullable String window,
                        @Nullable String oldValues);
}
