/*
 * A Runnable that pairs a target, an int argument and a kind; run() casts target for the chosen
 * kind and passes arg along. Kind 0 builds the coin-fly effect, adding five coin images and a
 * hidden shine view to the view's fly layer and starting a ValueAnimator that CoinAnimUpdater and
 * AnimatorCallback drive. Kind 9 applies a hint (arg 1) or toggles ghost mode (arg 2), kinds 1 to
 * 8 pass arg to a callback or library method, and the default branch shows the preview card for
 * picture arg. A target of the wrong type throws on the cast.
 */
package app.britenor;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.input.BoardController;
import app.input.GamePresenter;
import app.input.SolveTask;
import app.jigsaw.core.AnalyticsTracker;
import app.layout.Viewport;

import callback.IndexCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.inmobi.media.A_2;
import com.inmobi.media.E1_2;
import com.inmobi.media.P1;
import com.inmobi.media.Q5_2;
import com.inmobi.media.X5_2;

import cos.mos.jigsaw.challenge.ChallengeFragment;
import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.animation.PuzzleTileList;
import game.scene.GameBoard;

import jigsaw.gdx.observers.GameContext;

import java.util.ArrayList;
import java.util.HashMap;


import app.jigsaw.category.CategoryNames;


public final class TaskRunner implements Runnable
{
	/**
	 * Its meaning depends on kind: coins to credit for 0, an index for 1, a tool selector for 9,
	 * an item position for the default branch.
	 */
	public final int    arg;
	public final int    kind;
	public final Object target;

