/*
 * Runs one of three t7_2 operations on the held target later; kind 0 calls a, kind 1 calls d, and
 * any other kind calls b.
 */
package ads.dispatch;

import com.inmobi.media.t7_2;

public final class ToggleActionRunnable implements Runnable {
	public final int kind;
	public final t7_2 target;

	public ToggleActionRunnable(t7_2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				t7_2.a(target);
				break;
			case 1:
				t7_2.d(target);
				break;
			default:
				t7_2.b(target);
				break;
		}
	}
}
