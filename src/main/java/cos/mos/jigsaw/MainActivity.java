/*
 * Runs the main screen of a jigsaw game: onCreate wires SDKs, ad setup, the hint popup, dialog
 * listeners, a loading overlay and analytics, and the other lifecycle callbacks pause, resume and
 * tear down what it set up. The loading view moves through loading, progress, complete and failed
 * states through the showPicture methods, each of which rewrites its visibility flags and
 * pendingCount. Back presses go to the overlay image, then the loading view, then registered
 * handlers. Some state is shared through SharedPreferences: onResume stores a play start time that
 * onPause reads, and onStop persists alarm and countdown values.
 */
package cos.mos.jigsaw;

import androidx.room.RoomSQLiteQuery;

import action.Action;

import app.adapter.MultiAdapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import base.BaseActivity;

import app.britenor.ClickHandler;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidXFragmentApplication;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;


import app.config.ConfigManager;

import app.jigsaw.core.AdInitializer;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.BeggarScheduler;
import app.jigsaw.core.CallbackAdapter;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.PopupAnimator;
import app.jigsaw.core.RateDialogController;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SessionHolder;
import app.jigsaw.core.SoundManager;

import cos.mos.jigsaw.customviews.CoinRaiseView;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.gdx.GdxFragment;
import cos.mos.jigsaw.loading.LoadingView;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.receivers.BeggarAlarmReceiver;

import app.main.MainClickListener;
import app.main.WindowInsetsListener;

import loadinganim.ProgressAnimatorListener;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionRequest;

import ads.mediation.AdCandidate;
import ads.mediation.AdsUtil;
import ads.mediation.BannerManager;
import ads.mediation.InterstitialManager;
import ads.mediation.VideoAdapterBase;
import ads.mediation.VideoAdsManager;

import core.ResourceSource;

import app.core2.QueryTask;
import app.core2.SessionDao;

