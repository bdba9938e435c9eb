/*
 * A Runnable carrying one of two deferred jobs, chosen by which constructor built it; the meaning
 * of target and payload depends on mode.
 */
package ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import adconfig.AdUnit;

// Mode 0 hands the ad units to the executor, mode 1 applies layout params to a view.
public final class DeferredTask implements Runnable {
	public final int mode;
	public final Object target;
	public final Object payload;

	public DeferredTask(InterstitialManager manager, AdUnit[] adUnits) {
		this.mode = 0;
		this.payload = manager;
		this.target = adUnits;
	}

	public DeferredTask(View view, ViewGroup.LayoutParams params) {
		this.mode = 1;
		this.target = view;
		this.payload = params;
	}

	@Override
	public void run() {
		switch (this.mode) {
		case 0:
			// Only hands the job to the shared two-thread pool, so run() returns at once; the task
			// passes itself, whose payload is the manager.
			AdsUtil.executor.execute(new com.vungle.ads.internal.platform.a_2(17, this, (AdUnit[])this.target));
			break;
		default:
			((View)this.target).setLayoutParams((ViewGroup.LayoutParams)this.payload);
		}

	}
 }
