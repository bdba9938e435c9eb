/*
 * Envelope that Gson serializes as one session event: an event name, the app id and version, and a
 * nested Session under the key session.
 */
package com.doodlemobile.doodle_bi.session;

import com.google.gson.annotations.SerializedName;

public class SessionRequest {
    @SerializedName("doodle_event")
    private String eventName = "session_event";
    @SerializedName("app_id")
    private String appID;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("session")
    private Session session;

    /**
     * Stores the Session reference itself, so later setter calls on that same Session object show
     * up in this request.
     */
    public SessionRequest(String appID, String appVersion, Session session) {
        this.appID = appID;
        this.appVersion = appVersion;
        this.session = session;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getEventName() {
        return eventName;
    }

    public Session getSession() {
        return session;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
