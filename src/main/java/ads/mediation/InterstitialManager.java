/*
 * Loads and shows interstitials from an array of adapters, one per configured ad unit.
 * initAdapters builds the array and starts each load; load callbacks mark adapters loaded (state
 * 2) or failed (state 3), and once every present adapter has failed, scheduleReload posts a retry
 * with a growing delay. showNext and showForPlace pick a ready adapter, throttled by
 * lastShownTime, while deferredUntil lets a load that finishes before its deadline act on its
 * adapter through showDeferred. reportEvent forwards revenue to the host and show records to the
 * stats recorder.
 */
package ads.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

import adconfig.AdUnit;
import app.helpers.CrashReporter;
import com.doodlemobile.doodle_bi.AdShowRecorder;
import cos.mos.jigsaw.CosmosApplication;
import work.AdHost;

import java.util.Arrays;
import java.util.Comparator;

public final class InterstitialManager {
	public AdHost listener;
	public AdStatsListener reporter;
	public Handler handler;
	public InterstitialAdapterBase[] adapters;
	public int count;
	public boolean sortEnabled;
	public int failureCount;
	/**
	 * Seconds before the next full reload, rewritten by scheduleReload.
	 */
	public int retryDelaySeconds;
	/**
	 * Wall-clock deadline in milliseconds for a pending show-on-load; 0 means none is pending.
	 */
	public long deferredUntil;
	/**
	 * Time of the last successful showNext, used for the 200 ms throttle.
	 */
	public long lastShownTime;

	/**
	 * Called from a load callback with the loaded adapter's index. If a deadline is set and has
	 * not passed, the adapter at that index, when in range and present, gets isShowing() with its
	 * result ignored; either way the deadline is cleared, so one pending request is consumed by at
	 * most one load.
	 */
	public final void showDeferred(int index) {
		if (this.deferredUntil != 0L) {
			if (System.currentTimeMillis() > this.deferredUntil) {
				this.deferredUntil = 0L;
				AdsUtil.logDebug("InterstitialManager", "show_interstitial_on_loaded timeout" + index);
				return;
			}

			if (index >= 0) {
				InterstitialAdapterBase[] adapters_ = this.adapters;
				if (index < adapters_.length) {
					AdCandidate ad = adapters_[index];
					if (null != ad)
						ad.isShowing();
				}
			}

			this.deferredUntil = 0L;
			AdsUtil.logDebug("InterstitialManager", "show_interstitial_on_loaded deferred" + index);
		}
	}

