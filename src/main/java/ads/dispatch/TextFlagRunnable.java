/*
 * Delays a call into u2_2 with a text, a flag, a callback and a listener; kind 0 runs u2_2.a and
 * any other kind u2_2.b, both receiving the four values in the same order.
 */
package ads.dispatch;

import com.inmobi.media.X1_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.u2_2;

public final class TextFlagRunnable implements Runnable {
	public final int kind;
	public final f5_2 callback;
	public final X1_2 listener;
	public final String text;
	public final boolean flag;

	/**
	 * The constructor takes text, flag, callback and listener in the same order that both calls
	 * use, with kind last.
	 */
	public TextFlagRunnable(String text, boolean flag, f5_2 callback, X1_2 listener, int kind) {
		this.kind = kind;
		this.text = text;
		this.flag = flag;
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				f5_2 callback = this.callback;
				X1_2 listener = this.listener;
				u2_2.a(this.text, this.flag, callback, listener);
				break;
			}

			default: {
				f5_2 callback = this.callback;
				X1_2 listener = this.listener;
				u2_2.b(this.text, this.flag, callback, listener);
				break;
			}
		}
	}
}
