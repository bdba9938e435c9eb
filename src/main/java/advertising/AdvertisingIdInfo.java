/*
 * Mutable holder for an advertising identifier, which may be null, and a limit-ad-tracking flag.
 * Each field has a plain getter and setter with no validation.
 */
package advertising;

import org.jetbrains.annotations.Nullable;

public final class AdvertisingIdInfo {
    @Nullable
    private String advertisingId;
    /**
     * Stays false until setLimitAdTracking is called.
     */
    private boolean limitAdTracking;

    @Nullable
    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final boolean getLimitAdTracking() {
        return this.limitAdTracking;
    }

    public final void setAdvertisingId(@Nullable String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }
}
