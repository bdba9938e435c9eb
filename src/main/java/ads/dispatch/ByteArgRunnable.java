/*
 * Defers one of two static calls, each taking the held target and byte code, until the Runnable
 * runs; kind 0 picks yc.a and any other kind z0_2.a.
 */
package ads.dispatch;

import com.inmobi.media.A0_2;
import com.inmobi.media.yc;
import com.inmobi.media.z0_2;

public final class ByteArgRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final byte code;

	public ByteArgRunnable(Object target, byte code, int kind) {
		this.kind = kind;
		this.target = target;
		this.code = code;
	}

	@Override
	public final void run() {
		// The target is cast per kind, to yc for kind 0 and to A0_2 otherwise, so a target that
		// does not match its kind throws ClassCastException here.
		switch (kind) {
			case 0:
				yc.a((yc) this.target, this.code);
				break;
			default:
				z0_2.a((A0_2) this.target, this.code);
				break;
		}
	}
}
