/*
 * Groups the HTTP client, the settings and the coin cache that the config tasks read when building
 * requests; JSON_MEDIA_TYPE is the body type of both POST requests.
 */
package app.config;

import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GameProgress;

import u6.DurationFormat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class RemoteApi {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  /**
   * settings and prefs are not set by the constructor and must be assigned before the tasks run,
   * since case 4 reads both and case 2 reads prefs.
   */
  public AppConfig settings;

  public final OkHttpClient httpClient;

  public final ApiConfig repository;

  public final CoinManager cache;

  public final DurationFormat executor;

  public GameProgress prefs;

  public RemoteApi(OkHttpClient okHttpClient, DurationFormat myTimeUtil, ApiConfig configRepository, CoinManager coinCacheModule) {
    this.httpClient = okHttpClient;
    this.executor = myTimeUtil;
    this.repository = configRepository;
    this.cache = coinCacheModule;
  }
}
