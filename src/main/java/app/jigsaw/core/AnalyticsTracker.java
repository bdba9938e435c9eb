/*
 * Builds analytics event maps and sends them through DoodleBI via logEvent2, which prints and
 * swallows any exception. Most events describe the picture in currentPicture, so callers set
 * currentPicture, fresh, pieceCount, adPoint, startAttribution and startLocation before tracking.
 * Coin, interaction and paint-start events are dropped while currentPicture is null, while ad-show
 * events fall back to placeholder picture fields. Picture fields come from the picture's data, the
 * featured-id list and getPaintAlbum, and balances are read from the shared wallet, hint store and
 * board at call time. The constructor reports an experiment segment until the abTest flag in the
 * "PointBI" preferences is set.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import com.doodlemobile.doodle_bi.DoodleBI;

import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.entity.PictureSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Logs gameplay analytics events to DoodleBI: ad impressions, coin collection
 * and use, interactions and puzzle starts.
 */
public final class AnalyticsTracker {
    public final SharedPreferences prefs;
    public final SoundManager adCollector;
    public final GameProgress board;
    public final HintStore hints;
    public final CoinManager wallet;
    /**
     * Fixed picture names that isTopPaint counts as top paints, compared exactly against
     * data.name.
     */
    public final ArrayList featuredPaintIds;
    /**
     * Picture the events describe; while null, trackAdShow is the only tracking method that still
     * logs.
     */
    public PictureInfo currentPicture;
    /**
     * Placement tag sent as ad_point; "earn_reward" and "daily_reward" make trackAdShow drop
     * picture details, and "paint_start" may be reported as "continue".
     */
    public String adPoint = "";
    public boolean fresh = false;
    /**
     * Returned by getPaintAlbum as paint_album whenever the picture counts as album-backed; stays
     * empty until a caller sets it.
     */
    public String abVariant = "";
    public String startAttribution = "";
    /**
     * Sent as start_location; -1 remains until a caller stores a real location.
     */
    public int startLocation = -1;
    /**
     * Sent as piece_count by coin events; trackPaintStart takes its own argument and does not
     * update this field.
     */
    public int pieceCount = 0;
    /**
     * Written by trackPaintStart and compared with "continue" in trackAdShow, so ad events see
     * only the start type of the most recent paint start.
     */
    public String startType = "";

    public AnalyticsTracker(
            Application app, SoundManager collector, GameProgress board, HintStore hints,
            CoinManager wallet) {
        featuredPaintIds = new ArrayList<>(
                Arrays.asList("landmarks_24", "pets_230", "transport_437", "animals_426", "food_438",
                        "flowers_31", "food_440", "birds_442", "art_48", "animals_441", "animals_432",
                        "scenery_100", "pets_46", "animals_428", "landmarks_28", "pattern_14",
                        "scenery_424", "transport_433"));
        prefs = app.getApplicationContext().getSharedPreferences("PointBI", 0);
        adCollector = collector;
        this.board = board;
        this.hints = hints;
        this.wallet = wallet;
        // The channel picks the variance label below: 3 gives "C", 2 gives "B", and any other
        // value, such as 0 or 5, gives "A".
        int c = wallet.deviceConfig.channelId;
        // The flag is written only after the event is sent, so returning here means an earlier
        // construction already reported the segment.
        if (prefs.getBoolean("abTest", false)) {
            return;
        }
        // Reports the user's experiment segment once.
        String val = c == 3 ? "C" : c == 2 ? "B" : "A";
        HashMap<String, Object> data = new HashMap<>();
        data.put("variance", val);
        data.put("experiment", "segment");
        logEvent2("abTest", data);
        // logEvent2 swallows failures, so the flag is set even when the event was not delivered,
        // and the segment is not sent again.
        prefs.edit().putBoolean("abTest", true).apply();
    }

