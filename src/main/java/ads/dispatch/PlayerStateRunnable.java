/*
 * Pairs a P1 target with ad meta info for a later call; kind 0 runs P1.z and any other kind runs
 * P1.y, and both receive the pair unchanged.
 */
package ads.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.P1;

public final class PlayerStateRunnable implements Runnable {
	public final int kind;
	public final P1 target;
	public final AdMetaInfo info;

	public PlayerStateRunnable(P1 target, AdMetaInfo adMetaInfo, int kind) {
		this.kind = kind;
		this.target = target;
		this.info = adMetaInfo;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				P1.z(this.target, this.info);
				break;
			default:
				P1.y(this.target, this.info);
				break;
		}
	}
}
