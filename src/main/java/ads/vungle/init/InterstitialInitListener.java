/*
 * Handles the result of Vungle SDK initialization for an interstitial request. On error, it
 * reports the AdError as a load failure to the MediationInterstitialListener captured at
 * construction, then logs it. On success, it creates a K_2 from the context, placement id and d_2
 * config and hands it to the adapter. It then sets a DelegatingAdapter as the listener and starts
 * the load.
 */
package ads.vungle.init;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleInitializer;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.vungle.ads.K_2;
import com.vungle.ads.d_2;
import com.vungle.mediation.VungleInterstitialAdapter;

import app.adapter2.DelegatingAdapter;

public final class InterstitialInitListener implements VungleInitializer.VungleInitializationListener
{
	public final VungleInterstitialAdapter adapter;
	public final String placementId;
	public final Context context;
	public final d_2 adConfig;
	public final MediationInterstitialListener mediationListener;

	public InterstitialInitListener(VungleInterstitialAdapter adapter, Context context, String placementId, d_2 adConfig, MediationInterstitialListener mediationListener)
	{
		this.adapter = adapter;
		this.context = context;
		this.placementId = placementId;
		this.adConfig = adConfig;
		this.mediationListener = mediationListener;
	}

	/**
	 * SDK initialization failed.
	 * @param error the error that prevented initialization from succeeding.
	 */
	@Override
	public void onInitializeError(AdError error)
	{
		mediationListener.onAdFailedToLoad(adapter, error);
		Log.w(VungleMediationAdapter.TAG, error.toString());
	}

	/** SDK initialization succeeded. */
	@Override
	public void onInitializeSuccess()
	{
		// The ad object is created only after initialization succeeds, so no K_2 exists on the
		// error path.
		K_2 interstitialAd = new K_2(context, placementId, adConfig);
		VungleInterstitialAdapter.n(adapter, interstitialAd);
		// The listener is attached before load so that load callbacks reach the DelegatingAdapter.
		VungleInterstitialAdapter.i(adapter).setAdListener(new DelegatingAdapter(adapter, 25));
		VungleInterstitialAdapter.i(adapter).load(null);
	}
}
