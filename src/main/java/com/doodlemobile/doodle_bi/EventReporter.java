/*
 * Holds the device, app and session metadata that every event batch carries. reportEvents wraps a
 * list of events in an EventRequest stamped with those fields. It pulls userId from AdShowRecorder
 * and the session ID and SDK version from DoodleBI. The request is then queued as an
 * EventRecordTask on a single-thread executor.
 */
package com.doodlemobile.doodle_bi;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import event.EventRequest;
import okhttp3.OkHttpClient;

public final class EventReporter {

    public String endpointUrl;

    /**
     * Batches are posted one at a time, in the order they are reported.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static EventReporter instance;

    public static EventReporter getInstance() {
        return instance;
    }

    public String appKey;

    public String androidId;
    public String appId;
    public String bundleId;

    public String appVersionName;
    public int eventCount;
    public int sessionCount;

    public boolean isDebug;

    public int platform;
    public String apiLevel;

    public String countryCode;
    public String language;
    public String osVersion;

    public String deviceModel;
    public String networkType;

    public String packageName;
    public String timezone;

    public int appSource;

    public OkHttpClient httpClient;

    /**
     * The payload is built before the user check, so for a new user it is assembled and then
     * discarded without being sent.
     */
    public final void reportEvents(
            List events) {
        final EventRequest payload = new EventRequest(
                this.appKey, events
        );

        payload.androidID = this.androidId;
        // Requires AdShowRecorder.instance to be set when this is called.
        payload.userID = AdShowRecorder.instance.userId;
        payload.sessionID = DoodleBI.getInstance().getCurrSessionID();
        payload.appID = this.appId;
        payload.bundleId = this.bundleId;

        payload.appVersion = this.appVersionName;
        payload.sdkVersion = DoodleBI.BI_VERSION;
        payload.platform = this.platform;

        payload.apiLevel = this.apiLevel;
        payload.country = this.countryCode;
        payload.language = this.language;
        payload.osVersion = this.osVersion;

        payload.device = this.deviceModel;
        payload.networkType = this.networkType;
        payload.packageName = this.packageName;
        payload.timeZone = this.timezone;

        payload.sessionCount = this.sessionCount;
        payload.eventCount = this.eventCount;

        payload.appSource = this.appSource;
        payload.debug = this.isDebug;

        if (!UserCheckConfig.instance.isNotNewUser()) {
            return;
        }

        executor.execute(new EventRecordTask(this, payload));
    }
}