import u6.ActivityHost;
import u6.BackPressHandler;
import u6.ImageUtils;
import u6.MainActivityHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements AndroidXFragmentApplication.Callbacks, ActivityHost, MainActivityHost {
	public static final int INITIAL_STATE = 0;
	/**
	 * Holds back-press handlers with the most recently added first; onBackPressed walks it in that
	 * order and stops at the first handler that returns true.
	 */
	public final ArrayList backPressListeners = new ArrayList();
	public View rootView;
	public GdxFragment gdxFragment;
	/**
	 * Created in onCreate and nulled in onDestroy after its pending callbacks and messages are
	 * removed, so it only exists between those two calls.
	 */
	public Handler handler;
	public ImageView overlayImage;
	public LoadingView loadingView;
	public CoinRaiseView coinView;
	public RateDialogController dialogManager;
	public AdManager adManager;
	public AnalyticsTracker2 analyticsHelper;
	public AnimState coinListener;
	public GameProgress luckyTimer;
	public PictureUrlResolver pictureUriResolver;
	public AdRevenueTracker retentionTracker;
	public ConfigManager boardLoader;
	public PopupAnimator hintController;
	public ScreenMetrics screenScale;
	public SessionHolder sessionStore;
	public BeggarScheduler beggarAlarmScheduler;
	public SoundManager rewardHelper;

	/**
	 * Inserts at index 0 so a newer handler sees the back press before older ones; adding a
	 * handler already in the list does nothing, so it is not moved to the front again.
	 */
	public final void addBackPressListener(BackPressHandler listener) {
		if (!this.backPressListeners.contains(listener)) {
			this.backPressListeners.add(0, listener);
		}

	}

	/**
	 * Puts the loading view into its initial state for a picture: progress base reset to 0,
	 * content and footer shown, buttons hidden. A null info leaves the view untouched.
	 */
	public final void showPictureLoading(PictureInfo info) {
		if (info != null) {
			Uri uri = this.pictureUriResolver.resolvePictureUri(info);
			LoadingView view = this.loadingView;
			view.pendingCount = 1;
			view.clearAnimations();
			view.baseProgress = 0.0F;
			view.container.setVisibility(View.VISIBLE);
			view.overlayView.setVisibility(View.GONE);
			view.setImageView(uri);
			view.contentLayout.setVisibility(View.VISIBLE);
			view.footerLayout.setVisibility(View.VISIBLE);
			view.buttonLayout.setVisibility(View.GONE);
			int previousVisibility = view.getVisibility();
			view.setVisibility(View.VISIBLE);
			// The loading animation starts only when the view was not already visible, so calling
			// this again while it shows does not restart the animation.
			if (previousVisibility != View.VISIBLE) {
				view.startLoadingAnimation();
			}

		}
	}

	/**
	 * Animates the progress from its current value up to 1.0 over 700 ms. The listener gets the
	 * start value and the remaining span. For example, a current progress of 0.4 gives a span of
	 * 0.6. A null info does nothing.
	 */
	public final void showPictureProgress(PictureInfo info) {
		if (info != null) {
			Uri uri = this.pictureUriResolver.resolvePictureUri(info);
			LoadingView view = this.loadingView;
			view.pendingCount = 3;
			view.clearAnimations();
			view.container.setVisibility(View.VISIBLE);
			view.overlayView.setVisibility(View.GONE);
			view.setImageView(uri);
			uri.toString().split("/");
			view.footerLayout.setVisibility(View.VISIBLE);
			view.buttonLayout.setVisibility(View.GONE);
			int previousVisibility = view.getVisibility();
			view.setVisibility(View.VISIBLE);
			int startDelay;
			// When the view was hidden, progress is reset to 0 and the fill waits 300 ms, letting
			// the loading animation begin first. When it already showed, the fill starts at once
			// from wherever progress stands.
			if (previousVisibility != View.VISIBLE) {
				view.setProgress(0.0F);
				view.startLoadingAnimation();
				startDelay = 300;
			} else {
				startDelay = 0;
			}

			// Read after the possible reset above, so a freshly shown view animates from 0 with a
			// span of 1.0.
			float progress = view.getProgress();
			ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F});
			animator.setDuration(700L);
			animator.setInterpolator(new LinearInterpolator());
			animator.setStartDelay(startDelay);
			animator.addUpdateListener(new ProgressAnimatorListener(view, progress, 1.0F - progress, 0));
			animator.start();
		}
	}

	/**
	 * Swaps the footer for the button row once the picture is ready; it has no effect unless the
	 * loading view is currently visible.
	 */
	public final void showPictureComplete() {
		if (this.loadingView.getVisibility() == View.VISIBLE) {
			LoadingView view = this.loadingView;
			view.pendingCount = 5;
			view.clearAnimations();
			view.container.setVisibility(View.VISIBLE);
			view.overlayView.setVisibility(View.GONE);
			view.contentLayout.setVisibility(View.VISIBLE);
			view.footerLayout.setVisibility(View.GONE);
			view.buttonLayout.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A picture download failed: like showPictureComplete, the loading view keeps its picture and
	 * shows its buttons instead of the progress, here to close or to try again. Hidden, it stays
	 * hidden.
	 */
	public final void showPictureFailed() {
		if (this.loadingView.getVisibility() == View.VISIBLE) {
			LoadingView view = this.loadingView;
			view.pendingCount = 4;
			view.clearAnimations();
			view.container.setVisibility(View.VISIBLE);
			view.overlayView.setVisibility(View.GONE);
			view.contentLayout.setVisibility(View.VISIBLE);
			view.footerLayout.setVisibility(View.GONE);
			view.buttonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refreshes the coin count view each time, but only runs the appear animations when the coin
	 * view was not already visible. Repeated calls while it shows only update the number.
	 */
	public final void showCoinRaise(int count) {
		CoinRaiseView view = this.coinView;
		ScreenMetrics metrics = this.screenScale;
		AnimState listener = this.coinListener;
		view.raiseListener = listener;
		view.countView.setDefaultStyle(metrics);
		view.countView.setCount(count);
		view.countView.setCanTouch(false);
		CoinRaiseView raiseView = this.coinView;
		if (raiseView.getVisibility() != View.VISIBLE) {
			AnimState raiseListener = raiseView.raiseListener;
			if (raiseListener != null) {
				// The listener is told before the view becomes visible; with no listener set, the
				// view still appears.
				raiseListener.setProgress(2);
			}

			raiseView.setVisibility(View.VISIBLE);
			raiseView.tapTarget.clearAnimation();
			raiseView.tapTarget.startAnimation(raiseView.fadeInAnim);
			raiseView.countView.clearAnimation();
			raiseView.countView.setVisibility(View.VISIBLE);
			raiseView.countView.startAnimation(raiseView.slideInAnim);
		}

	}

	/**
	 * Checks run in a fixed order: a showing overlay image is closed first, then a showing loading
	 * view gets a click on its content layout, and only when neither shows are the registered
	 * handlers asked.
	 */
	@Override
	public final void onBackPressed() {
		if (this.overlayImage.getVisibility() == 0) {
			this.overlayImage.setVisibility(View.GONE);
		} else if (this.loadingView.getVisibility() == 0) {
			this.loadingView.contentLayout.performClick();
		} else {
			ArrayList listeners = this.backPressListeners;
			int size = listeners.size();

			// The first handler returning true consumes the press; if none does, the default
			// activity behaviour runs.
			for(int index = 0; index < size; ++index) {
				if (((BackPressHandler)listeners.get(index)).onBackPressed()) {
					return;
				}
			}

			super.onBackPressed();
		}

	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		Log.d("test config", "activity 新尺寸: " + configuration.screenWidthDp + "x" + configuration.screenHeightDp);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		// From SDK 28 the window is kept out of display cutout areas, and insets are handled by
		// the listener installed on the decor view.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
			this.getWindow().setAttributes(attributes);
			this.getWindow().getDecorView().setOnApplyWindowInsetsListener(new WindowInsetsListener());
		}

		// Any failure in SDK setup here is swallowed, so startup continues without that analytics.
		try {
			FacebookSdk.setApplicationId(this.getString(R.string.facebook_app_id));
			FacebookSdk.sdkInitialize(this.getApplicationContext());
			AppEventsLogger.activateApp(this.getApplication());
		} catch (Exception ignored) {
		}

		try {
			CustomKeysAndValues.Builder keysBuilder = new CustomKeysAndValues.Builder();
			keysBuilder.putString("performance_level", Integer.toString(0));
			keysBuilder.putString("ram_size", Integer.toString(0));
			keysBuilder.putString("cpu_cores", Integer.toString(0));
			keysBuilder.putString("is_arm64", Boolean.toString(false));
			CustomKeysAndValues customKeys = keysBuilder.build();
			FirebaseCrashlytics.getInstance().setCustomKeys(customKeys);
			// The crash reporting user id is taken from the AppsFlyer install id, tying crash
			// reports to that id.
			FirebaseCrashlytics.getInstance().setUserId(AppsFlyerLib.getInstance().getAppsFlyerUID(this));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// ORs the flag mask into the current flags, so flags already set on the decor view are
		// kept.
		int uiFlags = this.getWindow().getDecorView().getSystemUiVisibility();
		this.getWindow().getDecorView().setSystemUiVisibility(uiFlags | 5894);
		ConfigManager configManager = this.boardLoader;
		// prefs must be assigned before loadConfig(), which reads through it.
		configManager.prefs = this.luckyTimer;
		configManager.loadConfig();
		AdManager ads = this.adManager;
		Context adContext = ads.activity;

		try {
			ads.prefs = adContext.getSharedPreferences("adData", Context.MODE_PRIVATE);
			// With no stored value, highState starts at -2 before updateHighState adjusts it.
			ads.highState = ads.prefs.getInt("highState", -2);
			ads.updateHighState();
			AdRegistration.getInstance("YOUR_AMAZON_APP_ID", CosmosApplication.appContext);
			AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
			AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
			AdRegistration.enableLogging(true);
			// AdInitializer receives the AdManager and is called when MobileAds finishes starting.
			MobileAds.initialize(adContext, new AdInitializer(ads));
		} catch (Error e) {
			e.printStackTrace();
		}

		// The hint popup's size, padding and corner radius are all scaled through the screen
		// metrics, and its animator targets the text view so that later pause, resume and cancel
		// act on it.
		PopupAnimator hint = this.hintController;
		ScreenMetrics metrics = this.screenScale;
		TextView hintView = (TextView)this.findViewById(R.id.hint_view);
		hint.screenMetrics = metrics;
		hint.textView = hintView;
		hintView.setBackgroundDrawable(ImageUtils.createRoundedDrawable(metrics.scaleToFloat(12), -1));
		hint.textView.setTextSize(0, hint.screenMetrics.scaleToFloat(16));
		hint.textView.setPadding(hint.screenMetrics.scaleIntToInt(24), hint.screenMetrics.scaleIntToInt(16), hint.screenMetrics.scaleIntToInt(24), hint.screenMetrics.scaleIntToInt(16));
		hint.animatorSet.setTarget(hint.textView);
		this.overlayImage = (ImageView)this.findViewById(R.id.overlay_image);
		this.overlayImage.setOnClickListener(new MainClickListener(this, 0));
		RateDialogController dialogs = this.dialogManager;
		FragmentActivity host = dialogs.activity;
		// Dialog fragments restored by the fragment manager after the activity is recreated come
		// back without their listener fields, so listeners are attached again here. A missing tag
		// yields null, and nothing is attached.
		CommonDialogFragment rateDialog = (CommonDialogFragment)host.getSupportFragmentManager().findFragmentByTag("rateDialog");
		dialogs.rateDialog = rateDialog;
		if (rateDialog != null) {
			rateDialog.listener = dialogs.onRateListener;
		}

		LuckyDialogFragment luckyDialog = (LuckyDialogFragment)host.getSupportFragmentManager().findFragmentByTag("luckyDialog");
		dialogs.luckyDialog = luckyDialog;
		if (luckyDialog != null) {
			luckyDialog.presenter = dialogs.onDismissListener;
		}

		// count unfinished sessions in the background and deliver the result on the main thread
		SessionHolder sessions = this.sessionStore;
		// Disposing the earlier subscription first keeps at most one count query delivering to the
		// session holder.
		Disposable previousObserver = sessions.listener;
		if (previousObserver != null) {
			previousObserver.dispose();
		}

		SessionDao sessionDao = sessions.dataSource.sessionDao;
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM JigsawSession WHERE finished = 0 LIMIT 1", 0);
		MultiAdapter source = new MultiAdapter(new QueryTask(2, sessionDao, query), 1);
		// The query runs on the io scheduler and its result is observed on the main thread; errors
		// go to RxJava's default missing-handler consumer.
		Single single = Single.create(source).subscribeOn(Schedulers.io());
		Scheduler observeScheduler = AndroidSchedulers.mainThread();
		Action onCount = new Action(sessions, 29);
		Consumer onError = Functions.ON_ERROR_MISSING;
		Disposable observer = single.observeOn(observeScheduler).subscribe(onCount, onError);

		// Stored so that the next run of this code can dispose it.
		sessions.listener = observer;
		this.handler = new Handler();
		LoadingView loading = (LoadingView)this.findViewById(R.id.loading_view);
		this.loadingView = loading;
		loading.loadingPresenter = this.screenScale;
		// Adding 0.0F makes the ratio a float division if the operands are integers. A 1080 by
		// 2340 screen gives about 2.17, which is above 16/9 = 1.7777778, so the divider gets the
		// 360:120 ratio; a 16:9 or shorter screen keeps its layout ratio.
		if ((loading.loadingPresenter.getRealHeight() + 0.0F) / loading.loadingPresenter.getScreenWidth() > 1.7777778F) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)loading.dividerView.getLayoutParams();
			layoutParams.dimensionRatio = "h,360:120";
			loading.dividerView.setLayoutParams(layoutParams);
		}

		// Corner radii and text sizes are scaled through the same screen metrics, so the loading
		// view follows the screen size.
		loading.bannerLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(loading.loadingPresenter.scaleToFloat(16), -1));
		loading.imageCard.setRadius(loading.loadingPresenter.scaleToFloat(12));
		loading.titleText.setTextSize(0, loading.loadingPresenter.scaleToFloat(16));
		loading.progressBar.setRadius(loading.loadingPresenter.scaleToFloat(4));
		loading.hintText.setTextSize(0, loading.loadingPresenter.scaleToFloat(16));
		loading.percentText.setBackgroundDrawable(ImageUtils.createRoundedRipple(loading.loadingPresenter.scaleToFloat(24), Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
		loading.percentText.setTextSize(0, loading.loadingPresenter.scaleToFloat(18));
		int logoPadding = loading.loadingPresenter.scaleIntToInt(4);
		loading.logoImage.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
		LoadingView loadingTarget = this.loadingView;
		MainClickListener contentClick = new MainClickListener(this, 1);
		MainClickListener percentClick = new MainClickListener(this, 2);
		CallbackAdapter loadingCallback = new CallbackAdapter(this, 5);
		loadingTarget.contentLayout.setOnClickListener(contentClick);
		loadingTarget.percentText.setOnClickListener(percentClick);
		loadingTarget.loadingListener = loadingCallback;
		// The loading view starts hidden; the showPicture methods make it visible later.
		this.loadingView.setVisibility(View.GONE);
		this.screenScale.dpToPx(1.0F);
		this.coinView = (CoinRaiseView)this.findViewById(R.id.coin_view);
		this.coinView.setOnClickListener(new ClickHandler(3));
		this.rootView = this.findViewById(R.id.main_layout);
		SimpleDraweeView pictureImage = (SimpleDraweeView)this.findViewById(R.id.picture_image);
		AdRevenueTracker tracker = this.retentionTracker;
		// Locale.US keeps the formatted day in ASCII digits so parseInt can read it. A yyyyMMdd
		// integer grows with each later day, so a simple greater-than comparison detects a new
		// day.
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Calendar now = Calendar.getInstance();
		int today = Integer.parseInt(dayFormat.format(now.getTime()));
		SharedPreferences prefs = tracker.prefs;
		int lastDay = prefs.getInt("todayCalendar", 0);
		// A stored day of 0 means no earlier launch, so nothing is counted. A later day adds one
		// to retentionCount however many days were skipped, and the same day adds nothing.
		if (lastDay > 0 && today > lastDay) {
			int retention = prefs.getInt("retentionCount", 0) + 1;
			prefs.edit().putInt("retentionCount", retention).apply();
			// Events fire only for counts listed in shortPicCounts, once to AppsFlyer and once to
			// Firebase, under a name that carries the count.
			if (Arrays.asList(AdRevenueTracker.shortPicCounts).contains(retention)) {
				HashMap eventValues = new HashMap();
				eventValues.put("count", retention);
				AppsFlyerLib.getInstance().logEvent(tracker.appContext, "dd_retention_" + retention, eventValues);
				Bundle params = new Bundle();
				params.putString("count", "" + retention);
				tracker.analytics.logEvent("dd_retention_" + retention, params);
			}
		}

		// Written on every create, so the next comparison is against the most recent launch day.
		prefs.edit().putInt("todayCalendar", today).apply();
		if (Build.VERSION.SDK_INT >= 33) {
			Context permissionContext = Nammu.context;
			// Nammu must have been initialised with a context before this point, or onCreate
			// throws.
			if (permissionContext == null) {
				throw new RuntimeException("Before comparing permissions you need to call Nammu.init(context)");
			}

			// The request is made only when the permission is missing and the system does not ask
			// for a rationale.
			if (permissionContext.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
					&& !this.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
				String[] permissions = new String[]{"android.permission.POST_NOTIFICATIONS"};
				if (this.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
					List permissionList = Arrays.asList(permissions);
					new ArrayList(permissionList);
					PermissionRequest request = new PermissionRequest();
					if (PermissionRequest.random == null) {
						PermissionRequest.random = new Random();
					}

					// The random code lies in 0 to 32767 and is recorded on the request added to
					// Nammu's list, so the result callback can be matched to it.
					int requestCode = request.requestCode = PermissionRequest.random.nextInt(32768);
					Nammu.permissionRequests.add(request);
					this.requestPermissions(permissions, requestCode);
				}
			}
		}

		AnalyticsTracker2 abTracker = this.analyticsHelper;
		AdRevenueTracker logger = abTracker.analyticsLogger;
		AppConfig config = abTracker.puzzleConfig;
		String abGroup;
		// Only initialVersion 95 splits by channel. Channel 2 gives "95B", channel 4 gives "95",
		// and any other version gives "95".
		if (config.initialVersion == 95) {
			int channel = config.channelId;
			if (channel == 1) {
				abGroup = "95A";
			} else if (channel == 2) {
				abGroup = "95B";
			} else if (channel == 3) {
				abGroup = "95C";
			} else {
				abGroup = "95";
			}
		} else {
			abGroup = "95";
		}

		Bundle abParams = new Bundle();
		abParams.putString("ab_group", abGroup);
		// The group is logged once as an ab_test event and then set as a default parameter, so
		// later Firebase events carry it; a copy of the bundle is passed for that.
		logger.logFirebaseEvent(abParams, "ab_test");
		FirebaseAnalytics analytics = logger.analytics;
		Bundle defaultParams = new Bundle(abParams);
		analytics.setDefaultEventParameters(defaultParams);
		ResourceSource.instance = new ResourceSource(2);
		Log.d("test notification", "activity onCreate");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The three mediation helper classes are called by class name through AdsUtil.
		AdsUtil.invokeStatic("com.doodlemobile.helper.VungleAdsManager", "dispose");
		AdsUtil.invokeStatic("com.doodlemobile.helper.UnityAdsManager", "dispose");
		AdsUtil.invokeStatic("com.doodlemobile.helper.IronSourceAdsManager", "dispose");

		try {
			// Each interstitial candidate is destroyed and its slot cleared, then banners and
			// rewarded candidates are destroyed, and finally the manager references are dropped.
			AdsUtil ads = AdsUtil.instance;
			if (ads != null) {
				InterstitialManager interstitials = ads.interstitialManager;
				int videoIndex = 0;
				if (interstitials != null) {
					for(int index = 0; index < interstitials.count; ++index) {
						AdCandidate candidate = interstitials.adapters[index];
						if (candidate != null) {
							candidate.destroy();
						}

						interstitials.adapters[index] = null;
					}
				}

				BannerManager banners = AdsUtil.instance.interstitialHandler;
				if (banners != null) {
					banners.destroy();
				}

				VideoAdsManager videos = AdsUtil.instance.rewardedManager;
				if (videos != null) {
					AdsUtil.logDebug("VideoAdsManager ", " onDestroy");

					for(; videoIndex < videos.adCount; ++videoIndex) {
						AdCandidate candidate = videos.videoAds[videoIndex];
						if (candidate != null) {
							candidate.destroy();
						}
					}
				}

				AdsUtil current = AdsUtil.instance;
				current.rewardedManager = null;
				current.interstitialManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared outside the try, so the singleton is dropped even when the teardown above
		// throws.
		AdsUtil.instance = null;
		this.hintController.animatorSet.cancel();
		// Removing pending callbacks stops posted work from running against a destroyed activity.
		this.handler.removeCallbacksAndMessages(null);
		this.handler = null;
	}

	/**
	 * Volume keys adjust the stream here and return true, so the event is not passed on; every
	 * other key goes to the default handling.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				audioManager.adjustStreamVolume(3, -1, 1);
			}

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				audioManager.adjustStreamVolume(3, 1, 1);
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		AdsUtil.invokeStatic("com.doodlemobile.helper.IronSourceAdsManager", "onPause");

		try {
			VideoAdsManager videos = AdsUtil.instance.rewardedManager;
			AdsUtil.logDebug("VideoAdsManager ", " onPause");

			for(int index = 0; index < videos.adCount; ++index) {
				VideoAdapterBase video = videos.videoAds[index];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The hint animation is paused only once it has started; onResume resumes it.
		Animator animator = this.hintController.animatorSet;
		if (animator.isStarted()) {
			animator.pause();
		}

		// report accumulated play minutes during the first week after install
		AdRevenueTracker tracker = this.retentionTracker;
		SharedPreferences prefs = tracker.prefs;
		long currentTimeMillis = System.currentTimeMillis();
		// 604800000 ms is 7 × 24 × 60 × 60 × 1000, so play time is tracked only during the first
		// week after install.
		if (currentTimeMillis - tracker.installTime <= 604800000L) {
			long startTime = prefs.getLong("playGameStartTime", 0L);
			// Adds whole minutes since the start time that onResume stored. For example, 150000 ms
			// played adds 2 minutes, and the leftover 30 seconds are dropped.
			int minutes = prefs.getInt("playGameDurTime", 0) + (int)((currentTimeMillis - startTime) / 60000L);
			prefs.edit().putInt("playGameDurTime", minutes).apply();
			if (startTime != 0L && currentTimeMillis > startTime) {
				for(int level = 0; level < 13; ++level) {
					Integer[] levels = AdRevenueTracker.ltvLevels;
					// Each of the 13 thresholds in ltvLevels is checked against the running total.
					// For instance, with a threshold of 30 and a total of 32, the event for 30 is
					// due.
					if (minutes >= levels[level]) {
						String eventName = "grt_level_grt_7d_duration_" + levels[level];
						// A boolean stored under the event name makes each threshold event fire at
						// most once per install.
						if (!prefs.getBoolean(eventName, false)) {
							HashMap<String, Object> eventValues = new HashMap<>();
							eventValues.put("durTime", levels[level]);
							AppsFlyerLib.getInstance().logEvent(tracker.appContext, eventName, eventValues);
							prefs.edit().putBoolean(eventName, true).apply();
						}
					}
				}
			}
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		AdsUtil.invokeStatic("com.doodlemobile.helper.IronSourceAdsManager", "onResume");

		// The first resume comes before MobileAds reports its start-up, which makes AdsUtil.instance;
		// until then there is no rewarded slot to reload.
		if (AdsUtil.instance != null) try {
			VideoAdsManager videos = AdsUtil.instance.rewardedManager;
			AdsUtil.logDebug("VideoAdsManager ", " onResume");

			for(int index = 0; index < videos.adCount; ++index) {
				AdCandidate candidate = videos.videoAds[index];
				if (candidate != null && !candidate.isReady()) {
					videos.videoAds[index].show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pairs with the pause in onPause and the cancel in onDestroy.
		this.hintController.animatorSet.resume();
		AdRevenueTracker tracker = this.retentionTracker;
		long currentTimeMillis = System.currentTimeMillis();
		// Marks the start of a play stretch; onPause turns the gap since this time into minutes.
		tracker.prefs.edit().putLong("playGameStartTime", currentTimeMillis).apply();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Restarts the lucky countdown each time the activity becomes visible; onStop saves what
		// is left of it.
		this.luckyTimer.startLuckyCountdown(false);
	}

	/**
	 * Reminder alarms are rescheduled each time the activity stops, and the lucky countdown is
	 * saved after the default stop handling.
	 */
	@Override
	public final void onStop() {
		BeggarScheduler scheduler = this.beggarAlarmScheduler;
		AlarmManager alarmManager = scheduler.alarmManager;
		Context context = scheduler.context;

		int index;
		// The cancel pass uses request codes of 1000 plus the index, the same codes the scheduling
		// pass below uses; the flag passed differs by SDK level.
		for(index = 0; index < scheduler.dayIntervals.length; ++index) {
			Intent intent = new Intent(context, BeggarAlarmReceiver.class);
			PendingIntent pendingIntent;
			if (Build.VERSION.SDK_INT >= 31) {
				pendingIntent = PendingIntent.getBroadcast(context, index + 1000, intent, 67108864);
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, index + 1000, intent, 134217728);
			}

			if (pendingIntent != null) {
				alarmManager.cancel(pendingIntent);
			}
		}

		// The start time is today's calendar with three fields overwritten, stored under StartTime
		// for later reads.
		Calendar calendar = Calendar.getInstance();
		calendar.set(11, 18);
		calendar.set(12, 0);
		calendar.set(13, 0);
		long startTime = calendar.getTimeInMillis();
		scheduler.prefs.edit().putLong("StartTime", startTime).apply();

		for(index = 0; index < scheduler.dayIntervals.length; ++index) {
			Intent intent = new Intent(context, BeggarAlarmReceiver.class);
			intent.setAction(MainActivity.class.getName());
			intent.setFlags(32);
			// The index extra tells the receiver which of the scheduled alarms fired.
			intent.putExtra("index", index);
			PendingIntent pendingIntent;
			if (Build.VERSION.SDK_INT >= 31) {
				pendingIntent = PendingIntent.getBroadcast(context, index + 1000, intent, 67108864);
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, index + 1000, intent, 134217728);
			}

			long[] intervals = scheduler.dayIntervals;
			// Each alarm fires at the start time plus its interval. For example, an interval of
			// 86400000 ms fires one day after the start.
			alarmManager.set(0, startTime + intervals[index], pendingIntent);
			Date alarmDate = new Date(startTime + intervals[index]);
			Log.e("test notification", "set alarm : " + alarmDate);
		}

		Log.d("test notification", "notification onActivityCreate");
		super.onStop();
		GameProgress progress = this.luckyTimer;
		// The remaining time is saved only when a timer exists and the lucky state is 1; Math.max
		// stores 0 in place of a negative remainder.
		if (progress.luckyTimer != null && progress.getLuckyState() == 1) {
			progress.luckyTimer.cancel();
			long leftTime = Math.max(0L, progress.luckyLeftTime.longValue());
			progress.settingsPrefs.edit().putLong("luckyLeftTime", leftTime).apply();
		}

	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Applying the flag mask again whenever focus returns restores the flags if they were
		// cleared while another window had focus.
		if (hasFocus) {
			int uiFlags = this.getWindow().getDecorView().getSystemUiVisibility() | 5894;
			this.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
		}

		// stop continuous rendering while the window has no focus and restart it afterwards
		GdxFragment fragment = this.gdxFragment;
		// Nothing happens before the libGDX fragment exists or before Gdx.graphics is set.
		if (fragment != null) {
			Graphics graphics = Gdx.graphics;
			if (graphics != null) {
				// Losing focus stops continuous rendering and sets fragment.initialized. Only a
				// focus gain with that flag set turns rendering back on, asks for one frame at
				// once and clears the flag.
				if (!hasFocus) {
					graphics.setContinuousRendering(false);
					fragment.initialized = true;
				} else if (fragment.initialized) {
					graphics.setContinuousRendering(true);
					Gdx.graphics.requestRendering();
					fragment.initialized = false;
				}
			}
		}
	}

	@Override
	public final void exit() {
	}
}
