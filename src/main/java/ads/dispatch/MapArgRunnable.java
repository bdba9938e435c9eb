/*
 * Wraps an Mc target and a map so one of two static Mc calls can run later; kind 0 selects Mc.a,
 * and any other kind selects Mc.b.
 */
package ads.dispatch;

import com.inmobi.media.Mc;

import java.util.Map;

public final class MapArgRunnable implements Runnable {
	public final int kind;
	public final Mc target;
	public final Map values;

	public MapArgRunnable(Mc mc, Map map, int kind) {
		this.kind = kind;
		this.target = mc;
		this.values = map;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				Mc.a(this.target, this.values);
				break;
			default:
				Mc.b(this.target, this.values);
				break;
		}
	}
}
