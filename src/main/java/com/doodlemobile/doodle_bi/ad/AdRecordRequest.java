/*
 * Gson payload for a batch of ad records: top-level identifiers plus a list of AdRecordSingle
 * entries, each field mapped to a snake_case JSON key by @SerializedName. The nested constructors
 * telescope: each longer overload calls the previous one and then sets its extra fields, so fields
 * that are not passed keep their initializer defaults. String fields that default to "" always
 * appear in the JSON, while ones left null are omitted under Gson's default settings.
 */
package com.doodlemobile.doodle_bi.ad;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdRecordRequest {

    @SerializedName("app_id")
    private String appID;

    /**
     * The field is named userID but is written under the key "gad_id".
     */
    @SerializedName("gad_id")
    private String userID;

    /**
     * Stays "record_ad" unless setEventName changes it; no constructor sets it.
     */
    @SerializedName("doodle_event")
    private String eventName = "record_ad";

    /**
     * The no-arg and two-arg constructors start with an empty ArrayList; the four-arg one stores
     * whatever list reference it is given, including null.
     */
    @SerializedName("ad_list")
    private List<AdRecordSingle> records;

    /**
     * No default, so it is null and left out of the JSON unless a constructor or setter provides
     * it.
     */
    @SerializedName("android_id")
    private String androidID;

    @SerializedName("af_id")
    private String afID;

    public String getAfID() {
        return afID;
    }

    public String getAndroidID() {
        return androidID;
    }

    public String getAppID() {
        return appID;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the field itself, so entries added to it are included when the request is
     * serialized.
     */
    public List<AdRecordSingle> getRecords() {
        return records;
    }

    public String getUserID() {
        return userID;
    }

    public void setAfID(String afID) {
        this.afID = afID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setRecords(List<AdRecordSingle> records) {
        this.records = records;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Gson can use this constructor when deserializing; appID, androidID and afID start as null.
     */
    public AdRecordRequest() {
        records = new ArrayList<>();
    }

    /**
     * appID and afID stay null here, so their keys are omitted unless the setters are called.
     */
    public AdRecordRequest(String userID, String androidID) {
        this.userID = userID;
        records = new ArrayList<>();
        this.androidID = androidID;
    }

    /**
     * A null records argument leaves "ad_list" out of the JSON instead of sending an empty array.
     */
    public AdRecordRequest(String userID, String androidID, String afID, List<AdRecordSingle> records) {
        this.userID = userID;
        this.records = records;
        this.androidID = androidID;
        this.afID = afID;
    }

    /**
     * One ad event entry. Its int codes and strings are sent as given, without validation.
     */
    public static class AdRecordSingle{

        @SerializedName("version")
        private int version;

        /**
         * The JSON key differs from the field name; constructors take provider before type even
         * though type is declared first.
         */
        @SerializedName("ad_type")
        private int type;

        @SerializedName("ad_provider")
        private int provider;

        /**
         * Defaults to "" so that "ad_provider_2" is present even when only the shorter
         * constructors are used.
         */
        @SerializedName("ad_provider_2")
        private String networkName = "";

        @SerializedName("ad_scenario")
        private int scenario;

        @SerializedName("location")
        private String location;

        /**
         * The float ecpm and the string enEcpm are separate values, each sent under its own key.
         */
        @SerializedName("ecpm")
        private float ecpm;

        /**
         * curCode, location and enEcpm have no default, so a null argument drops their keys.
         */
        @SerializedName("cur_code")
        private String curCode;

        @SerializedName("en_ecpm")
        private String enEcpm;

        @SerializedName("impression")
        private boolean impression;

        /**
         * A "" default keeps the key present; passing null through the longer constructors removes
         * it.
         */
        @SerializedName("session_id")
        private String sessionID = "";

        @SerializedName("sku")
        private String sku = "";

        @SerializedName("iap_token")
        private String iapToken = "";

        @SerializedName("ab_test_version")
        private String abVersion = "";

        /**
         * The numbered A/B fields are set only by their setters; no constructor takes them.
         */
        @SerializedName("ab_test_version_1")
        private String abVersion_1 = "";

        @SerializedName("ab_test_version_2")
        private String abVersion_2 = "";

        @SerializedName("ab_test_version_3")
        private String abVersion_3 = "";

        @SerializedName("placement_id")
        private String placementID = "";

        /**
         * Only the setter changes this, so every constructor leaves it at 0.
         */
        @SerializedName("attempt")
        private int attempt = 0;

        /**
         * osVersion and isArm64 are set only by the 17-argument constructor.
         */
        @SerializedName("os_version")
        private int osVersion = 0;

        @SerializedName("is_arm_64")
        private boolean isArm64 = false;

        public String getAbVersion() {
            return abVersion;
        }

        public String getAbVersion_1() {
            return abVersion_1;
        }

        public String getAbVersion_2() {
            return abVersion_2;
        }

        public String getAbVersion_3() {
            return abVersion_3;
        }

        public int getAttempt() {
            return attempt;
        }

        public String getCurCode() {
            return curCode;
        }

        public float getEcpm() {
            return ecpm;
        }

        public String getEnEcpm() {
            return enEcpm;
        }

        public String getIapToken() {
            return iapToken;
        }

        public String getLocation() {
            return location;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getPlacementID() {
            return placementID;
        }

        public int getProvider() {
            return provider;
        }

        public int getScenario() {
            return scenario;
        }

        public String getSessionID() {
            return sessionID;
        }

        public String getSku() {
            return sku;
        }

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

        public boolean isImpression() {
            return impression;
        }

        public void setAbVersion(String abVersion) {
            this.abVersion = abVersion;
        }

        public void setAbVersion_1(String abVersion_1) {
            this.abVersion_1 = abVersion_1;
        }

        public void setAbVersion_2(String abVersion_2) {
            this.abVersion_2 = abVersion_2;
        }

        public void setAbVersion_3(String abVersion_3) {
            this.abVersion_3 = abVersion_3;
        }

        public void setAttempt(int attempt) {
            this.attempt = attempt;
        }

        public void setCurCode(String curCode) {
            this.curCode = curCode;
        }

        public void setEcpm(float ecpm) {
            this.ecpm = ecpm;
        }

        public void setEnEcpm(String enEcpm) {
            this.enEcpm = enEcpm;
        }

        public void setIapToken(String iapToken) {
            this.iapToken = iapToken;
        }

        public void setImpression(boolean impression) {
            this.impression = impression;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
        }

        public void setProvider(int provider) {
            this.provider = provider;
        }

        public void setScenario(int scenario) {
            this.scenario = scenario;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * The argument order is version, provider, type. Swapping the two int codes compiles
         * without error and silently exchanges them.
         */
        public AdRecordSingle(int version, int provider, int type, int scenario, String location, float ecpm, String enEcpm, String curCode, boolean impression) {
            this.version = version;
            this.provider = provider;
            this.type = type;
            this.scenario = scenario;
            this.location = location;
            this.ecpm = ecpm;
            this.enEcpm = enEcpm;
            this.curCode = curCode;
            this.impression = impression;
        }

        /**
         * For example, passing null for abVersion replaces its "" default, so "ab_test_version" is
         * omitted from the JSON.
         */
        public AdRecordSingle(int version, int provider, int type, int scenario, String location, float ecpm, String enEcpm, String curCode, boolean impression, String sessionID, String abVersion, String placementID) {
            this(version, provider, type, scenario, location, ecpm, enEcpm, curCode, impression);
            this.sessionID = sessionID;
            this.abVersion = abVersion;
            this.placementID = placementID;
        }

        public AdRecordSingle(int version, int provider, int type, int scenario, String location, float ecpm, String enEcpm, String curCode, boolean impression, String sessionID, String abVersion, String placementID, String networkName) {
            this(version, provider, type, scenario, location, ecpm, enEcpm, curCode, impression, sessionID, abVersion, placementID);
            this.networkName = networkName;
        }

        public AdRecordSingle(int version, int provider, int type, int scenario, String location, float ecpm, String enEcpm, String curCode, boolean impression, String sessionID, String abVersion, String placementID, String networkName, String sku, String iapToken) {
            this(version, provider, type, scenario, location, ecpm, enEcpm, curCode, impression, sessionID, abVersion, placementID, networkName);
            this.sku = sku;
            this.iapToken = iapToken;
        }


        /**
         * The signature takes isArm64 before osVersion, the reverse of the field order.
         */
        public AdRecordSingle(int version, int provider, int type, int scenario, String location, float ecpm, String enEcpm, String curCode, boolean impression, String sessionID, String abVersion, String placementID, String networkName, String sku, String iapToken, boolean isArm64, int osVersion) {
            this(version, provider, type, scenario, location, ecpm, enEcpm, curCode, impression, sessionID, abVersion, placementID, networkName, sku, iapToken);
            this.osVersion = osVersion;
            this.isArm64 = isArm64;
        }
    }

}
