/*
 * Defers one of two L8 operations on a stored target; kind 0 calls L8.b, and any other kind calls
 * L8.a.
 */
package ads.dispatch;

import com.inmobi.media.L8;

public final class ViewOpRunnable implements Runnable {
	public final int kind;
	public final L8 target;

	public ViewOpRunnable(L8 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				L8.b(target);
				break;
			default:
				L8.a(target);
				break;
		}
	}
}
