/*
 * Holds the Action bodies of the config refresh chains, selected by taskId. Cases 4 and 2 post
 * JSON requests with OkHttp on the calling thread: case 4 fetches the config and stores a newer
 * payload, and case 2 fetches challenge data. Case 0, the fallback started after a failed fetch,
 * parses the bundled config_first.txt asset when no version is stored. Cases 1, 3 and 5 and any
 * unknown id clear the busy flag. Case 6, run when the config fetch completes, starts the
 * challenge chain.
 */
package app.config;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import app.common.ConfigPayload;
import u6.DurationFormat;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.Assets;
import app.jigsaw.core.SwitchCallback;
import app.util.CacheWriteTask;

import cos.mos.jigsaw.CosmosApplication;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigTask implements Action {
  public final int taskId;
  public final ConfigManager manager;

  public ConfigTask(ConfigManager manager, int taskId) {
    this.taskId = taskId;
    this.manager = manager;
  }

  @Override
  public final void run() throws IOException {
    switch (this.taskId) {
      case 0: {
        ConfigManager configManager = this.manager;
        ConfigRepository repository = configManager.repository;
        Integer storedVersion = repository.pictureDao.queryVersion(1L);
        // A null stored version counts as 0, meaning nothing is stored yet; only then is the
        // bundled file read.
        int localVersion = storedVersion == null ? 0 : storedVersion;
        repository.pictureDao.queryVersion(2L);
        if (localVersion == 0) {
          AppConfig settings = configManager.api.settings;
          settings.getClass();
          AssetManager assets = CosmosApplication.appContext.getAssets();

          InputStream inputStream = assets.open("config_first.txt");
          // The buffer is sized by available() and filled by a single read call before the bytes
          // are decoded as UTF-8.
          byte[] temp = new byte[inputStream.available()];
          inputStream.read(temp);
          inputStream.close();
          String content = new String(temp, "utf-8");

          ConfigJsonParser parser = configManager.parser;
          Reader reader = new StringReader(content);
          parser.getClass();
          ConfigPayload payload = ConfigJsonParser.parseResponse(reader);
          // Because localVersion is 0 here, any bundled payload with a positive version is written
          // in one database transaction.
          if (payload.version > localVersion) {
            configManager.database.runInTransaction(new CacheWriteTask(configManager, payload, localVersion, 3));
          }
        }

        return;
      }
      case 1:
        this.manager.subject.onNext(false);
        return;
      case 2: {
        ConfigManager configManager = this.manager;
        ConfigRepository repository = configManager.repository;
        // The last stored challengeVersion, 0 on first run, tells the server which challenge data
        // the client already has.
        int challengeVersion = repository.scheduler.prefs.getInt("challengeVersion", 0);
        RemoteApi api = configManager.api;
        OkHttpClient httpClient = api.httpClient;
        JSONObject requestJson = new JSONObject();

        try {
          requestJson.put("challenge_version", challengeVersion);
          DurationFormat timeUtil = api.executor;
          timeUtil.getClass();
          // tz is the UTC offset in whole hours, truncated by integer division: an offset of +5:30
          // gives 19800000 / 3600000 = 5.
          requestJson.put("tz", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
        } catch (JSONException e) {
          // A JSONException becomes an AssertionError, which fails the chain.
          throw new AssertionError(e);
        }

        requestJson.toString();
        // The RemoteIsTest preference picks the test endpoint instead of the regular one.
        Call call = httpClient.newCall((new Request.Builder()).url(api.prefs.settingsPrefs.getBoolean("RemoteIsTest", false) ? "https://api.puzzle.example/puzzle1" : "https://api.puzzle.example/puzzle").post(RequestBody.create(RemoteApi.JSON_MEDIA_TYPE, requestJson.toString())).header("Content-Type", "application/json").build());

        // execute blocks the current thread, so this task depends on running on the io scheduler.
        String responseBody = call.execute().body().string();

        try {
          JSONObject responseJson = new JSONObject(responseBody);
          int newVersion = responseJson.getInt("challenge_version");
          // A null challenge_data ends the task without changing challengeVersion.
          if (responseJson.isNull("challenge_data")) {
            return;
          }

          JSONArray challengeData = responseJson.getJSONArray("challenge_data");
          // The data is stored in one transaction, and challengeVersion advances only when the
          // array is non-empty. Parsing or storage errors are printed and swallowed here, so they
          // never reach the chain's error handler.
          if (challengeData.length() > 0) {
            configManager.database.runInTransaction(new com.vungle.ads.internal.platform.a_2(14, configManager, challengeData));
            repository.scheduler.prefs.edit().putInt("challengeVersion", newVersion).apply();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        return;
      }
      case 3:
        this.manager.subject.onNext(false);
        return;
      case 4: {
        ConfigManager configManager = this.manager;
        ConfigRepository repository = configManager.repository;
        Integer storedVersion = repository.pictureDao.queryVersion(1L);
        int localVersion = storedVersion == null ? 0 : storedVersion;
        storedVersion = repository.pictureDao.queryVersion(2L);
        int famousVersion = storedVersion == null ? 0 : storedVersion;
        RemoteApi api = configManager.api;
        OkHttpClient httpClient = api.httpClient;
        ApiConfig apiConfig = api.repository;
        JSONObject requestJson = new JSONObject();
        // version 1648 is reported to the server as 0
        int requestVersion = localVersion == 1648 ? 0 : localVersion;

        try {
          requestJson.put("version", requestVersion);
          DurationFormat timeUtil = api.executor;
          timeUtil.getClass();
          requestJson.put("tz", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
          requestJson.put("abtest", apiConfig.prefs.channelId);
          SharedPreferences sharedPreferences = apiConfig.prefs.prefs;
          // initialVersion records the first vcode sent from this install: -1 means unset, so 95
          // is stored and sent. Later runs send the stored value, while nowcode always carries 95.
          int shareVersion = sharedPreferences.getInt("initialVersion", -1);
          if (shareVersion == -1) {
            sharedPreferences.edit().putInt("initialVersion", 95).apply();
            shareVersion = 95;
          }

          requestJson.put("vcode", shareVersion);
          requestJson.put("nowcode", 95);
          api.settings.getClass();
          requestJson.put("submit_coin", api.cache.coinCount);
          requestJson.put("user_id", api.settings.userId);
          Assets settingsStore = apiConfig.settingsStore;
          settingsStore.getClass();
          AppConfig settings = api.settings;
          settings.getClass();
          requestJson.put("famous_version", famousVersion);
        } catch (JSONException e) {
          throw new AssertionError(e);
        }

        requestJson.toString();

        Call call = httpClient.newCall((new Request.Builder()).url(api.prefs.settingsPrefs.getBoolean("RemoteIsTest", false) ? "https://api.puzzle.example/puzzle1" : "https://api.puzzle.example/puzzle").post(RequestBody.create(RemoteApi.JSON_MEDIA_TYPE, requestJson.toString())).header("Content-Type", "application/json").build());

        // try-with-resources closes the response body's reader after parsing, including when
        // parsing throws.
        try (Reader reader = call.execute().body().charStream()) {
          configManager.parser.getClass();
          ConfigPayload payload = ConfigJsonParser.parseResponse(reader);
          int remoteVersion = payload.version;
          // An equal or older remote version leaves the stored data and day counters untouched.
          if (remoteVersion > localVersion) {

            configManager.updateTodayVersion(remoteVersion);
            configManager.database.runInTransaction(new CacheWriteTask(configManager, payload, localVersion, 3));

          }
        }


        return;
      }
      case 5:
        this.manager.subject.onNext(false);
        return;
      case 6: {
        ConfigManager configManager = this.manager;
        Disposable disposable = configManager.refreshDisposable;
        if (disposable != null) {
          disposable.dispose();
        }

        // The challenge fetch runs on io. ResultConsumer 1 sets the flag on subscribe, and
        // ConfigTask 3 clears it on terminate.
        Completable completable = Completable.fromAction(new ConfigTask(configManager, 2)).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        completable = completable.observeOn(mainScheduler);
        ResultConsumer onSubscribe = new ResultConsumer(configManager, 1);
        Completable withSubscribe = completable.doOnSubscribe(onSubscribe);
        ConfigTask onFinish = new ConfigTask(configManager, 3);
        // Completion runs NoOpTask and errors go to SwitchCallback 22; the returned handle
        // replaces refreshDisposable.
        configManager.refreshDisposable = withSubscribe.doOnTerminate(onFinish).subscribe(new NoOpTask(), new SwitchCallback(22));
        return;
      }
      default:
        this.manager.subject.onNext(false);
    }
  }
}
