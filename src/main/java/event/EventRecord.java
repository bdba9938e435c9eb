package event;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One analytics event as EventRequest sends it: the event name, its parameters (null for none) and
 * the time it was logged.
 */
public class EventRecord {
    @SerializedName("event_name")
    private final String eventName;
    @SerializedName("event_params")
    private final Map<String, Object> params;
    @SerializedName("event_time")
    private final long time;

    public EventRecord(String eventName, Map<String, Object> params) {
        this.eventName = eventName;
        this.params = params;
        this.time = System.currentTimeMillis();
    }
}
