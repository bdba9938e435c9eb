/*
 * Handles events for one shown rewarded video. Dismissal and show failure reset state to 0, post a
 * listener callback on the host activity's UI thread and ask the manager to load all videos again
 * from this video's order; a successful show decrements the host's showCount, which
 * VideoLoadCallback increments on load. listener.owner must be an AdManager, or the cast throws.
 */
package ads.mediation;

import android.util.Log;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.CallbackRunnable;

import com.doodlemobile.helper.BannerAdmob;
import com.doodlemobile.helper.VideoAdmobSingle;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import util.Outlines;
import work.AdHost;

public final class VideoFullScreenCallback extends FullScreenContentCallback {
  public final VideoAdmobSingle video;
  public final int index;
  public final AdHost listener;

  public VideoFullScreenCallback(VideoAdmobSingle video, int index, AdHost listener) {
    super();
    this.video = video;
    this.index = index;
    this.listener = listener;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    Log.d("VideoAdmobSingle", "Ad was dismissed.");
    // Ad and state are cleared before notifying, so the reload below sees this slot as free.
    this.video.rewardedAd = null;
    this.video.state = 0;
    AdsUtil.logDebug("VideoAdmobSingle", this.index + " onRewardedAdClosed ");

    if (this.listener != null) {
      AdManager host = (AdManager) this.listener.owner;
      // The rewarded flag picks the callback kind posted: 1 when earned, 2 otherwise.
      if (this.video.rewarded) {
        Outlines.describe(1);
        host.activity.runOnUiThread(new CallbackRunnable(this.listener, 1));
      } else {
        Outlines.describe(1);
        host.activity.runOnUiThread(new CallbackRunnable(this.listener, 2));
      }
    }

    if (this.video.manager != null) {
      // Reloads from this video's order.
      this.video.manager.loadAllVideoAds(this.video.order);
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    AdsUtil.logDebug("VideoAdmobSingle", this.index + "failed show:" + BannerAdmob.describeError(adError.getCode()));

    // Same reset and reload as dismissal, but the rewarded ad reference is kept.
    this.video.state = 0;
    if (this.listener != null) {
      Outlines.describe(1);
      ((AdManager) this.listener.owner).activity.runOnUiThread(new CallbackRunnable(this.listener, 3));
    }

    if (this.video.manager != null) {
      this.video.manager.loadAllVideoAds(this.video.order);
    }
  }

  @Override
  public void onAdShowedFullScreenContent() {
    AdsUtil.logDebug("VideoAdmobSingle", this.index + " onRewardedAdOpened ");

    if (this.listener != null) {
      ((AdManager) this.listener.owner).showCount--;
      Outlines.describe(1);
    }
  }
}
