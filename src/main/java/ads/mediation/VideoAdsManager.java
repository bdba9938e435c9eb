/*
 * Builds up to three rewarded-video adapters from the host's ad units, reloads them on a handler,
 * and on a show request sorts them and shows the first one that is ready. createVideoAds must run
 * first, because it sets adCount and fills videoAds, which loadAllVideoAds and showVideoAds then
 * index. Its result is an index into errorMessages. lastShowTime is shared between show calls to
 * reject rapid repeats. reportReward passes revenue to the host's callbacks and, for most
 * networks, to the stats recorder.
 */
package ads.mediation;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import app.jigsaw.core.AdManager;

import com.doodlemobile.doodle_bi.AdShowRecorder;

import cos.mos.jigsaw.CosmosApplication;

import adconfig.AdUnit;

import work.AdHost;

import java.util.Arrays;

public final class VideoAdsManager {
   /**
    * Read by createVideoAds: while true, a second filled ad unit ends creation with code 4, right
    * after its adapter has been loaded.
    */
   public static boolean multiAdmobChecked = true;
   /**
    * Indexed by the codes createVideoAds returns: 0 success, 2 missing app id, 3 version too low,
    * 4 second unit while multiAdmobChecked is set, 5 adapter creation or load threw.
    */
   public static final String[] errorMessages = new String[]{"OK", "UnityAds Error, no placement.", "Admob Error, com.google.android.gms.ads.APPLICATION_ID not-found in AndroidManifest.", "Admob Error, google play services version is not correct, use 17.2.0.", "Admob Error, multi admob reward must use mediation-admobhigh-x.jar!", "Jar Error, Missing mediation-xxx.jar."};
   /**
    * Sized to adCount, and slots whose ad unit is null stay null. showVideoAds reorders this array
    * in place, so a slot index does not keep pointing to the same unit.
    */
   public VideoAdapterBase[] videoAds;
   /**
    * Milliseconds of the last successful show, zero until the first one.
    */
   public long lastShowTime;
   public int adCount;
   public AdHost adHost;
   public AdStatsListener statsListener;
   public Handler handler;

