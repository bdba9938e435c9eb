/*
 * Pairs the settings store with the app config; the config request reads the channel id and the
 * initialVersion preference from prefs.
 */
package app.config;

import app.jigsaw.core.Assets;
import app.jigsaw.core.AppConfig;

public final class ApiConfig {
  public final AppConfig prefs;

  public final Assets settingsStore;

  public ApiConfig(Assets settingsStoreModule, AppConfig configPrefsModule) {
    this.settingsStore = settingsStoreModule;
    this.prefs = configPrefsModule;
  }
}