    /**
     * Logs an event to DoodleBI; failures are only printed.
     */
    public static void logEvent2(String eventName, HashMap<String, Object> data) {
        try {
            DoodleBI instance = DoodleBI.getInstance();
            // While DoodleBI has no instance, the event is dropped without any output.
            if (instance != null) {
                instance.logEvent(eventName, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns abVariant for a picture with a local copy, or one whose settings JSON parses to an
     * albumId above 0; otherwise "none". For example, missing settings JSON or albumId 0 both give
     * "none". The JSON is parsed again on every call.
     */
    public final String getPaintAlbum(PictureInfo d) {
        if (d.hasLocalCopy()) {
            return this.abVariant;
        }
        String json = d.data.settingsJson;
        if (json == null) {
            return "none";
        }
        PictureSettings settings = PictureInfo.gson.fromJson(json, PictureSettings.class);
        if (settings != null && settings.albumId > 0L) {
            return this.abVariant;
        }
        return "none";
    }

    /**
     * A null picture is never top; otherwise membership is by exact name.
     */
    public final boolean isTopPaint(PictureInfo pictureInfo) {
        return pictureInfo != null &&
                this.featuredPaintIds.contains(pictureInfo.data.name);
    }

    /**
     * Unlike the other tracking methods, this logs even without a current picture. ecpi is sent as
     * the float given.
     */
    public final void trackAdShow(String adType, float ecpi, String adProvider) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("ad_type", adType);
        eventData.put("ad_point", adPoint);
        eventData.put("ecpi", ecpi);
        eventData.put("ad_provider", adProvider);
        // Reward placements are not tied to the puzzle, so they get the same placeholder picture
        // fields as a missing picture.
        if (currentPicture == null || adPoint.equals("earn_reward") ||
                adPoint.equals("daily_reward")) {
            eventData.put("paintID", "none");
            eventData.put("paint_is_top", Boolean.FALSE);
            eventData.put("paint_is_famous", Boolean.FALSE);
            eventData.put("paint_is_fresh", Boolean.FALSE);
            eventData.put("paint_is_daily", Boolean.FALSE);
            eventData.put("paint_is_video", Boolean.FALSE);
            eventData.put("paint_is_mystery", Boolean.FALSE);
        } else {
            eventData.put("paintID", currentPicture.data.name);
            eventData.put("paint_is_top", this.isTopPaint(currentPicture));
            eventData.put("paint_is_famous", currentPicture.isFamous());
            eventData.put("paint_is_fresh", fresh);
            eventData.put("paint_is_daily", currentPicture.data.daily);
            eventData.put("paint_is_video", currentPicture.isVideo());
            eventData.put("paint_is_mystery", currentPicture.data.mystery);
            // A "paint_start" ad after a start of type "continue" is reported under ad_point
            // "continue"; only the map entry is overwritten, and adPoint keeps its value.
            if (startType.equals("continue")) {
                if (this.adPoint.equals("paint_start")) {
                    eventData.put("ad_point", "continue");
                }
            }
        }
        logEvent2("ad_show", eventData);
        eventData.toString();
    }

    /**
     * Does nothing while currentPicture is null, even for global collections that would not use
     * it. With isGlobal, picture fields are placeholders and piece_count is 0. coin_count is the
     * wallet balance read when the event is logged.
     */
    public final void trackCoinCollect(int amount, String attribution, boolean isGlobal) {
        if (currentPicture != null) {
            HashMap<String, Object> eventData = new HashMap<>();
            if (isGlobal) {
                eventData.put("paintID", "none");
                eventData.put("paint_is_top", Boolean.FALSE);
                eventData.put("paint_is_famous", Boolean.FALSE);
                eventData.put("paint_is_fresh", Boolean.FALSE);
                eventData.put("paint_is_daily", Boolean.FALSE);
                eventData.put("paint_is_video", Boolean.FALSE);
                eventData.put("paint_is_mystery", Boolean.FALSE);
                eventData.put("piece_count", 0);
                eventData.put("paint_album", "none");
            } else {
                eventData.put("paintID", currentPicture.data.name);
                eventData.put("paint_is_top", this.isTopPaint(currentPicture));
                eventData.put("paint_is_famous", currentPicture.isFamous());
                eventData.put("paint_is_fresh", fresh);
                eventData.put("paint_is_daily", currentPicture.data.daily);
                eventData.put("paint_is_video", currentPicture.isVideo());
                eventData.put("paint_is_mystery", currentPicture.data.mystery);
                eventData.put("piece_count", pieceCount);
                eventData.put("paint_album", this.getPaintAlbum(currentPicture));
            }
            eventData.put("collect_amount", amount);
            eventData.put("collect_attribution", attribution);
            eventData.put("coin_count", wallet.coinCount);
            logEvent2("coin_collect", eventData);
            eventData.toString();
        }
    }

    /**
     * Same guard and picture fields as trackCoinCollect. anyAlbum replaces the album argument with
     * "none" in album_name.
     */
    public final void trackCoinUse(String album, int amount, boolean isGlobal, boolean anyAlbum, String attribution) {
        if (currentPicture != null) {
            HashMap<String, Object> eventParams = new HashMap();
            if (isGlobal) {
                eventParams.put("paintID", "none");
                eventParams.put("paint_is_top", false);
                eventParams.put("paint_is_famous", false);
                eventParams.put("paint_is_fresh", false);
                eventParams.put("paint_is_daily", false);
                eventParams.put("paint_is_video", false);
                eventParams.put("paint_is_mystery", false);
                eventParams.put("piece_count", 0);
                eventParams.put("paint_album", "none");
            } else {
                eventParams.put("paintID", currentPicture.data.name);
                eventParams.put("paint_is_top", this.isTopPaint(currentPicture));
                eventParams.put("paint_is_famous", currentPicture.isFamous());
                eventParams.put("paint_is_fresh", fresh);
                eventParams.put("paint_is_daily", this.currentPicture.data.daily);
                eventParams.put("paint_is_video", this.currentPicture.isVideo());
                eventParams.put("paint_is_mystery", this.currentPicture.data.mystery);
                eventParams.put("piece_count", pieceCount);
                eventParams.put("paint_album", this.getPaintAlbum(this.currentPicture));
            }
            if (anyAlbum) {
                eventParams.put("album_name", "none");
            } else {
                eventParams.put("album_name", album);
            }
            eventParams.put("used_amount", amount);
            eventParams.put("used_attribution", attribution);
            eventParams.put("coin_count", wallet.coinCount);
            logEvent2("coin_used", eventParams);
            eventParams.toString();
        }
    }

    /**
     * Skipped while currentPicture is null. isPreProcessed swaps the picture details for
     * placeholders, and action is sent as ui_name.
     */
    public final void trackInteraction(int interactionType, String action, boolean isPreProcessed) {
        if (currentPicture != null) {
            HashMap<String, Object> eventData = new HashMap();
            if (isPreProcessed) {
                eventData.put("paintID", "none");
                eventData.put("paint_is_top", Boolean.FALSE);
                eventData.put("paint_is_famous", Boolean.FALSE);
                eventData.put("paint_is_fresh", Boolean.FALSE);
                eventData.put("paint_is_daily", Boolean.FALSE);
                eventData.put("paint_is_video", Boolean.FALSE);
                eventData.put("paint_is_mystery", Boolean.FALSE);
                eventData.put("piece_count", 0);
                eventData.put("paint_album", "none");
            } else {
                eventData.put("paintID", currentPicture.data.name);
                eventData.put("paint_is_top", this.isTopPaint(currentPicture));
                eventData.put("paint_is_famous", currentPicture.isFamous());
                eventData.put("paint_is_fresh", this.fresh);
                eventData.put("paint_is_daily", this.currentPicture.data.daily);
                eventData.put("paint_is_video", this.currentPicture.isVideo());
                eventData.put("paint_is_mystery", this.currentPicture.data.mystery);
                // In this branch piece_count carries the interactionType argument, not the
                // pieceCount field.
                eventData.put("piece_count", interactionType);
                eventData.put("paint_album", this.getPaintAlbum(this.currentPicture));
            }

            eventData.put("ui_name", action);
            logEvent2("interaction", eventData);
            eventData.toString();
        }
    }

    /**
     * Stores placeName in startType before logging, so later ad events can detect a continued
     * puzzle. The pieceCount argument shadows the field and is only sent, not stored. is_divided,
     * hint_count and coin_count are read from the board, hint store and wallet at this moment.
     */
    public final void trackPaintStart(int pieceCount, String placeName, boolean isRotation) {
        if (currentPicture != null) {
            startType = placeName;
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("paintID", currentPicture.data.name);
            eventData.put("paint_is_top", isTopPaint(currentPicture));
            eventData.put("paint_is_famous", currentPicture.isFamous());
            eventData.put("paint_is_fresh", fresh);
            eventData.put("paint_is_daily", currentPicture.data.daily);
            eventData.put("paint_is_video", currentPicture.isVideo());
            eventData.put("paint_is_mystery", currentPicture.data.mystery);
            eventData.put("piece_count", pieceCount);
            eventData.put("paint_album", getPaintAlbum(currentPicture));
            eventData.put("start_type", placeName);
            eventData.put("start_attribution", startAttribution);
            eventData.put("start_location", startLocation);
            eventData.put("is_divided", board.isDividedMode());
            eventData.put("is_rotation", isRotation);
            eventData.put("hint_count", hints.hintCount);
            eventData.put("coin_count", wallet.coinCount);
            logEvent2("paint_start", eventData);
            eventData.toString();
        }
    }
}
