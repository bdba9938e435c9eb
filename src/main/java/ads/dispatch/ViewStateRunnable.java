/*
 * Runs one of three v8 operations on the stored target; kind 0 calls z, kind 1 calls C, and any
 * other kind calls y.
 */
package ads.dispatch;

import com.inmobi.media.v8;

public final class ViewStateRunnable implements Runnable {
	public final int kind;
	public final v8 target;

	public ViewStateRunnable(v8 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				v8.z(target);
				break;
			case 1:
				v8.C(target);
				break;
			default:
				v8.y(target);
				break;
		}
	}
}
