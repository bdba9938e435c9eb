/*
 * Answers a view tree's pre-draw callback by passing the stored target to one of two static checks
 * and returning their boolean, which decides whether the pending draw goes ahead.
 */
package ads.dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.w3_2;
import com.vungle.ads.internal.i_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final int kind;
	public final Object target;

	public PreDrawListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onPreDraw() {
		// Kind 0 expects a w3_2 target and any other kind an i_2, so a mismatch throws
		// ClassCastException during drawing.
		switch (kind) {
			case 0:
				return w3_2.a((w3_2) this.target);
			default:
				return i_2.a((i_2) this.target);
		}
	}
}