   /**
    * An early return leaves the slots after the current one null. Callers use the returned code to
    * look up a message in errorMessages.
    */
   public static int createVideoAds(VideoAdsManager videoadsmanager) {
      AdHost adHost = videoadsmanager.adHost;
      AdUnit[] adUnits = adHost.getAdUnits();
      // Used both as the slot count and as the code returned when the version check fails.
      int errorCode = 3;

      try {
         videoadsmanager.adCount = errorCode;
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (videoadsmanager.adCount > 0) {
         AdsUtil.logDebug("VideoAdsManager ", " create video ads " + videoadsmanager.adCount);
         videoadsmanager.videoAds = new VideoAdapterBase[videoadsmanager.adCount];
         int initialCount = 0;

         // Walks three slots, matching adCount, so adUnits must hold at least three entries.
         for(int i = 0; i < 3; ++i) {
            videoadsmanager.videoAds[i] = null;
            if (adUnits[i] != null) {
               try {
                  // Counts the filled units seen so far, so the manifest check below runs from the
                  // second filled unit on. For example, units {A, null, B}: A makes the count 1
                  // and skips the check, and B makes it 2 and triggers it.
                  ++initialCount;
                  if (initialCount > 1) {
                     // a second AdMob unit needs the app id and a recent play services version
                     try {
                        android.content.Context cosApplication = CosmosApplication.appContext;
                        PackageManager packageManager = cosApplication.getPackageManager();
                        cosApplication = CosmosApplication.appContext;
                        String packageName = cosApplication.getPackageName();
                        // If the manifest carries no metadata, the lookups below throw, and the
                        // catch further down logs the exception and lets creation continue without
                        // these checks.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                        String appId = applicationInfo.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                        if (appId == null || appId.equals("")) {
                           return 2;
                        }

                        int admobVersion = applicationInfo.metaData.getInt("com.google.android.gms.version");
                        AdsUtil.logDebug("VideoAdsManager ", " admob version= " + admobVersion);
                        // A lower version returns 3 before this slot's adapter is created.
                        if (admobVersion < 12451000) {
                           return errorCode;
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  try {
                     // The adapter class is loaded reflectively by name. If it is absent or load
                     // throws, code 5 is returned. The slot number passed to load is one-based (i
                     // + 1).
                     videoadsmanager.videoAds[i] = (VideoAdapterBase)AdsUtil.newInstanceOf("com.doodlemobile.helper.VideoAdmobSingle");
                     videoadsmanager.videoAds[i].load(adUnits[i], i + 1, videoadsmanager, adHost);
                  } catch (Exception e) {
                     e.printStackTrace();
                     return 5;
                  }

                  // Returns only after the second adapter is created and loaded, so that slot
                  // stays filled.
                  if (initialCount > 1 && multiAdmobChecked) {
                     return 4;
                  }
               } catch (Error e) {
                  // Errors are logged and the loop continues with the next slot.
                  e.printStackTrace();
               }
            }
         }
      }

      return 0;
   }

   /**
    * A depth equal to adCount reloads every non-null slot. Any other depth reloads only slot depth
    * % adCount, e.g. depth 4 with 3 slots reloads slot 1. Nothing is posted when there is no host
    * or the host's activity is null.
    */
   public final void loadAllVideoAds(final int depth) {
      if (this.adHost != null && ((AdManager)this.adHost.adManager).activity != null) {
         AdsUtil.logDebug("VideoAdsManager ", "load allVideoAds depth<" + depth);
         this.handler.post(new Runnable() {
            public void run() {
               int i;
               if (depth == VideoAdsManager.this.adCount) {
                  for(i = 0; i < VideoAdsManager.this.adCount; ++i) {
                     if (VideoAdsManager.this.videoAds[i] != null) {
                        VideoAdsManager.this.videoAds[i].load();
                     }
                  }
               } else {
                  i = depth % VideoAdsManager.this.adCount;
                  if (VideoAdsManager.this.videoAds[i] != null) {
                     VideoAdsManager.this.videoAds[i].load();
                  }
               }

            }
         });
      }
   }

   /**
    * Host callbacks get the revenue and a "rewarded" show event. Networks 2 and 6 skip the
    * recorder. Any exception is logged and swallowed, so reporting never fails the caller.
    */
   public final void reportReward(int network, float ltvRev, final String adUnitId, final String reward, final String expId, String placement) {
      try {
         if (this.adHost != null) {
            AdManager adHost = (AdManager)this.adHost.adManager;
            adHost.callbacks.onAdRevenue(ltvRev);
            adHost.listener.trackAdShow("rewarded", ltvRev, placement);
         }

         if (this.statsListener != null) {
            AdShowRecorder adstatslistener = (AdShowRecorder)this.statsListener;
            if (network != 2 && network != 6) {
               // only network 9 reports the placement
               String reportedPlacement = network != 9 ? "" : placement;

               // The recorder's own adCount is passed as the count argument.
               adstatslistener.recordAdShow(true, adstatslistener.adCount, network, ltvRev, adUnitId, reward, false, expId, reportedPlacement);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void showVideoAds() {
      long now = System.currentTimeMillis();
      // A call within 200 ms of the last successful show is rejected, e.g. last=1000 and now=1150.
      // At now=1250 it proceeds. The lastShowTime < now guard lets a clock that moved backwards
      // still show.
      if (this.lastShowTime < now && now - this.lastShowTime < 200L) {
         AdsUtil.logError("VideoAdsManager ", " show videoAds is called! but too short time now=" + now + "  last=" + this.lastShowTime + " 200");
      } else {
         // Null slots go to the end, and the rest follow VideoAdapterBase's natural ordering. That
         // ordering decides which adapter the scan below tries first.
         Arrays.sort(this.videoAds, java.util.Comparator.nullsLast(java.util.Comparator.naturalOrder()));
         int preLoadCount = 1;
         int start = 0;
         float maxPrice = 0.0F;
         float minPrice = 99999.0F;

         int k;
         for(k = 0; k < this.adCount; ++k) {
            System.out.println("interstitial sort: " + this.videoAds[k]);
            if (this.videoAds[k] != null && this.videoAds[k].isReady()) {
               maxPrice = Math.max(maxPrice, this.videoAds[k].ad.ecpm);
               minPrice = Math.min(minPrice, this.videoAds[k].ad.ecpm);
            } else {
               preLoadCount = 0;
            }
         }

         // start is 0, so depth equals k. The first adapter that is both ready and showing wins,
         // records lastShowTime and ends the call.
         for(k = start; k < this.adCount; ++k) {
            int depth = k % this.adCount;
            if (this.videoAds[depth] != null && this.videoAds[depth].isReady() && this.videoAds[depth].isShowing()) {
               AdsUtil.logDebug("VideoAdsManager ", "show VideoAds success depth=" + depth + "  start=" + start);
               this.lastShowTime = now;
               float price = this.videoAds[depth].ad.ecpm;
               return;
            }
         }

         AdsUtil.logDebug("VideoAdsManager ", "show VideoAds failed");
         // Passing adCount as depth makes loadAllVideoAds reload every slot.
         this.loadAllVideoAds(this.adCount);
      }
   }
}
