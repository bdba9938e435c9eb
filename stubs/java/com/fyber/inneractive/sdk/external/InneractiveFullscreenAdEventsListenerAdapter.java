// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter (Fyber Marketplace SDK): full-screen ad events, all empty by default.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenAdEventsListenerAdapter {
    public void onAdClicked(InneractiveAdSpot adSpot) {
    }

    public void onAdDismissed(InneractiveAdSpot adSpot) {
    }

    public void onAdImpression(InneractiveAdSpot adSpot) {
    }

    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
    }
}
