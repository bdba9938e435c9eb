/*
 * Builds one ad-show record, adds it to any batch still pending from failed sends, and posts the
 * whole batch as JSON to the recorder's URL. AdShowRecorder creates this task and runs it on its
 * single-thread executor, so tasks run one at a time in submission order. The recorder supplies
 * the preferences, HTTP client, URL and identity fields. A 200 response clears the stored batch.
 * Any other code, or an exception, hands the batch back to AdShowRecorder.savePendingRecord, so
 * the next task resends it.
 */
package com.doodlemobile.doodle_bi;

import android.content.SharedPreferences;
import android.os.Build;

import ads.mediation.AdsUtil;
import com.doodlemobile.doodle_bi.ad.AdRecordRequest;
import com.google.gson.Gson;
import device.CursorUtil;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import status.StatusUtil;

public final class AdRecordTask implements Runnable {

    /**
     * Shared recorder. Its prefs key AD_REQ_PENDING_RECORD_KEY2 holds the unsent batch between
     * tasks.
     */
    public final AdShowRecorder recorder;
    public final boolean isCanceled;
    public final boolean isVideo;
    public final int showResult;
    public final String placement;
    public final String adSource;
    public final float revenue;
    public final int adType;
    public final boolean isRewarded;
    public final String adUnitId;
    public final String scene;
    public final String adFormat;
    public final String adNetwork;

    public AdRecordTask(AdShowRecorder recorder,
                        boolean isCanceled, boolean isVideo, int adType, int showResult,
                        float revenue, String placement, String adUnitId, boolean isRewarded,
                        String scene, String adSource, String adFormat, String adNetwork) {

        this.recorder = recorder;

        this.isCanceled = isCanceled;
        this.isVideo = isVideo;
        this.adType = adType;
        this.showResult = showResult;
        this.revenue = revenue;

        this.placement = placement;
        this.adUnitId = adUnitId;
        this.isRewarded = isRewarded;
        this.scene = scene;

        this.adSource = adSource;
        this.adFormat = adFormat;
        this.adNetwork = adNetwork;
    }

    @Override
    public final void run() {

        final AdShowRecorder recorder = this.recorder;

        final boolean isCanceled = this.isCanceled;
        final boolean isVideo = this.isVideo;
        final int adType = this.adType;
        final int showResult = this.showResult;
        final float revenue = this.revenue;
        final String placement = this.placement;
        final String adUnitId = this.adUnitId;
        final boolean isRewarded = this.isRewarded;
        final String scene = this.scene;
        final String adSource = this.adSource;
        final String adFormat = this.adFormat;
        final String adNetwork = this.adNetwork;

        AdsUtil.logDebug("AdShowRecorder", "记录广告 1");

        int adResult;
        int clickState;

        // A cancelled show gets -1 for both result and click state, whatever showResult holds.
        if (isCanceled) {
            adResult = -1;
            clickState = -1;
        } else if (showResult == 0) {
            adResult = -100;
            clickState = isVideo ? 1 : 0;
        } else {
            // Maps the StatusUtil ordinal to a result code. Ordinals 1 and 5 both give 2, and
            // ordinal 2 gives 1. Ordinals 6, 7 and any above 8 fall to -100.
            switch (StatusUtil.ordinal(showResult)) {
                case 0:
                    adResult = 0;
                    break;
                case 1:
                    adResult = 2;
                    break;
                case 2:
                    adResult = 1;
                    break;
                case 3:
                    adResult = 3;
                    break;
                case 4:
                    adResult = 4;
                    break;
                case 5:
                    adResult = 2;
                    break;
                case 8:
                    adResult = 5;
                    break;
                default:
                    adResult = -100;
            }
            clickState = isVideo ? 1 : 0;
        }

        // The leading 8 is a fixed value passed on every record. The session ID is read from
        // DoodleBI when the task runs, not when it is created.
        final AdRecordRequest.AdRecordSingle record = new AdRecordRequest.AdRecordSingle(8, adResult,
                clickState, adType, recorder.mediaSource, revenue, placement, adUnitId, isRewarded,
                DoodleBI.getInstance().getCurrSessionID(), recorder.appVersion,
                scene, adSource, adFormat, adNetwork,
                CursorUtil.is64Bit, Build.VERSION.SDK_INT);

        record.setAbVersion_1(recorder.abVersion1);
        record.setAbVersion_2(recorder.abVersion2);
        record.setAbVersion_3(recorder.abVersion3);

        // An empty string means nothing is pending, and a fresh request is built instead.
        final String pendingRecord = recorder.prefs.getString("AD_REQ_PENDING_RECORD_KEY2", "");

        AdRecordRequest request;

        if (pendingRecord.length() > 0) {
            final Gson restoreGson = new Gson();
            // restore the records that were not sent yet
            request = restoreGson.fromJson(pendingRecord, new AdRecordLoadType().getType());
        } else {
            request = new AdRecordRequest();
        }

        // Identity fields are overwritten on every send, so a restored batch goes out with the
        // recorder's current IDs.
        request.setAndroidID(recorder.androidId);
        request.setUserID(recorder.userId);
        request.setAfID(recorder.afId);
        request.setAppID(recorder.appId);
        // Restored records have their attempt count raised before the new record is appended, so
        // only the older records are counted as retried.
        for (AdRecordRequest.AdRecordSingle cached : request.getRecords()) {
            cached.setAttempt(cached.getAttempt() + 1);
        }
        request.getRecords().add(record);

        final Gson gson = new Gson();
        final String requestjson = gson.toJson(request, new AdRecordSendType().getType());

        AdsUtil.logDebug("AdShowRecorder", "记录广告 " + requestjson);

        try {

            final MediaType jsonmediaType = MediaType.get("application/json; charset=utf-8");
            final RequestBody body = RequestBody.create(jsonmediaType, requestjson);
            final Request httpreq = new Request.Builder()
                    .url(recorder.recordUrl)
                    .post(body)
                    .build();

            // Blocking call. It is acceptable here because the task runs on the recorder's
            // executor thread.
            final Response res = recorder.httpClient.newCall(httpreq).execute();

            // Only status 200 clears the stored batch. Every other status keeps the batch,
            // including the new record, for the next task.
            if (res.code() == 200) {

                AdsUtil.logDebug("AdShowRecorder", "记录广告 成功" + res.toString());

                final SharedPreferences.Editor editor = recorder.prefs.edit();
                editor.putString("AD_REQ_PENDING_RECORD_KEY2", "");
                editor.apply();
            } else {

                AdsUtil.logDebug("AdShowRecorder", "记录广告 失败" + res.toString());

                // savePendingRecord keeps at most the newest five records.
                recorder.savePendingRecord(request);
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
            AdsUtil.logDebug("AdShowRecorder", "记录广告 失败ex");
            recorder.savePendingRecord(request);
            return;
        }
    }
}
