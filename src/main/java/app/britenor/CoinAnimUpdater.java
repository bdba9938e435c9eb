/*
 * Drives the coin-fly effect one frame at a time: on each tick of the animator, five coin images
 * are placed along a three-stage path from a start point to the counter. Per-coin timings come
 * from CoinMoveView.SCALE_FACTORS, and path offsets come from CoinMoveView.MOVE_PATHS scaled by
 * the view's screen metrics. Positions are written into the view's shared offset arrays and
 * applied as layout margins. After the first coin arrives, the counter climbs toward pendingCount
 * + maxCount, and the shine animation is started and repositioned through AdConfig2 kind 0.
 * TaskRunner kind 0 creates this listener.
 */
package app.britenor;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.customviews.CoinMoveView;

import java.util.ArrayList;

public final class CoinAnimUpdater implements ValueAnimator.AnimatorUpdateListener
{
	/**
	 * Coins credited over the whole animation; the counter never shows more than pendingCount +
	 * maxCount.
	 */
	public final int               maxCount;
	/**
	 * Full coin edge in pixels; stage 2 shrinks it to half.
	 */
	public final int               size;
	/**
	 * Top-left of the coins at value 0; the caller has already centred it in the view.
	 */
	public final float             startX;
	public final float             startY;
	public final float             endX;
	public final float             endY;
	public final ArrayList         images;
	public final CoinMoveView view;

	/**
	 * Length of the fade-in and also the tail added to the counting window below.
	 */
	private static final float HOLD_DURATION = 0.2F;