	@Override
	// TaskRunner.run(): runs the action selected by kind
	public final void run() {
		switch (kind) {
			case 0 -> {
				var view = (CoinMoveView) target;
				int numWidth = view.countView.getMeasuredWidth();
				int size = view.viewWidth;
				int numHeight = view.viewHeight;
				// Nothing is built until the view and the counter width have been measured.
				if (size > 0 && numHeight > 0 && numWidth > 0) {
					view.countView.setVisibility(View.VISIBLE);
					final int coinSizePx =
						view.dimenConverter.scaleIntToInt(44);  // scaled coin size
					// startX and startY hold the view's width and height, and endX holds the
					// counter width; the actual coordinates are derived from them below.
					float startX = size;
					float startY = numHeight;
					float endX = numWidth;
					ArrayList<AppCompatImageView> imageViews = new ArrayList<>();
					// Five coins, one for each path CoinAnimUpdater walks, each starting at scaled
					// size 44.
					for (int i = 0; i < 5; i++) {
						AppCompatImageView img = new AppCompatImageView(view.getContext(), null);
						img.setScaleType(ImageView.ScaleType.FIT_CENTER);
						img.setImageResource(2131231026);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
														view.dimenConverter.scaleIntToInt(44),
														view.dimenConverter.scaleIntToInt(44));
						img.setLayoutParams(params);
						imageViews.add(img);
						view.flyLayer.addView(img);
					}
					// The new shine view is added after the coins, so in the FrameLayout it draws
					// on top of them.
					view.lottieView = null;
					view.lottieView = new LottieAnimationView(view.getContext());
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
														view.dimenConverter.scaleIntToInt(60),
														view.dimenConverter.scaleIntToInt(60));
					param.topMargin = CategoryNames.topInset;
					float finalScale =
						CoinMoveView.SCALE_FACTORS[4][2];
					var layoutParams = param;
					// The same right-aligned margin formula that AdConfig2 kind 0 applies again
					// while counting.
					param.leftMargin = (int) (view.viewWidth - view.dimenConverter.scaleToFloat(16) - endX - view.dimenConverter.scaleToFloat(13));
					view.lottieView.setLayoutParams(layoutParams);
					view.lottieView.setVisibility(View.GONE);
					view.flyLayer.addView(view.lottieView);
					// Centres each coin in the view with (width − coin) / 2: width 1080 and coin
					// 132 give 474.
					float baseX = (startX - coinSizePx) / 2.0F;
					float baseY = (startY - coinSizePx) / 2.0F;
					// The coins end just right of the counter's left edge: width − scaled 16 −
					// counter width + scaled 6.
					float endX2 = startX - view.dimenConverter.scaleToFloat(16) - endX + view.dimenConverter.scaleToFloat(6);
					float endY = CategoryNames.topInset + view.dimenConverter.scaleToFloat(19);
					// Total duration: end time of the last coin plus a short tail
					float totalDuration = finalScale + 0.2F + 0.3F;
					// A single value animates from 0 up to it. If coin 4 ends at 1.8, the total is
					// 2.3 and the duration 2300 ms.
					ValueAnimator animator = ValueAnimator.ofFloat(totalDuration);
					animator.setDuration((int) (totalDuration * 1000.0F));
					var onAnimationUpdateListener = new CoinAnimUpdater(view, imageViews, baseX, baseY, endX2, endY, coinSizePx, arg);
					animator.addUpdateListener(onAnimationUpdateListener);
					animator.addListener(new AnimatorCallback(view, 0));
					animator.start();
				}
			}
			case 1 -> ((IndexCallback) target).onIndex(arg);
			case 2 -> A_2.b(arg, (E1_2) target);
			case 3 -> P1.x((P1) target, arg);
			case 4 -> Q5_2.a((Q5_2) target, arg);
			case 5 -> X5_2.a((X5_2) target, arg);
			case 6 -> com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) target, arg);
			case 7 -> com.applovin.impl.sdk.h_2.b((com.applovin.impl.sdk.h_2.a_2) target, arg);
			case 8 -> MaxAdPlacer.a((MaxAdPlacer) target, arg);
			case 9 -> {
				var context = (GameContext) target;
				GamePresenter presenter = context.presenter;
				PuzzleTileList tiles = presenter.tileList;
				GameBoard board = presenter.boardStore;
				BoardController controller = presenter.boardHolder;
				if (arg == 1) {
					boolean allDone = false;
					// check all-pieces-completed
					var allPieces = presenter.pieceTimers;
					int sz = allPieces.size();
					boolean blAll = true;
					for (int idx = 0; idx < sz; idx++) {
						if (((PuzzleTileList) allPieces.get(idx)).done == false) {
							blAll = false;
							break;
						}
					}
					allDone = blAll;
					if (tiles.done && allDone) {
						// With sound off and the viewport not zoomed past its minimum (or the
						// board large), feedback mode is selected directly. Otherwise the sound
						// plays once, a zoom-out may run, and solving is scheduled.
						if (!board.soundOn && (!(controller.state.viewport.zoom > controller.state.viewport.minZoom) || controller.largeBoard)) {
							controller.selectFeedbackMode();
						}else {
							if (board.soundOn) {
								board.effects.play(2);
								// XOR with true flips the flag; it was true here, so it becomes
								// false.
								board.soundOn ^= true;
							}
							Viewport viewport = controller.state.viewport;
							if (viewport.zoom > viewport.minZoom && controller.largeBoard == false) {
								Vector2 panTarget = viewport.panTarget;
								// The zoom-out runs only when no clip bounds are set.
								if (viewport.clipBounds == null) {
									float margin = Gdx.graphics.getDensity() * 8.0F;
									float width = viewport.viewportWidth;
									float marginRatio = margin / width;
									float reference = viewport.reference;
									// Adds a margin of density × 8 on each side: fitWidth =
									// reference / (1 − 2 × margin / width). With width 1000,
									// margin 24 and reference 800, fitWidth is about 840.3.
									float fitWidth = reference / (1.0F - marginRatio - marginRatio);
									float height = viewport.viewportHeight;
									float fitHeight = fitWidth / width * height;
									// The zoom fits width in landscape and height otherwise.
									float targetZoom = width > height ? reference / fitWidth : reference / fitHeight;
									float currentWidth = viewport.viewportWidth;
									float inner = currentWidth - margin - margin;
									float top = currentWidth * 0.16666667F;
									float currentHeight = viewport.viewportHeight;
									// x stays 0. y centres a square of side width − 2 × margin in
									// the band between a top strip of width/6 and a bottom strip
									// of 0.2625 × width. It is measured from the screen centre and
									// turned into a fraction of the height times fitHeight.
									panTarget.set(0.0F,
											   (inner / 2.0F + ((currentHeight - 0.26250002F * currentWidth - inner - top) / 2.0F + top) - currentHeight / 2.0F) / currentHeight *
											   fitHeight);
									viewport.animator.animateTo(panTarget, targetZoom, 0.2F);
								}
							}
							// Solving is scheduled with the same 0.2 delay that the zoom animation
							// uses.
							tiles.schedule(0.2F, new SolveTask(controller, 0));
						}
						// Counted for every applied hint, whether or not a picture is open for
						// analytics.
						presenter.hintUses++;
						var tracker = presenter.analyticsTracker;
						if (tracker.currentPicture != null) {
							var eventData = new HashMap<String, Object>();
							eventData.put("paintID", tracker.currentPicture.data.id);
							eventData.put("paint_is_top", tracker.isTopPaint(tracker.currentPicture));
							eventData.put("paint_is_famous", tracker.currentPicture.isFamous());
							eventData.put("paint_is_fresh", tracker.fresh);
							eventData.put("paint_is_daily", tracker.currentPicture.data.daily);
							eventData.put("paint_is_video", tracker.currentPicture.isVideo());
							eventData.put("paint_is_mystery", tracker.currentPicture.data.mystery);
							eventData.put("piece_count", tracker.pieceCount);
							eventData.put("paint_album", tracker.getPaintAlbum(tracker.currentPicture));
							eventData.put("hint_count", tracker.hints.hintCount);
							AnalyticsTracker.logEvent2("hint_used", eventData);
							String eventMessage = eventData.toString();
						}
					}
				}else {
					// Arg 2 records a ghost use and toggles the board mode; any arg other than 1
					// or 2 does nothing.
					if (arg == 2) {
						presenter.ghostUsed = true;
						presenter.ghostUses++;
						board.toggleMode();
					}
				}
			}
			case 10 -> {
				// A library's staged-item queue shown up to arg; its classes are the library's own,
				// and nothing in the game builds this kind.
			}
			default -> {
				var fragment = (ChallengeFragment) target;
				final int levelCount = fragment.currentLevel;
				// Needs a bound view, a non-negative level and a loaded group for that level.
				if (fragment.binding != null && levelCount >= 0 && fragment.levelAdapter.getGroup(levelCount) != null) {
					// Place the preview over the cell of the tapped picture
					float firstItemY = fragment.binding.levelList.getY();
					// The group is treated as a square grid: 9 pictures give 3 per row and 16 give
					// 4.
					int itemNumPerRow = (int) Math.sqrt(fragment.levelAdapter.getGroup(fragment.currentLevel).size());
					var levelRepository = fragment.levelRepository;
					// The grid spans scaled 288; if that is 864 with 3 per row, each cell is 288.
					float itemWidth = (levelRepository.scaleToFloat(288)) / itemNumPerRow;
					// With 3 per row, arg 5 is row 1, column 2.
					int row = arg / itemNumPerRow;
					int col = arg % itemNumPerRow;
					// Extra upward offset: 3 scaled units for 3-wide grids, 10 for any other
					// width.
					float factor = (itemNumPerRow == 3) ? 3.0F : 10.0F;
					var levelRepository1 = fragment.levelRepository;
					// Card top = list top + scaled 14 + row offset + half a cell (the cell's
					// centre), then raised by scaled 146 and the factor. Its left is the cell
					// centre plus a scaled 36 inset, minus scaled 69.
					float targetY = firstItemY + (levelRepository1.scaleToFloat(14)) + row * itemWidth + itemWidth / 2.0F;
					targetY = targetY - fragment.levelRepository.scaleToFloat(146) - fragment.levelRepository.getScaleFactor() * factor;
					float targetX = col * itemWidth + fragment.levelRepository.scaleToFloat(36) + (itemWidth / 2.0F)
									- fragment.levelRepository.scaleToFloat(69);
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fragment.binding.previewCard.getLayoutParams();
					lp.leftMargin = (int) targetX;
					lp.topMargin = (int) targetY;
					fragment.binding.previewCard.setLayoutParams(lp);
					var progressMgr = fragment.progressRepository;
					var pictureName = ((PictureInfo) fragment.levelAdapter.getGroup(fragment.currentLevel).get(arg)).data.name;
					fragment.binding.previewImage.setImageURI(progressMgr.getThumbnailUri(pictureName, true));
					final int w = ((PictureInfo) fragment.levelAdapter.getGroup(fragment.currentLevel).get(arg)).getWidth();
					// The piece count shown is the width squared: width 6 shows 36.
					String levelTotal = "" + (w * w);
					fragment.binding.pieceCountText.setText(levelTotal);
					// Clearing first makes a tap during an earlier entrance animation restart it
					// from the beginning.
					fragment.binding.previewCard.clearAnimation();
					fragment.binding.previewCard.setVisibility(View.VISIBLE);
					fragment.binding.previewCard.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), 2130771998));
				}
			}
		}
	}
	/**
	 * Shortcut that always builds kind 2, whose action receives arg and the given target.
	 */
	public TaskRunner(int arg, E1_2 target) {
		this.kind = 2;
		this.arg = arg;
		this.target = target;
	}
	/**
	 * The general form; kind must match the runtime type of target.
	 */
	public TaskRunner(Object target, int arg, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}
}
