package event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload for a batch of events, posted to the event collector. EventReporter fills the fields
 * after construction; they are sent under the keys in their annotations.
 */
public class EventRequest {
    @SerializedName("doodle_event")
    public String eventName = "record_event";
    @SerializedName("app_key")
    public String appKey;
    @SerializedName("event_list")
    public List events;

    @SerializedName("android_id")
    public String androidID;
    @SerializedName("gad_id")
    public String userID;
    @SerializedName("session_id")
    public String sessionID;
    @SerializedName("app_id")
    public String appID;
    @SerializedName("bundle_id")
    public String bundleId;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("platform")
    public int platform;
    @SerializedName("api_level")
    public String apiLevel;
    @SerializedName("country")
    public String country;
    @SerializedName("language")
    public String language;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("device")
    public String device;
    @SerializedName("network_type")
    public String networkType;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("time_zone")
    public String timeZone;
    @SerializedName("session_count")
    public int sessionCount;
    @SerializedName("event_count")
    public int eventCount;
    @SerializedName("app_source")
    public int appSource;
    @SerializedName("debug")
    public boolean debug;

    /**
     * The list is stored as passed, so the caller must not change it afterwards.
     */
    public EventRequest(String appKey, List events) {
        this.appKey = appKey;
        this.events = events;
    }
}
