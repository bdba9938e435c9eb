/*
 * Runs one of three single-argument Mc operations later; kind 0 calls Mc.b, kind 1 calls Mc.a, and
 * any other kind calls Mc.c.
 */
package ads.dispatch;

import com.inmobi.media.Mc;

public final class RestoreActionRunnable implements Runnable {
	public final int kind;
	public final Mc target;

	public RestoreActionRunnable(Mc mc, int kind) {
		this.kind = kind;
		this.target = mc;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				Mc.b(this.target);
				break;
			case 1:
				Mc.a(this.target);
				break;
			default:
				Mc.c(this.target);
				break;
		}
	}
}
