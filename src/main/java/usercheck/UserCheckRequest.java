package usercheck;

import com.google.gson.annotations.SerializedName;

/**
 * Payload that asks the ad-record collector whether it already knows this user. It answers
 * USER_EXIST or USER_NOT.
 */
public class UserCheckRequest {
    @SerializedName("doodle_event")
    private final String eventName = "check_user";
    @SerializedName("app_id")
    private final String appID;
    @SerializedName("android_id")
    private final String androidID;
    @SerializedName("gad_id")
    private final String userID;
    @SerializedName("af_id")
    private final String afID;

    public UserCheckRequest(String appID, String androidID, String userID, String afID) {
        this.appID = appID;
        this.androidID = androidID;
        this.userID = userID;
        this.afID = afID;
    }
}
