/*
 * Holds four untyped arguments and a flag for one of two deferred five-argument calls; kind 0
 * forwards to u2_2.a, and any other kind to MaxFullscreenAdImpl.b_2.c. What each slot means
 * depends on kind, and the casts in run are the only check that the caller filled the slots with
 * the right types.
 */
package ads.dispatch;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.t2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.inmobi.media.X1_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.u2_2;

import java.util.Map;

public final class QuadArgRunnable implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;

	/**
	 * In both branches the flag is passed as the third argument, between the values from second
	 * and third.
	 */
	public final boolean flag;

	public QuadArgRunnable(int kind, Object first, Object second, Object third, Object fourth, boolean flag) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.flag = flag;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				// Kind 0 expects String, Map, f5_2 and X1_2 in the four slots; a wrong type throws
				// ClassCastException when the Runnable runs, not when it is built.
				String str = (String) this.first;
				Map map = (Map) this.second;
				f5_2 callback = (f5_2) this.third;
				X1_2 listener = (X1_2) this.fourth;
				u2_2.a(str, map, this.flag, callback, listener);
				break;
			}
			default: {
				MaxFullscreenAdImpl.b_2 adListener = (MaxFullscreenAdImpl.b_2) this.first;
				MaxAd maxAd = (MaxAd) this.second;
				t2 adapter = (t2) this.third;
				MaxError maxError = (MaxError) this.fourth;
				MaxFullscreenAdImpl.b_2.c(adListener, maxAd, this.flag, adapter, maxError);
				break;
			}
		}
	}
}
