/*
 * Carries a v8 target and its ad meta info into a deferred call; kind 0 runs v8.B, and every other
 * kind, such as 1 or 7, runs v8.x.
 */
package ads.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v8;

public final class MetaInfoRunnable implements Runnable {
	public final int kind;
	public final v8 target;
	public final AdMetaInfo info;

	public MetaInfoRunnable(v8 target, AdMetaInfo adMetaInfo, int kind) {
		this.kind = kind;
		this.target = target;
		this.info = adMetaInfo;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				v8.B(target, info);
				break;
			default:
				v8.x(target, info);
				break;
		}
	}
}
