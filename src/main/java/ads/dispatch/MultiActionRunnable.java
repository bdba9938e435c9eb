/*
 * Runs one of five static operations on a single held target, chosen by kind; 0 to 3 each have
 * their own case, and any other value falls to g.
 */
package ads.dispatch;

import com.inmobi.media.K1_2;

public final class MultiActionRunnable implements Runnable {
	public final int kind;
	public final K1_2 target;

	public MultiActionRunnable(K1_2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				K1_2.c(target);
				break;
			case 1:
				K1_2.d(target);
				break;
			case 2:
				K1_2.f(target);
				break;
			// Kind 2 maps to f and kind 3 to e, so the cases do not follow the letters in order.
			case 3:
				K1_2.e(target);
				break;
			default:
				K1_2.g(target);
				break;
		}
	}
}
