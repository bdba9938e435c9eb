/*
 * Sends puzzle, album and ad events to Firebase, through AdRevenueTracker, and to AppsFlyer,
 * keeping running counts in SharedPreferences. logPictureStarted is the main entry: it makes
 * several logClickEvent calls, then either logs PuzzleStarted at once or looks up the album
 * asynchronously with loadAlbumById and passes the result to AlbumPictureConsumer. logClickEvent
 * uses the "Flurry" preferences to log a per-user event once for each key and value. For ad and
 * picture-open counts it reads the AdRevenueTracker's preferences and emits a milestone event when
 * a new count appears in one of that class's static arrays. It also emits _in48h and _in72h
 * variants when the stored installTime is recent enough.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import cos.mos.jigsaw.pojo.PictureInfo;
import app.core2.MultiHelper;
import app.core2.DatabaseQueryCallable;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;
import androidx.room.RoomSQLiteQuery;
import util.TextUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class AnalyticsTracker2 {
    public final CompositeDisposable disposables;
    public final AlbumRepository database;
    public final MainThreadPoster sessionTracker;
    public final BackgroundStore settings;
    public final AdRevenueTracker analyticsLogger;
    public final GameProgress gameState;
    /**
     * Private "Flurry" preferences file holding one boolean flag per key and value concatenation
     * written by logClickEvent.
     */
    public final SharedPreferences prefs;
    public final AppConfig puzzleConfig;
    public final PictureRepository2 repository;

    public AnalyticsTracker2(Application application, AlbumRepository albumRepository, PictureRepository2 repository, BackgroundStore listener, AppConfig appConfig, AdRevenueTracker adRevenueTracker, GameProgress gameState) {
        this.settings = listener;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = application.getApplicationContext().getSharedPreferences("Flurry", 0);
        this.database = albumRepository;
        this.disposables = new CompositeDisposable();
        this.repository = repository;
        // MainThreadPoster receives this before puzzleConfig, analyticsLogger and gameState are
        // assigned, so those fields are still null if it reads them while being built.
        this.sessionTracker = new MainThreadPoster(this);
        this.puzzleConfig = appConfig;
        this.analyticsLogger = adRevenueTracker;
        this.gameState = gameState;
    }

    // Queries the album on a background scheduler and delivers the result on the main thread.
    public final void loadAlbumById(long albumId, Consumer consumer) {
        MultiHelper albumDao = this.database.albumDao;
        // One bind argument is declared, and bindLong's index is 1-based, so the album id fills
        // the single placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JigsawAlbum WHERE id = ?", 1);
        query.bindLong(1, albumId);
        DatabaseQueryCallable callable = new DatabaseQueryCallable(albumDao, query, 5);
        Single single = Single.fromCallable(callable).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        SwitchCallback onError = new SwitchCallback(22);
        Disposable observer = single.observeOn(mainScheduler).subscribe(consumer, onError);
        // Kept in the composite so the pending lookup can be disposed along with any other
        // subscriptions it holds.
        this.disposables.add(observer);
    }

    /**
     * Builds the Firebase form of the puzzle parameters, storing every value as a string, so (name
     * "Kitten", 100, null, true) gives PiecesCount "100", Album "NO_ALBUM" and Rotation "true".
     */
    public static Bundle buildBundle(String name, int piecesCount, String album, boolean rotation) {
        Bundle bundle = new Bundle();
        bundle.putString("Name", name);
        if (album == null) {
            album = "NO_ALBUM";
        }
        bundle.putString("Album", album);
        bundle.putString("PiecesCount", Integer.toString(piecesCount));
        bundle.putString("Rotation", Boolean.toString(rotation));
        return bundle;
    }

    /**
     * Same four keys and null-album fallback as buildBundle, but as a map, so a key change must be
     * made in both methods.
     */
    public static HashMap buildParams(String name, int piecesCount, String album, boolean rotation) {
        HashMap params = new HashMap();
        params.put("Name", name);
        if (album == null) {
            album = "NO_ALBUM";
        }
        params.put("Album", album);
        params.put("PiecesCount", Integer.toString(piecesCount));
        params.put("Rotation", Boolean.toString(rotation));
        return params;
    }

    /**
     * Returns "N", the initial version, a dash and a channel letter, so initialVersion 5 with
     * channelId 2 gives "N5-B", while channel 7 has no letter and gives "N5-7".
     */
    public final String getPuzzleCode() {
        Locale locale = Locale.US;
        AppConfig appConfig = this.puzzleConfig;
        int version = appConfig.initialVersion;
        int channel = appConfig.channelId;
        String channelCode = channel == 1 ? "A" : channel == 2 ? "B" : channel == 3 ? "C" : Integer.toString(channel);
        StringBuilder sb = new StringBuilder("N");
        sb.append(version);
        sb.append("-");
        sb.append(channelCode);
        return sb.toString();
    }

    /**
     * Logs Jigsaw_Click on every call and Jigsaw_User only the first time a key and value pair is
     * seen. Only the exact keys "InterstitialAd" and "VideoAd" also advance an ad counter and
     * check it against milestone arrays.
     */
    public final void logClickEvent(String key, String value) {
        Collections.singletonMap(key, value);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        AdRevenueTracker adRevenueTracker = this.analyticsLogger;
        adRevenueTracker.logFirebaseEvent(bundle, "Jigsaw_Click");
        SharedPreferences trackerPrefs = adRevenueTracker.prefs;
        FirebaseAnalytics firebaseAnalytics = adRevenueTracker.analytics;
        Context context = adRevenueTracker.appContext;
        // No separator is used, so key "AlbumEntered" with value "Cats" is stored as
        // "AlbumEnteredCats".
        String userKey = key + value;
        SharedPreferences flurryPrefs = this.prefs;
        boolean alreadyLogged = flurryPrefs.getBoolean(userKey, false);
        // Logged once per user for each key/value pair
        if (!alreadyLogged) {
            flurryPrefs.edit().putBoolean(userKey, true).apply();
            adRevenueTracker.logFirebaseEvent(bundle, "Jigsaw_User");
        }
        if (key.equals("InterstitialAd")) {
            adRevenueTracker.logCustomEvent("InterstitialAd", value);
            HashMap adParams = new HashMap();
            adParams.put("type", "interstitial");
            AppsFlyerLib.getInstance().logEvent(context, "dd_ad_show", adParams);
            // Read, increment and write back, so the first interstitial is stored and checked as
            // 1; apply updates the in-memory preferences at once and writes to disk in the
            // background.
            int interstitialCount = trackerPrefs.getInt("interstitialCount", 0) + 1;
            trackerPrefs.edit().putInt("interstitialCount", interstitialCount).apply();
            // The plain interstitial milestone goes to Firebase only, while the windowed
            // milestones below go to both AppsFlyer and Firebase.
            if (Arrays.asList(AdRevenueTracker.picOpenCounts).contains(interstitialCount)) {
                Bundle countBundle = new Bundle();
                countBundle.putString("count", interstitialCount + "");
                firebaseAnalytics.logEvent("dd_interstitialAd_" + interstitialCount, countBundle);
            }
            if (Arrays.asList(AdRevenueTracker.levelCounts).contains(interstitialCount)) {
                // A missing installTime reads as 0, so the elapsed time covers the whole epoch and
                // neither window test passes.
                long installTime = trackerPrefs.getLong("installTime", 0L);
                // Within 48 hours of install
                if (System.currentTimeMillis() - installTime <= 172800000) {
                    HashMap countParams = new HashMap();
                    countParams.put("count", interstitialCount);
                    // The AppsFlyer event name is built by TextUtil.wrapNumber, while the Firebase
                    // name is built here as prefix, count and suffix.
                    AppsFlyerLib.getInstance().logEvent(context, TextUtil.wrapNumber(interstitialCount, "dd_interstitialAd_", "_in48h"), countParams);
                    Bundle countBundle = new Bundle();
                    countBundle.putString("count", interstitialCount + "");
                    firebaseAnalytics.logEvent("dd_interstitialAd_" + interstitialCount + "_in48h", countBundle);
                }
                // Within 72 hours of install
                if (System.currentTimeMillis() - installTime <= 259200000) {
                    HashMap countParams = new HashMap();
                    countParams.put("count", interstitialCount);
                    AppsFlyerLib.getInstance().logEvent(context, TextUtil.wrapNumber(interstitialCount, "dd_interstitialAd_", "_in72h"), countParams);
                    Bundle countBundle = new Bundle();
                    countBundle.putString("count", interstitialCount + "");
                    firebaseAnalytics.logEvent("dd_interstitialAd_" + interstitialCount + "_in72h", countBundle);
                }
            }
        }
        if (key.equals("VideoAd")) {
            adRevenueTracker.logCustomEvent("VideoAd", value);
            HashMap adParams = new HashMap();
            adParams.put("type", "video");
            AppsFlyerLib.getInstance().logEvent(context, "dd_ad_show", adParams);
            // Kept under its own "videoCount" key, separate from the interstitial counter.
            int videoCount = trackerPrefs.getInt("videoCount", 0) + 1;
            trackerPrefs.edit().putInt("videoCount", videoCount).apply();
            // Unlike the interstitial case, the plain video milestone is sent to both AppsFlyer
            // and Firebase, and it is checked against picOpenCountsLate.
            if (Arrays.asList(AdRevenueTracker.picOpenCountsLate).contains(videoCount)) {
                HashMap countParams = new HashMap();
                countParams.put("count", videoCount);
                AppsFlyerLib.getInstance().logEvent(context, "dd_videoAd_" + videoCount, countParams);
                Bundle countBundle = new Bundle();
                countBundle.putString("count", videoCount + "");
                firebaseAnalytics.logEvent("dd_videoAd_" + videoCount, countBundle);
            }
            // The windowed video milestones use dayIndexes and the same 48- and 72-hour rules as
            // the interstitial branch.
            if (Arrays.asList(AdRevenueTracker.dayIndexes).contains(videoCount)) {
                long installTime = trackerPrefs.getLong("installTime", 0L);
                if (System.currentTimeMillis() - installTime <= 172800000) {
                    HashMap countParams = new HashMap();
                    countParams.put("count", videoCount);
                    AppsFlyerLib.getInstance().logEvent(context, TextUtil.wrapNumber(videoCount, "dd_videoAd_", "_in48h"), countParams);
                    Bundle countBundle = new Bundle();
                    countBundle.putString("count", videoCount + "");
                    firebaseAnalytics.logEvent("dd_videoAd_" + videoCount + "_in48h", countBundle);
                }
                if (System.currentTimeMillis() - installTime <= 259200000) {
                    HashMap countParams = new HashMap();
                    countParams.put("count", videoCount);
                    AppsFlyerLib.getInstance().logEvent(context, TextUtil.wrapNumber(videoCount, "dd_videoAd_", "_in72h"), countParams);
                    Bundle countBundle = new Bundle();
                    countBundle.putString("count", videoCount + "");
                    firebaseAnalytics.logEvent("dd_videoAd_" + videoCount + "_in72h", countBundle);
                }
            }
        }
    }

    /**
     * Logs PuzzleStarted with the four puzzle values, and also logs AlbumPuzzleStarted only when
     * an album name is known.
     */
    public final void logPuzzleStarted(String name, int piecesCount, String albumName, boolean rotation) {
        HashMap params = buildParams(name, piecesCount, albumName, rotation);
        Bundle bundle = buildBundle(name, piecesCount, albumName, rotation);
        params.toString();
        AdRevenueTracker adRevenueTracker = this.analyticsLogger;
        adRevenueTracker.logFirebaseEvent(bundle, "PuzzleStarted");
        if (albumName != null) {
            Map singletonMap = Collections.singletonMap(albumName, name);
            Bundle albumBundle = new Bundle();
            // The album name is the key and the picture name the value, so album "Cats" with
            // picture "Kitten" logs {"Cats": "Kitten"}.
            albumBundle.putString(albumName, name);
            singletonMap.toString();
            adRevenueTracker.logFirebaseEvent(albumBundle, "AlbumPuzzleStarted");
        }
    }

    /**
     * Goes through logClickEvent, so Jigsaw_User fires only on the first entry into each album
     * name, while Jigsaw_Click fires on every entry.
     */
    public final void logAlbumEntered(String albumName) {
        logClickEvent("AlbumEntered", albumName);
    }

    public final void logPictureStarted(PictureInfo picture, int pieceCount, boolean rotation) {
        // Three click events: the picture name, "Piece_" plus the count (e.g. "Piece_100"), and
        // "Rotation_" plus the flag (e.g. "Rotation_true").
        logClickEvent("PictureStarted", picture.data.name);
        logClickEvent("Difficulty", "Piece_" + pieceCount);
        logClickEvent("Difficulty", "Rotation_" + rotation);
        Long albumId = picture.data.albumId;
        // With no album id the puzzle is logged at once with album "NO_ALBUM". Otherwise the
        // database lookup runs asynchronously, so the counting below does not wait for it.
        if (albumId != null) {
            loadAlbumById(albumId, new AlbumPictureConsumer(this, picture, pieceCount, rotation, 0));
        } else {
            logPuzzleStarted(picture.data.name, pieceCount, null, rotation);
        }
        AdRevenueTracker adRevenueTracker = this.analyticsLogger;
        FirebaseAnalytics firebaseAnalytics = adRevenueTracker.analytics;
        Context context = adRevenueTracker.appContext;
        // The open count is taken from the tracker's in-memory field, not from preferences as the
        // ad counters are, and is then mirrored to "openPicCount".
        int openCount = adRevenueTracker.picOpenCount + 1;
        adRevenueTracker.picOpenCount = openCount;
        SharedPreferences sharedPreferences = adRevenueTracker.prefs;
        sharedPreferences.edit().putInt("openPicCount", openCount).apply();
        // Called after the new count is stored, so it sees the incremented value.
        adRevenueTracker.logTimedPicOpenEvents();
        if (Arrays.asList(AdRevenueTracker.picCountSteps).contains(openCount)) {
            HashMap countParams = new HashMap();
            countParams.put("count", openCount);
            AppsFlyerLib.getInstance().logEvent(context, "dd_open_pic_" + openCount, countParams);
            Bundle countBundle = new Bundle();
            countBundle.putString("count", openCount + "");
            firebaseAnalytics.logEvent("dd_open_pic_" + openCount, countBundle);
        }
        // The same 48- and 72-hour window rules as the ad counters, applied to the picture-open
        // count against dayIndexes.
        if (Arrays.asList(AdRevenueTracker.dayIndexes).contains(openCount)) {
            long installTime = sharedPreferences.getLong("installTime", 0L);
            if (System.currentTimeMillis() - installTime <= 172800000) {
                HashMap countParams = new HashMap();
                countParams.put("count", openCount);
                AppsFlyerLib.getInstance().logEvent(context, TextUtil.wrapNumber(openCount, "dd_open_pic_", "_in48h"), countParams);
                Bundle countBundle = new Bundle();
                countBundle.putString("count", openCount + "");
                firebaseAnalytics.logEvent("dd_open_pic_" + openCount + "_in48h", countBundle);
            }
            if (System.currentTimeMillis() - installTime <= 259200000) {
                HashMap countParams = new HashMap();
                countParams.put("count", openCount);
                AppsFlyerLib.getInstance().logEvent(context, TextUtil.wrapNumber(openCount, "dd_open_pic_", "_in72h"), countParams);
                Bundle countBundle = new Bundle();
                countBundle.putString("count", openCount + "");
                firebaseAnalytics.logEvent("dd_open_pic_" + openCount + "_in72h", countBundle);
            }
        }
    }

    /**
     * Uses the fixed value "All", so Jigsaw_User for "VideoAdAll" fires once per user, while
     * videoCount still rises on every call.
     */
    public final void logVideoAd() {
        logClickEvent("VideoAd", "All");
    }
}
