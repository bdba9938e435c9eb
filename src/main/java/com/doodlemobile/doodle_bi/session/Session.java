/*
 * Plain data holder for one app session, whose fields Gson maps to and from the snake_case JSON
 * keys named in each SerializedName annotation, such as sessionID as session_id and afID as
 * appsflyer_id. It is built through the six-argument constructor, can be changed field by field
 * with setters, and travels inside SessionRequest as its session value.
 */
package com.doodlemobile.doodle_bi.session;

import com.google.gson.annotations.SerializedName;

public class Session {
    @SerializedName("session_id")
    private String sessionID;
    @SerializedName("appsflyer_id")
    private String afID;
    @SerializedName("status")
    private int status;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("ab_test_version")
    private String abVersion;

    /**
     * Stores every argument as given, with no checks and no ordering rule between startTime and
     * endTime.
     */
    public Session(String sessionID, String afID, int status, long startTime, long endTime, String abVersion) {
        this.sessionID = sessionID;
        this.afID = afID;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.abVersion = abVersion;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public String getAfID() {
        return afID;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSessionID() {
        return sessionID;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setAbVersion(String abVersion) {
        this.abVersion = abVersion;
    }

    public void setAfID(String afID) {
        this.afID = afID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field except abVersion, so log output leaves out the A/B test version even
        // though Gson serializes it.
        return "Session{" +
                "sessionID='" + sessionID + '\'' +
                ", afID='" + afID + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
