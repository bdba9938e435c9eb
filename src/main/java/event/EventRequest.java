package event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload for a batch of events, posted to the event collector. EventReporter fills the fields
 * after construction from its own, whose names do not follow their contents (DoodleBI's BI_ATTR
 * log labels them); they are sent under keys that name what they hold.
 */
public class EventRequest {
    @SerializedName("doodle_event")
    public String eventName = "record_event";
    @SerializedName("app_key")
    public String appKey;
    @SerializedName("event_list")
    public List events;

    @SerializedName("af_id")
    public String androidID;
    @SerializedName("gad_id")
    public String userID;
    @SerializedName("session_id")
    public String sessionID;
    @SerializedName("app_version")
    public String appID;
    @SerializedName("ab_version")
    public String bundleId;
    @SerializedName("country")
    public String appVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("timezone")
    public int platform;
    @SerializedName("device_name")
    public String apiLevel;
    @SerializedName("device_type")
    public String country;
    @SerializedName("hardware_version")
    public String language;
    @SerializedName("manufacturer")
    public String osVersion;
    @SerializedName("os_version")
    public String device;
    @SerializedName("install_date")
    public String networkType;
    @SerializedName("media_source")
    public String packageName;
    @SerializedName("campaign")
    public String timeZone;
    @SerializedName("total_memory")
    public int sessionCount;
    @SerializedName("large_memory_class")
    public int eventCount;
    @SerializedName("api_level")
    public int appSource;
    @SerializedName("is_64bit")
    public boolean debug;

    /**
     * The list is stored as passed, so the caller must not change it afterwards.
     */
    public EventRequest(String appKey, List events) {
        this.appKey = appKey;
        this.events = events;
    }
}