	/**
	 * adUnits must hold at least count entries; a shorter array throws inside the try, is printed,
	 * and leaves later slots null. Each non-null unit gets a reflectively created
	 * InterstitialAdmob loaded with its array index, and a failed creation leaves the slot null.
	 * With count 0 the existing array is kept.
	 */
	public final void initAdapters(AdUnit[] adUnits) {
		if (this.count > 0) {
			try {
				this.adapters = new InterstitialAdapterBase[this.count];

				for(int i = 0; i < this.count; ++i) {
					if (adUnits[i] != null) {
						InterstitialAdapterBase ad = (InterstitialAdapterBase)AdsUtil.newInstanceOf("com.doodlemobile.helper.InterstitialAdmob");
						if (null != ad) {
							this.adapters[i] = ad;
							this.adapters[i].load(adUnits[i], i, this.listener, this);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Calls show() on every present adapter whose order is at most the given value; showNext
	 * passes count. An exception ends the loop early and is only printed.
	 */
	public final void cancelLoadsUpTo(int order) {
		try {
			try {
				for(int i = 0; i < this.count; ++i) {
					AdCandidate ad = this.adapters[i];
					if (ad != null && ad.order <= order) {
						ad.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns while any present adapter is in a state other than 3; null slots are skipped, so
	 * with none present a retry is always scheduled.
	 */
	public final void scheduleReload() {
		int num;
		AdCandidate ad;
		for(num = 0; num < this.count; ++num) {
			ad = this.adapters[num];
			if (ad != null && ad.state != 3) {
				return;
			}
		}

		// Back off: double the delay up to 60 seconds, 240 seconds when offline.
		this.retryDelaySeconds *= 2;
		// E.g. 20 becomes 40, then 80 is capped to 60; after an offline 240, the next doubling
		// gives 480, capped back to 60.
		if (this.retryDelaySeconds > 60)
			this.retryDelaySeconds = 60;

		// Starts as offline, so a missing application context or an exception while querying
		// connectivity also yields 240 seconds.
		boolean networkCheck = false;
		Context context = CosmosApplication.appContext;
		if (context != null) {
			try {
				ConnectivityManager networkState = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
				if (networkState != null && networkState.getActiveNetworkInfo() != null) {
					networkCheck = networkState.getActiveNetworkInfo().isAvailable();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!networkCheck) {
			this.retryDelaySeconds = 240;
		}

		AdsUtil.logDebug("InterstitialManager", "all ads load failed, reload all ads in " + this.retryDelaySeconds + " seconds");
		// Converted to milliseconds for postDelayed; the handler must already be set.
		this.handler.postDelayed(new CrashReporter(this, 27), this.retryDelaySeconds * 1000);

	}

	/**
	 * Revenue always goes to the host listener. The recorder gets a record only when i is neither
	 * 2 nor 6, and the ad unit is kept only when i is 9, so i=4 records an empty unit. A reporter
	 * that is not an AdShowRecorder makes the cast throw, which is printed.
	 */
	public final void reportEvent(int i, float adValue, String showPlace, String adSource, String revenuePrecision, String adUnit) {
		try {
			AdHost listener = this.listener;
			if (listener != null) {
				listener.reportRevenue(adValue, adUnit);
			}

			if (this.reporter != null) {
				AdShowRecorder reporter = (AdShowRecorder) this.reporter;
				if (i != 2 && i != 6) {
					if (i != 9) {
						adUnit = "";
					}

					reporter.recordAdShow(false, reporter.adCount, i, adValue, showPlace, adSource, false, revenuePrecision, adUnit);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty place selects the first present adapter that accepts the place via checkAdNull
	 * and is ready; success is logged without checking isShowing's result. A null or empty place
	 * falls back to showNext.
	 */
	public final void showForPlace(String showPlace) {
		AdsUtil.logDebug("InterstitialManager", "show interstitial with showPlace:" + showPlace);
		if (showPlace != null && !showPlace.equals("")) {
			for(int i = 0; i < this.count; ++i) {
				AdCandidate ad = this.adapters[i];
				if (ad != null && ad.checkAdNull(showPlace) && this.adapters[i].isReady()) {
					this.adapters[i].isShowing();

					AdsUtil.logDebug("InterstitialManager", "show interstitial success showPlace:" + showPlace);
					return;
				}
			}

			AdsUtil.logDebug("InterstitialManager", "show interstitial failed showPlace:" + showPlace);
			return;
		}

		this.showNext();
	}

	public final boolean showNext() {
		int num = this.count;
		long currentTime = System.currentTimeMillis();
		// Rejects calls within 200 ms of the last success, e.g. last at 1000 and now 1150 gives
		// 150 and returns false; a lastShownTime at or after now skips the check.
		if (this.lastShownTime < currentTime && currentTime - this.lastShownTime < 200L) {
			AdsUtil.logError("InterstitialManager", " show interstitial is called! but too short time interval<200");
			return false;
		}

		AdsUtil.logDebug("InterstitialManager", " show interstitial is called! totalCount=" + num);

		AdCandidate ad;
		// With the flag set, adapters are tried in array order and the first that is ready, has
		// its ad and returns true from isShowing wins.
		if (sortEnabled) {
			for(int i = 0; i < num; ++i) {
				if (this.adapters != null) {
					ad = this.adapters[i];
					if (ad != null && null != ad.ad && ad.isReady()) {
						if (this.adapters[i].isShowing()) {
							AdsUtil.logDebug("InterstitialManager", " show interstitial success index=" + i + "  flag=-1");
							lastShownTime = currentTime;
							return true;
						}
					}
				}
			}
		} else {
			// Reorders the shared array in place by AdCandidate's natural order with nulls last,
			// so positions afterwards need not match the indices passed to load.
			Arrays.sort(this.adapters, Comparator.nullsLast(Comparator.naturalOrder()));

			for(int id_ = 0; id_ < num; ++id_) {
				System.out.println("interstitial sort: " + this.adapters[id_]);
			}

			float maxPrice = 0.0F;
			float minPrice = 99999.0F;

			boolean allReady = true;

			for(int price = 0; price < num; ++price) {
				System.out.println("interstitial sort: " + this.adapters[price]);
				ad = this.adapters[price];
				if (ad == null)
					continue;
				if (!ad.isReady()) {
					allReady = false;
					continue;
				}

				maxPrice = Math.max(maxPrice, ad.ad.ecpm);
				minPrice = Math.min(minPrice, ad.ad.ecpm);
			}

			// The first ready adapter in sorted order whose isShowing returns true is used, and
			// the throttle time is updated.
			for(int i = 0; i < num; ++i) {
				if (this.adapters != null) {
					ad = this.adapters[i];
					if (ad != null && ad.isReady() && this.adapters[i].isShowing()) {
						AdsUtil.logDebug("InterstitialManager", " show interstitial success index=" + i);
						lastShownTime = currentTime;
						return true;
					}
				}
			}
		}

		// No adapter showed, so show() is called on every adapter with order up to count.
		AdsUtil.logDebug("InterstitialManager", " reload all interstitial ads!");
		this.cancelLoadsUpTo(num);
		return false;
	}
}
