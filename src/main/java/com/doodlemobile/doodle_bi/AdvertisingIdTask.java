/*
 * Background lookup that fills AdShowRecorder.instance with the Google advertising ID as userId
 * and the device Android ID as androidId. It needs AdShowRecorder.instance to be set before it
 * runs. It must run off the main thread, because the advertising ID lookup blocks.
 */
package com.doodlemobile.doodle_bi;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdTask implements Runnable {
    public final Context appContext;

    public AdvertisingIdTask(Application application) {
        appContext = application;
    }

    @Override
    public final void run() {
        // Each lookup failure is printed and leaves adInfo null.
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.appContext);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When adInfo is null, the NullPointerException is caught, so userId keeps its previous
        // value and androidId is still set below.
        try {
            // Google ADID
            AdShowRecorder.instance.userId = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Android ID
        AdShowRecorder.instance.androidId = Settings.System.getString(this.appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
