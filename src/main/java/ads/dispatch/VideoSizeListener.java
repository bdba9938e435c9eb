/*
 * Forwards MediaPlayer video size changes, with the player, width and height, to one of two static
 * handlers chosen by kind, passing the stored view as their first argument.
 */
package ads.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.L8;
import com.inmobi.media.V6_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	public final int kind;
	public final View view;

	public VideoSizeListener(int kind, View view) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		// The view is cast to L8 for kind 0 and to V6_2 otherwise, so a view that does not match
		// its kind makes the size callback throw ClassCastException.
		switch (kind) {
			case 0:
				L8.c((L8) this.view, mediaPlayer, width, height);
				break;
			default:
				V6_2.a((V6_2) this.view, mediaPlayer, width, height);
				break;
		}
	}
}
