/*
 * Defers a request-status report to an Mc target; kind 0 calls Mc.a and any other kind Mc.b, each
 * with the status as the second argument.
 */
package ads.dispatch;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Mc;

public final class RequestStatusRunnable implements Runnable {
	public final int kind;
	public final Mc target;
	public final InMobiAdRequestStatus status;

	public RequestStatusRunnable(Mc mc, InMobiAdRequestStatus inMobiAdRequestStatus, int kind) {
		this.kind = kind;
		this.target = mc;
		this.status = inMobiAdRequestStatus;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// The InMobiAdRequestStatus argument selects this Mc.a overload, which differs
				// from the Map and single-argument forms that sibling runnables call.
				Mc.a(this.target, this.status);
				break;
			default:
				Mc.b(this.target, this.status);
				break;
		}
	}
}
