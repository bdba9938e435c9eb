/*
 * Postpones a call into s_2 with a source and value pair; kind 0 calls s_2.b and any other kind
 * calls s_2.d with the same two arguments.
 */
package ads.dispatch;

import com.inmobi.media.Ka;
import com.inmobi.media.f5_2;
import com.inmobi.media.s_2;

public final class PairActionRunnable implements Runnable {
	public final int kind;
	public final f5_2 source;
	public final Ka value;

	public PairActionRunnable(f5_2 source, Ka value, int kind) {
		this.kind = kind;
		this.source = source;
		this.value = value;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				s_2.b(source, value);
				break;
			default:
				s_2.d(source, value);
				break;
		}
	}
}
