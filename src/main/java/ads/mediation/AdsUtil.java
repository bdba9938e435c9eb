/*
 * Static helpers shared by the ad mediation classes: logging under a single tag, MD5 hex digests,
 * reflective creation of classes and calls of static methods by name, and a two-thread executor
 * that DeferredTask submits to. A static singleton, instance, holds the interstitial, rewarded and
 * banner managers plus the helper that postVisibility posts to, so instance and its handler must
 * be set before postVisibility is called.
 */
package ads.mediation;

import ads.dispatch.PuzzleActionRequest;

import android.util.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adhelper.AdsUtilHelper;

public final class AdsUtil {
	/**
	 * Two threads for the whole app, so at most two submitted jobs run at once and the rest wait
	 * in the queue.
	 */
	public static final ExecutorService executor = Executors.newFixedThreadPool(2);
	public static final boolean enabled = true;
	public static final boolean sortEnabled = true;
	public static final boolean debugEnabled = true;
	public static final boolean retryEnabled = true;
	public static final long minIntervalMillis = 200L;
	public static final long loadIntervalMillis = 300L;
	public static final long shortIntervalMillis = 200L;
	public static final long timeoutMillis = 15000L;
	public static int maxRetries = 9;
	public static String pendingPlacement = null;
	/**
	 * Read by postVisibility; if it or its handler is still null, the NullPointerException is
	 * caught and printed and nothing is posted.
	 */
	public static AdsUtil instance;
	public InterstitialManager interstitialManager;
	public VideoAdsManager rewardedManager;
	public BannerManager interstitialHandler;
	public AdsUtilHelper handler;

	public static void postVisibility(final boolean visible) {
		try {
			AdsUtil current = instance;
			try {
				current.handler.post(new PuzzleActionRequest(current, visible, 5));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void logError(String tag, String msg) {
		Log.e("DoodleAds", " " + tag + "  " + msg);
	}
	public static void logDebug(String tag, String msg) {
		Log.d("DoodleAds", " " + tag + "  " + msg);
	}
	/**
	 * Hashes the platform-default bytes of input; each digest byte is masked to 0..255 and
	 * left-padded to two hex digits, so the result is 32 lowercase hex characters, e.g. byte -1
	 * gives "ff" and byte 10 gives "0a". A null input throws, since only a missing algorithm is
	 * caught.
	 */
	public static String md5(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());
			byte[] md5 = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte bt_:md5) {
				String h = Integer.toHexString(bt_ & 0xFF);
				StringBuilder s = new StringBuilder(h);
				while (s.length() < 2)
					s.insert(0, "0");
				sb.append(s);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
	/**
	 * Every failure, including a class without a public no-arg constructor, is logged as
	 * ClassNotFound and returns null, so callers must check the result.
	 */
	public static Object newInstanceOf(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			AdsUtil.logError(className, "ClassNotFound");
			return null;
		}
	}
	public static void invokeStatic(String className, String methodName) {
		try {
			Method method = Class.forName(className).getMethod(methodName);
			method.invoke(null);
		} catch (Exception e) {
			AdsUtil.logError(className + "  " + methodName + "  failed! ", "ClassNotFound");
		}

	}
}
