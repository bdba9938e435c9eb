/*
 * Handles the result of Vungle SDK initialization for a banner request made through a
 * VungleInterstitialAdapter. All inputs are captured once in the constructor. On error, it logs
 * the AdError and reports a load failure to the listener returned by VungleInterstitialAdapter.j,
 * if that listener is non-null. On success, it builds a RelativeLayout container sized from the
 * AdSize and creates a C0_2 from the placement id and A0_2 config. It then attaches a
 * DelegatingAdapter as the ad's listener, centres the ad in the container and starts the load.
 */
package ads.vungle.init;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import app.adapter2.DelegatingAdapter;

import com.google.ads.mediation.vungle.VungleInitializer;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.vungle.ads.A0_2;
import com.vungle.ads.C0_2;
import com.vungle.mediation.VungleInterstitialAdapter;

public final class BannerInitListener implements VungleInitializer.VungleInitializationListener
{
	public final String placementId;
	public final VungleInterstitialAdapter adapter;
	public final Context context;
	public final AdSize adSize;
	public final A0_2 bannerConfig;

	public BannerInitListener(VungleInterstitialAdapter adapter, Context context, AdSize adSize, A0_2 bannerConfig, String placementId)
	{
		this.adapter = adapter;
		this.context = context;
		this.adSize = adSize;
		this.bannerConfig = bannerConfig;
		this.placementId = placementId;
	}

	/**
	 * Called when SDK initialization failed.
	 * @param error  Contains an error message.
	 */
	@Override
	public void onInitializeError(AdError error)
	{
		Log.w(VungleMediationAdapter.TAG, error.toString());

		// Notify the listener that the ad has failed to load
		if(VungleInterstitialAdapter.j(adapter) != null)
		{
			// The listener is fetched again rather than cached, and a null listener means the
			// failure is only logged.
			VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, error);
		}
	}

	@Override
	public void onInitializeSuccess()
	{
		RelativeLayout layout = new RelativeLayout(context);
		VungleInterstitialAdapter.m(adapter, layout);

		// A height of zero or less from the AdSize falls back to the config height in dp times
		// display density; for example, 50 dp at density 2.75 gives Math.round(137.5) = 138 px.
		int adHeightInPixels = adSize.getHeightInPixels(context);
		if(adHeightInPixels <= 0)
		{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			adHeightInPixels = Math.round(bannerConfig.getHeight() * dm.density);
		}

		// The width always comes from the AdSize, and only the height has a fallback.
		LayoutParams containerLayoutParams = new LayoutParams(
				adSize.getWidthInPixels(context), adHeightInPixels);
		VungleInterstitialAdapter.h(adapter).setLayoutParams(containerLayoutParams);

		VungleInterstitialAdapter.l(adapter, new C0_2(context, placementId, bannerConfig));
		// The listener is set before load is called at the end, so every load callback goes
		// through the DelegatingAdapter.
		VungleInterstitialAdapter.g(adapter).setAdListener(new DelegatingAdapter(adapter, 23));

		// Wrap-content sizing plus both centring rules keep the ad in the middle when the
		// container is larger than the ad.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		// Add the AdView to the container.
		VungleInterstitialAdapter.h(adapter).addView(VungleInterstitialAdapter.g(adapter), params);

		// Load the mediated ad.
		VungleInterstitialAdapter.g(adapter).load(null);
	}
}
