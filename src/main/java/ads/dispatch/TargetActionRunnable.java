/*
 * Schedules one of three calls on a Q0_2 target; kinds 0 and 1 go through J0_2.a and J0_2.b, and
 * any other kind calls Q0_2.d directly.
 */
package ads.dispatch;

import com.inmobi.media.J0_2;
import com.inmobi.media.Q0_2;

public final class TargetActionRunnable implements Runnable {
	public final int kind;
	public final Q0_2 target;

	public TargetActionRunnable(Q0_2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				J0_2.a(target);
				break;
			case 1:
				J0_2.b(target);
				break;
			default:
				Q0_2.d(target);
				break;
		}
	}
}
