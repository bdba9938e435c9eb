/*
 * Decides once, at construction, whether data collection is enabled. A value stored in the shared
 * preferences file named after s wins, then the flag in the app manifest's metadata, then true.
 * From API 24 on, it reads through a device-protected storage context, which is available before
 * the user unlocks the device.
 */
package firebase.datacollection;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DataCollectionConfig {
   private static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";
   public final Context context;
   public final boolean dataCollectionEnabled;

   public DataCollectionConfig(Context context, String s) {
      if (Build.VERSION.SDK_INT >= 24) {
         context = ContextCompat.createDeviceProtectedStorageContext(context);
      }

      this.context = (Context)context;
      // The file name embeds s, so each s keeps its own stored choice. Mode 0 keeps the file
      // private to the app.
      SharedPreferences preferences = this.context.getSharedPreferences(String.format("com.google.firebase.common.prefs:%s", s), 0);
      if (preferences.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
         // The key is known to exist, so the fallback true is not reached here.
         this.dataCollectionEnabled = preferences.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
      } else {
         boolean dataCollectionDefaultEnabled = true;

         boolean enabled;
         try {
            PackageManager packageManager = this.context.getPackageManager();
            // Each missing level (package manager, application info, metadata or key) leaves the
            // value at true. Only a key present in the metadata overrides it.
            enabled = dataCollectionDefaultEnabled;
            if (packageManager != null) {
               ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
               enabled = dataCollectionDefaultEnabled;
               if (applicationInfo != null) {
                  enabled = dataCollectionDefaultEnabled;
                  if (applicationInfo.metaData != null) {
                     enabled = dataCollectionDefaultEnabled;
                     if (applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
                        enabled = applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
                     }
                  }
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            // An unknown package also falls back to true. Other exceptions propagate out of the
            // constructor.
            enabled = dataCollectionDefaultEnabled;
         }

         this.dataCollectionEnabled = enabled;
      }

   }
}
