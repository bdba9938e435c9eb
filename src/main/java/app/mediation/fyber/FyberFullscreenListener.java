/*
 * Turns fullscreen ad events from the Fyber SDK into calls on adapter.e, passing the adapter
 * itself each time. An impression maps to onAdOpened, and leaving for another app maps to
 * onAdLeftApplication. The ad spot argument is not used.
 */
package app.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter;
import com.google.ads.mediation.fyber.FyberMediationAdapter;

public final class FyberFullscreenListener extends InneractiveFullscreenAdEventsListenerAdapter {
  public final FyberMediationAdapter adapter;

  public FyberFullscreenListener(final FyberMediationAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
    // Clicks and dismissals map one to one onto onAdClicked and onAdClosed.
    this.adapter.e.onAdClicked(adapter);
  }

  @Override
  public final void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
    this.adapter.e.onAdClosed(adapter);
  }

  @Override
  public final void onAdWillOpenExternalApp(final InneractiveAdSpot inneractiveAdSpot) {
    this.adapter.e.onAdLeftApplication(adapter);
  }

  @Override
  public final void onAdImpression(final InneractiveAdSpot inneractiveAdSpot) {
    this.adapter.e.onAdOpened(adapter);
  }
}
