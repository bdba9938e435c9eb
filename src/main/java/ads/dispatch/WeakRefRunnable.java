/*
 * Passes a Q0_2 target and a weak reference to one of two O0_2 calls later; kind 0 runs O0_2.b and
 * any other kind O0_2.a, and the reference itself, not its referent, is forwarded.
 */
package ads.dispatch;

import com.inmobi.media.O0_2;
import com.inmobi.media.Q0_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
	public final int kind;
	public final Q0_2 target;
	/**
	 * Because the referent is only weakly held, it may already have been collected by the time run
	 * executes.
	 */
	public final WeakReference reference;

	public WeakRefRunnable(Q0_2 target, WeakReference weakReference, int kind) {
		this.kind = kind;
		this.target = target;
		this.reference = weakReference;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				O0_2.b(this.target, this.reference);
				break;
			default:
				O0_2.a(this.target, this.reference);
				break;
		}
	}
}
