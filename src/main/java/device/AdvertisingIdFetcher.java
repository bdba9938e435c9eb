/*
 * Runnable that reads the advertising id through Google Play services and stores it, with the
 * system android_id setting, in static fields of TextBindingAdapter. It then passes both values to
 * G0_2.a. getAdvertisingIdInfo is a blocking call, so run should execute off the main thread.
 */
package device;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import app.text.TextBindingAdapter;

import com.applovin.impl.G0_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Fetches the advertising id and the Android id.
 */
@SuppressWarnings("WeakerAccess")
public final class AdvertisingIdFetcher implements Runnable {
    public final Context context;

    public AdvertisingIdFetcher(Application context, G0_2 listener) {
        this.context = (Context) context;
    }

    @Override
    public final void run() {
        AdvertisingIdClient.Info adInfo;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            adInfo = null;
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            adInfo = null;
        } catch (IOException e) {
            e.printStackTrace();
            adInfo = null;
        }
        try {
            // After any of the three caught failures adInfo is null, and the resulting
            // NullPointerException is caught here, so advertisingId keeps its previous value.
            TextBindingAdapter.advertisingId = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        TextBindingAdapter.androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        // This also runs after a failed lookup, so G0_2.a may receive an advertising id left over
        // from an earlier run.
        G0_2.a(TextBindingAdapter.advertisingId, TextBindingAdapter.androidId);

    }

}
