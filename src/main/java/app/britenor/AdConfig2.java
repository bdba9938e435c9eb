/*
 * Wraps a target object and an int kind into a Runnable, so one class can carry many different
 * deferred actions. run() casts target to the type that kind expects and performs that action.
 * Kinds 0 to 5 and 7 act on the game's own views and view models: moving the coin-shine animation,
 * loading thumbnails, recreating an activity, resuming a dialog animation, showing a panel, and
 * raising the daily coin dialog. The other kinds pass target to a static library method. Kind and
 * target must agree, or the cast in run() throws ClassCastException.
 */
package app.britenor;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import app.gallery.list.FragmentScrollListener;
import app.dialog.PictureViewModel;
import app.jigsaw.core.CoinManager;
import app.jigsaw.viewmodel.PuzzleViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.A0_2;
import com.inmobi.media.C1_2;
import com.inmobi.media.E1_2;
import com.inmobi.media.F_2;
import com.inmobi.media.I2;
import com.inmobi.media.I_2;
import com.inmobi.media.P4_2;
import com.inmobi.media.Q3_2;
import com.inmobi.media.W1_2;
import com.inmobi.media.Z2_2;
import com.inmobi.media.a1_2;
import com.inmobi.media.a7_2;
import com.inmobi.media.aa;
import com.inmobi.media.c0;
import com.inmobi.media.cb;
import com.inmobi.media.dd;
import com.inmobi.media.m3_2;
import com.inmobi.media.n2_2;
import com.inmobi.media.r1_2;
import com.inmobi.media.v1_2;
import com.inmobi.media.w4_2;
import com.inmobi.media.xd;
import com.inmobi.media.yd;
import com.inmobi.media.z0_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;


import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import panel.PanelController;

import app.jigsaw.category.CategoryNames;

public final class AdConfig2 implements Runnable
{
	/**
	 * Selects the branch in run(); any value not listed, including negatives and values above 28,
	 * falls to the default branch.
	 */
	public final int    kind;
	/**
	 * Receiver of the action; its runtime type must be the type the chosen branch casts to.
	 */
	public final Object target;

	@Override
	// AdConfig2.run(): runs the action selected by kind
	public final void run() {
		switch (kind) {
			case 0 -> {
				var view = (CoinMoveView) target;
				int numWidth = view.countView.getMeasuredWidth();
				// Nothing moves until the view and the counter both have a non-zero measured size.
				if (view.viewWidth > 0 && view.viewHeight > 0 && numWidth > 0) {
					var lottieView = view.lottieView;
					if (lottieView != null) {
						var layoutParams =
							(FrameLayout.LayoutParams) lottieView.getLayoutParams();
						layoutParams.topMargin = CategoryNames.topInset;
						// Right-aligns the shine next to the counter: viewWidth − scaled 16 −
						// counter width − scaled 13, the same formula TaskRunner kind 0 uses when
						// it first creates the view. If scaleToFloat gives 48 and 39, a counter
						// 120 wide on a 1080-wide view gets margin 1080 − 48 − 120 − 39 = 873.
						// Running it again follows the counter as its width changes.
						layoutParams.leftMargin = (int) (
													  view.viewWidth -
													  view.dimenConverter.scaleToFloat(16) -
													  numWidth -
													  view.dimenConverter.scaleToFloat(13));
						view.lottieView.setLayoutParams(layoutParams);
					}
				}
			}
			// Kinds 1 and 7 both read mFragment from the listener but cast it to different
			// fragment types, so the kind must match the fragment the listener holds.
			case 1 -> ((DailyFragment) ((FragmentScrollListener) target).mFragment).preloadThumbnails();
			case 2 -> {
				// Recreate the activity; below API 28 ActivityCompat goes through its reflective relaunch, else recreate()
				var activity = (Activity) target;
				// A finishing activity is left alone.
				if (!activity.isFinishing()) {
					ActivityCompat.recreate(activity);
				}
			}
			case 3 -> {
				var fragment = (LuckyDialogFragment) target;
				// Runs only when the entrance animation view exists; the resumed animation then
				// gets a LastPlayAnimationListener of kind 2.
				LottieAnimationView lottie = fragment.luckyInAnimation;
				if (lottie != null) {
					lottie.resumeAnimation();
					LottieAnimationView current = fragment.luckyInAnimation;
					var listener = new LastPlayAnimationListener(fragment, 2);
					current.addAnimatorListener(listener);
				}
			}
			case 4 -> ((PanelController) target).setShown(true);
			case 5 -> {
				var presenter = (PuzzleViewModel) target;
				PictureViewModel viewModel = presenter.presenter;
				CoinManager coins = viewModel.coinRepository;
				Calendar instance = Calendar.getInstance();
				// The current day is formatted with coins.dateFormat and parsed as an int. The >
				// test below assumes later days give larger numbers, and parseInt throws if the
				// format yields anything but digits.
				int today = Integer.parseInt(coins.dateFormat.format(instance.getTime()));
				SharedPreferences prefs = coins.prefs;
				// 0 means no day has been stored yet.
				int lastDay = prefs.getInt("coinDay", 0);
				// once per new day, and only 30 s after startTime
				if (today > lastDay && SystemClock.elapsedRealtime() - coins.startTime >= 30000L) {
					// The day is saved before any dialog is raised, so this branch runs at most
					// once per day even if the check repeats.
					prefs.edit().putInt("coinDay", today).apply();
					// On the first recorded day (lastDay 0), only the day is saved and no dialog
					// appears.
					if (lastDay != 0) {
						if (viewModel.state != 0) {
							viewModel.reset();
						}
						// Any other active dialog state is reset first, so state 6 replaces it
						// cleanly.
						viewModel.state = 6;
						MutableLiveData dialogEvent = viewModel.dialogState;
						Boolean show = Boolean.TRUE;
						// LiveData.setValue must be called on the main thread, so this kind must
						// run there.
						dialogEvent.setValue(show);
						viewModel.pageState.setValue(show);
					}
				}
			}
			// Kinds 6 and 8 to 28 each pass target, cast to the type shown, to one static library
			// method and do nothing else here.
			case 6 -> InMobiAudio.a((InMobiAudio) target);
			case 7 -> ((ItemListFragment) ((FragmentScrollListener) target).mFragment).loadVisibleThumbnails();
			case 8 -> C1_2.a((C1_2) target);
			case 9 -> E1_2.a((E1_2) target);
			case 10 -> F_2.a((I_2) target);
			case 11 -> I2.a((ArrayList) target);
			case 12 -> P4_2.a((Q3_2) target);
			case 13 -> W1_2.a((W1_2) target);
			case 14 -> Z2_2.a((Z2_2) target);
			case 15 -> a1_2.a((a1_2) target);
			case 16 -> a7_2.a((a7_2) target);
			case 17 -> aa.b((JSONObject) target);
			case 18 -> com.inmobi.media.b_2.b(
						(com.inmobi.media.b_2) target);
			case 19 -> c0.a((c0) target);
			case 20 -> cb.a((cb) target);
			case 21 -> dd.a((dd) target);
			case 22 -> m3_2.b((Network) target);
			case 23 -> n2_2.a((WebView) target);
			case 24 -> r1_2.b((com.inmobi.media.k_2) target);
			case 25 -> v1_2.a((v1_2) target);
			case 26 -> w4_2.a((w4_2) target);
			case 27 -> xd.a((yd) target);
			case 28 -> z0_2.a((A0_2) target);
			// Every unlisted kind ends here and expects the user-data model type.
			default -> InMobiUnifiedIdService.a(
					   (InMobiUserDataModel) target);
		}
	}
	public AdConfig2(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
