/*
 * Handles a finished picture. It logs click and background events and sends the PuzzleFinished
 * event, going through an album lookup when the picture belongs to an album. It then raises the
 * saved finish count and fires AppsFlyer and Firebase milestone events for counts listed in
 * AdRevenueTracker's tables, some of them only within a window after install. It ends by counting
 * today's finishes and possibly starting the lucky countdown.
 */
package app.jigsaw.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.MathHelper;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.entity.PictureData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import com.appsflyer.AppsFlyerLib;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

public final class PictureFinishedConsumer implements Consumer {
    public final AnalyticsTracker2 tracker;
    public final int pieces;
    public final boolean rotated;

    public PictureFinishedConsumer(AnalyticsTracker2 t, int p, boolean r) {
        tracker = t;
        pieces = p;
        rotated = r;
    }

    @Override
    public final void accept(Object obj) {
        PictureInfo info = (PictureInfo) obj;
        AnalyticsTracker2 tracker = this.tracker;
        AdRevenueTracker revenue = tracker.analyticsLogger;
        tracker.logClickEvent("PictureFinished", info.data.name);

        StringBuilder sb = new StringBuilder();
        sb.append("theme_");
        // blocking read of the first value of the theme stream
        Observable themeSource = (BehaviorSubject) tracker.settings.backgroundIdStream.primary;
        // A BehaviorSubject replays its latest value to a new subscriber, so this returns at once
        // when a theme is held and otherwise waits for one. The event value is "theme_" followed
        // by that theme.
        Object theme = themeSource.blockingFirst();
        sb.append(theme);
        tracker.logClickEvent("Background", sb.toString());

        PictureData data = info.data;
        // An album picture reports PuzzleFinished only after its album loads, through
        // AlbumPictureConsumer kind 1 with the album name. Other pictures report it here at once
        // with a null album code.
        if (data.albumId != null) {
            AlbumPictureConsumer consumer = new AlbumPictureConsumer(tracker, info, pieces, rotated, 1);
            tracker.loadAlbumById(data.albumId, consumer);
        } else {
            String pieceKey = data.name;
            HashMap<String, Object> paramMap = AnalyticsTracker2.buildParams(pieceKey, pieces, null, rotated);
            Bundle bundle = AnalyticsTracker2.buildBundle(pieceKey, pieces, null, rotated);
            paramMap.toString();
            revenue.logFirebaseEvent(bundle, "PuzzleFinished");
        }

        FirebaseAnalytics firebase = revenue.analytics;
        Context context = revenue.appContext;
        // The count lives on the AdRevenueTracker and is saved as "finishPicCount" before any
        // milestone check, so the first finish is checked as 1.
        int finishCount = revenue.picFinishCount + 1;
        revenue.picFinishCount = finishCount;
        SharedPreferences preferences = revenue.prefs;
        preferences.edit().putInt("finishPicCount", finishCount).apply();

        // Arrays.asList over a table of Integer objects. contains boxes finishCount and compares
        // by value, so a table holding 5 fires "dd_finish_pic_5" on the fifth finish, to both
        // AppsFlyer and Firebase.
        List<Integer> dayIndexList = Arrays.asList(AdRevenueTracker.picCountStepsLate);
        revenue.logLtvEvents();
        revenue.logVideoEvents();

        if (dayIndexList.contains(finishCount)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("count", finishCount);
            AppsFlyerLib.getInstance()
                    .logEvent(context, "dd_finish_pic_" + finishCount, map);
            Bundle bundle = new Bundle();
            bundle.putString("count", finishCount + "");
            firebase.logEvent("dd_finish_pic_" + finishCount, bundle);
        }

        if (finishCount == 10) {
            long installTime = preferences.getLong("installTime", 0L);
            // 259200000 ms is 72 hours (3 × 24 × 3600 × 1000). A missing installTime reads as 0,
            // which makes the difference far larger, so no windowed event fires.
            if (System.currentTimeMillis() - installTime <= 259200000L) {
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("count", finishCount);
                AppsFlyerLib.getInstance()
                        .logEvent(context, "dd_finish_pic_10_in72h" + finishCount, map2);
                Bundle bundle2 = new Bundle();
                bundle2.putString("count", finishCount + "");
                firebase.logEvent("dd_finish_pic_10_in72h" + finishCount, bundle2);
            }
        }

        // 172800000 ms is 48 hours. A finish within 48 hours of install fires both the 48-hour and
        // the 72-hour events; one between 48 and 72 hours fires only the latter.
        if (Arrays.asList(AdRevenueTracker.dayIndexes).contains(finishCount)) {
            long installTime = preferences.getLong("installTime", 0L);
            if (System.currentTimeMillis() - installTime <= 172800000L) {
                HashMap<String, Object> map3 = new HashMap<>();
                map3.put("count", finishCount);
                AppsFlyerLib.getInstance()
                        .logEvent(context, MathHelper.join(finishCount, "dd_finish_pic_", "_in48h"), map3);
                Bundle b3 = new Bundle();
                b3.putString("count", finishCount + "");
                firebase.logEvent("dd_finish_pic_" + finishCount + "_in48h", b3);
            }
            if (System.currentTimeMillis() - installTime <= 259200000L) {
                HashMap<String, Object> map4 = new HashMap<>();
                map4.put("count", finishCount);
                AppsFlyerLib.getInstance()
                        .logEvent(context, MathHelper.join(finishCount, "dd_finish_pic_", "_in72h"), map4);
                Bundle b4 = new Bundle();
                b4.putString("count", finishCount + "");
                firebase.logEvent("dd_finish_pic_" + finishCount + "_in72h", b4);
            }
        }

        // 604800000 ms is 7 days, and this milestone goes only to AppsFlyer.
        if (Arrays.asList(AdRevenueTracker.levelDays).contains(finishCount)) {
            long installTime = preferences.getLong("installTime", 0L);
            if (System.currentTimeMillis() - installTime <= 604800000L) {
                HashMap<String, Object> map5 = new HashMap<>();
                map5.put("count", finishCount);
                AppsFlyerLib.getInstance()
                        .logEvent(context, MathHelper.join(finishCount, "dd_finish_pic_", "_in7days"), map5);
            }
        }

        // Today's count is read through getTodayFinishPicNum and written back plus one as
        // "TodayFinishPicNum".
        tracker.gameState.settingsPrefs.edit()
                .putInt("TodayFinishPicNum", tracker.gameState.getTodayFinishPicNum() + 1).apply();

        // On a day that opened the lucky time, each finished picture may start it, the likelier
        // the more pictures and days without it.
        GameProgress lucky = tracker.gameState;
        if (lucky.settingsPrefs.getBoolean("isOpenLucky", false) && lucky.getLuckyState() == 0
                && lucky.random.nextFloat() < lucky.getProbability()) {
            // A random draw happens only while isOpenLucky is set and the lucky state is 0, and a
            // hit resets "noLuckyDayCount" to 0 before the countdown starts.
            lucky.settingsPrefs.edit().putInt("noLuckyDayCount", 0).apply();
            lucky.startLuckyCountdown(true);
        }
    }
}