	// Moves each coin along its path, then updates the counter and the shine animation
	@Override
	public final void onAnimationUpdate(ValueAnimator anim) {
		// SCALE_FACTORS[i] holds the three stage end values of coin i. MOVE_PATHS[i][s] holds the
		// unscaled x,y offset of stage s. Both need at least five rows, one per coin.
		final float[][] SCALE_FACTORS = CoinMoveView.SCALE_FACTORS;
		final float[][][] MOVE_PATHS = CoinMoveView.MOVE_PATHS;
		var moveView = view;
		float[] offsY = moveView.offsetsY;
		float[] offsX = moveView.offsetsX;
		float value = (float) anim.getAnimatedValue();
		// reset to full size for each coin; only stages 2 and 3 shrink it
		float scale = 1.0F;

		final int NUM_COINS = 5;
		for (int i = 0; i < NUM_COINS; i++) {
			scale = 1.0F;
			// alpha over first 0.2s
			float alpha = Math.min(HOLD_DURATION, value) / HOLD_DURATION;
			((AppCompatImageView) images.get(i)).setAlpha(alpha);
			final int stage0End = 0;
			final int stage1End = 1;
			final int coinEndTime = 2;
			float scaleTime0 = SCALE_FACTORS[i][stage0End];
			float startX = this.startX;
			float startY = this.startY;
			// In stage 0, progress is value / scaleTime0. At half of scaleTime0 the coin is at
			// startX + 0.5 × scale × dx. y subtracts, so a positive path y moves the coin up.
			if (value <= scaleTime0) {
				// stage 0: move along the first path segment
				ScreenMetrics metrics = moveView.dimenConverter;
				offsX[i] = metrics.getScaleFactor() * MOVE_PATHS[i][stage0End][0] * (value / scaleTime0) + startX;
				float progress = value / SCALE_FACTORS[i][stage0End];
				offsY[i] = startY - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage0End][1] * progress;
			}else if (value <= SCALE_FACTORS[i][stage1End]) {
				// stage 1: move along the second path segment
				ScreenMetrics metrics = moveView.dimenConverter;
				// Stage 1 starts where stage 0 ended (firstX, firstY). Progress runs from 0 at the
				// first end value to 1 at the second.
				float firstX = metrics.getScaleFactor() * MOVE_PATHS[i][stage0End][0] + startX;
				float progress = (value - SCALE_FACTORS[i][stage0End]) /
								 (SCALE_FACTORS[i][stage1End] - SCALE_FACTORS[i][stage0End]);
				offsX[i] = moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage1End][0] * progress + firstX;
				float firstY = startY - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage0End][1];
				offsY[i] = firstY - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage1End][1] * progress;
			}else if (value <= SCALE_FACTORS[i][coinEndTime]) {
				// stage 2: move to final target endX/endY while shrinking to half size
				ScreenMetrics metrics = moveView.dimenConverter;
				float firstX = metrics.getScaleFactor() * MOVE_PATHS[i][stage0End][0] + startX;
				float secondX = moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage1End][0] + firstX;
				float progress = (value - SCALE_FACTORS[i][stage1End]) /
								 (SCALE_FACTORS[i][coinEndTime] - SCALE_FACTORS[i][stage1End]);
				float firstXAgain = moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage0End][0] + startX;
				// firstXAgain equals firstX, so the factor is endX − secondX and x goes straight
				// from the end of stage 1 to endX. With secondX 300, endX 900 and progress 0.5, x
				// is 600.
				offsX[i] = (endX - (moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage1End][0] + firstXAgain)) *
						   progress + secondX;
				float firstY = startY - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage0End][1];
				float secondY = firstY - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage1End][1];
				float firstYAgain = startY - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage0End][1];
				offsY[i] = (endY - (firstYAgain - moveView.dimenConverter.getScaleFactor() * MOVE_PATHS[i][stage1End][1])) *
						   progress + secondY;
				// Size falls linearly from 1 to 0.5; at progress 0.5 it is 0.75.
				scale = 1.0F - progress / 2.0F;
			}else {
				// stage 3: park at the final position, then hide
				offsX[i] = endX;
				offsY[i] = endY;
				((AppCompatImageView) images.get(i)).setVisibility(View.GONE);
				scale = 0.5F;
			}
			var imgLayoutParams = (FrameLayout.LayoutParams) ((AppCompatImageView) images.get(i)).getLayoutParams();
			// Width and height are set together so coins stay square; margins truncate the offsets
			// to whole pixels.
			imgLayoutParams.height = imgLayoutParams.width = (int) (size * scale);
			imgLayoutParams.leftMargin = (int) offsX[i];
			imgLayoutParams.topMargin = (int) offsY[i];
			((AppCompatImageView) images.get(i)).setLayoutParams(imgLayoutParams);
		}
		// Counting starts once coin 0 reaches its end.
		float firstEnd = SCALE_FACTORS[0][2];
		if (value >= firstEnd) {
			// maxCount is spread over the time from coin 0's end to coin 4's end plus
			// HOLD_DURATION, and capped at maxCount. With firstEnd 1.0, a last end of 1.8 and
			// maxCount 100, the window is 1.0; at value 1.5 the count is 50.
			int numCoinCount2 = Math.min(
				(int) ((value - firstEnd) * maxCount / (SCALE_FACTORS[4][2] + HOLD_DURATION - firstEnd)),
				maxCount);
			view.countView.setCount(view.pendingCount + numCoinCount2);
			// VISIBLE is 0, so the shine is set up and started only on the first counting tick.
			if (view.lottieView != null && view.lottieView.getVisibility() != 0) {
				view.lottieView.setVisibility(View.VISIBLE);
				view.lottieView.setAnimation("lottie/coin_shine.zip");
				view.lottieView.resumeAnimation();
			}
			if (view.lottieView != null && view.countView != null) {
				// Posted rather than run inline, so AdConfig2 kind 0 reads the counter's measured
				// width in a later message. It is posted again on every counting tick.
				view.countView.post(new AdConfig2(view, 0));
			}
		}
	}

	public CoinAnimUpdater(CoinMoveView view, ArrayList images, float startX, float startY, float endX, float endY, int size, int maxCount) {
		this.view = view;
		this.images = images;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.size = size;
		this.maxCount = maxCount;
	}
}
