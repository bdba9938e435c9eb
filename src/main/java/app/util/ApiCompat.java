/*
 * Thin static wrappers around Android and java.util.concurrent calls, so callers can reach these
 * APIs through one class. Most methods forward a single call or cast, and some return fixed
 * values. The four executor helpers share one shutdown sequence: they skip the common ForkJoinPool
 * on API levels above 23, call shutdown(), then wait in one-day steps until the executor
 * terminates. The first interrupt during the wait escalates to shutdownNow(), and the interrupt
 * flag is set again once the wait ends.
 */
package app.util;

import android.app.job.JobInfo;
import android.content.Context;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextPaint;
import android.view.PointerIcon;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Declared abstract and given only static members, so callers use it without creating an instance.
 */
public abstract class ApiCompat {
  public static boolean isLocaleEmpty(LocaleList localeList) {
    return localeList.isEmpty();
  }
  
  public static boolean isAccessibilityImportant(AccessibilityNodeInfo accessibilityNodeInfo) {
    return accessibilityNodeInfo.isImportantForAccessibility();
  }
  
  public static String getVolumeState(StorageVolume storageVolume) {
    return storageVolume.getState();
  }
  
  public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long l) {
    builder.setTriggerContentMaxDelay(l);
  }
  
  public static int hashLocaleList(LocaleList localeList) {
    return localeList.hashCode();
  }
  
  public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int i) {
    return new JobInfo.TriggerContentUri(uri, i);
  }
  
  public static Context createDeviceProtectedContext(Context context) {
    return context.createDeviceProtectedStorageContext();
  }
  
  public static MediaCodec.CryptoInfo.Pattern createCryptoPattern() {
    // Both block counts start at zero, the same values that resetCryptoPattern writes back into an
    // existing pattern.
    return new MediaCodec.CryptoInfo.Pattern(0, 0);
  }
  
  public static LocaleList getTextLocales(TextPaint textPaint) {
    return textPaint.getTextLocales();
  }
  
  /**
   * A plain cast: an object of another type throws ClassCastException, and null passes through
   * unchanged.
   */
  public static LocaleList castLocaleList(Object object) {
    return (LocaleList)object;
  }
  
  public static StorageVolume castStorageVolume(Object object) {
    return (StorageVolume)object;
  }
  
  public static PointerIcon castPointerIcon(Object object) {
    return (PointerIcon)object;
  }
  
  public static AccessibilityNodeInfo.AccessibilityAction getSetProgressAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS;
  }
  
  public static String localeListToString(LocaleList localeList) {
    return localeList.toString();
  }
  
  public static String getVolumeUuid(StorageVolume storageVolume) {
    return storageVolume.getUuid();
  }
  
  public static String getLanguageTag(InputMethodSubtype inputMethodSubtype) {
    return inputMethodSubtype.getLanguageTag();
  }
  
  /**
   * Returns a raw List; its elements can be turned back into volumes with castStorageVolume.
   */
  public static List getStorageVolumes(StorageManager storageManager) {
    return storageManager.getStorageVolumes();
  }
  
  /**
   * Returns only the entry at index 0, the most preferred locale of the list.
   */
  public static Locale getLocale(LocaleList localeList) {
    return localeList.get(0);
  }
  
  public static void shutdownAndAwait(ExecutorService executor) {
    // The common pool is never shut down on API 24+
    if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool())
      return; 
    // An executor that has already terminated returns here before shutdown() is called.
    boolean terminated = executor.isTerminated();
    if (terminated)
      return; 
    executor.shutdown();
    boolean interrupted = false;
    // Each awaitTermination call blocks for at most one day, and the loop repeats until the
    // executor reports termination, so this method can block for as long as running tasks take.
    while (!terminated) {
      try {
        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
      } catch (InterruptedException interruptedException) {
        // Only the first interrupt calls shutdownNow(); later interrupts are swallowed, and the
        // loop keeps waiting.
        if (!interrupted) {
          executor.shutdownNow();
          interrupted = true;
        } 
      } 
    } 
    // Catching InterruptedException cleared the thread's interrupt status, so it is set again here
    // for the caller to see.
    if (interrupted)
      Thread.currentThread().interrupt(); 
  }
  
  /**
   * Calls shutdown() itself and then hands off to shutdownAndAwait. That method checks
   * isTerminated() again, and its own shutdown() call has no further effect on an executor that is
   * already shut down.
   */
  public static void shutdownPool(ExecutorService executor) {
    if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool())
      return; 
    if (executor.isTerminated())
      return; 
    executor.shutdown();
    shutdownAndAwait(executor);
  }
  
  public static void setTriggerContentUpdateDelay(JobInfo.Builder builder, long l) {
    builder.setTriggerContentUpdateDelay(l);
  }
  
  public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
    builder.addTriggerContentUri(triggerContentUri);
  }
  
  public static void deleteSharedPrefs(Context context, String name) {
    context.deleteSharedPreferences(name);
  }
  
  public static void resetCryptoPattern(MediaCodec.CryptoInfo.Pattern pattern) {
    pattern.set(0, 0);
  }
  
  public static void setCryptoPattern(MediaCodec.CryptoInfo cryptoInfo, MediaCodec.CryptoInfo.Pattern pattern) {
    cryptoInfo.setPattern(pattern);
  }
  
  public static void registerDefaultNetwork(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
    connectivityManager.registerDefaultNetworkCallback(callback);
  }
  
  /**
   * Same call as registerDefaultNetwork; the two can be used interchangeably.
   */
  public static void registerDefaultNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
    connectivityManager.registerDefaultNetworkCallback(callback);
  }
  
  /**
   * Same sequence and interrupt handling as shutdownAndAwait, for InMobi's executor service.
   */
  public static void shutdownInMobiExecutor(ExecutorService executor) {
    if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool())
      return; 
    boolean terminated = executor.isTerminated();
    if (terminated)
      return; 
    executor.shutdown();
    boolean interrupted = false;
    while (!terminated) {
      try {
        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
      } catch (InterruptedException interruptedException) {
        if (!interrupted) {
          executor.shutdownNow();
          interrupted = true;
        } 
      } 
    } 
    if (interrupted)
      Thread.currentThread().interrupt(); 
  }
  
  /**
   * Same sequence as shutdownAndAwait: skip the common pool, return if already terminated, then
   * shut down and wait, escalating to shutdownNow() on the first interrupt.
   */
  public static void shutdownExecutor(ExecutorService service) {
    if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool())
      return; 
    boolean terminated = service.isTerminated();
    if (terminated)
      return; 
    service.shutdown();
    boolean interrupted = false;
    while (!terminated) {
      try {
        terminated = service.awaitTermination(1L, TimeUnit.DAYS);
      } catch (InterruptedException interruptedException) {
        if (!interrupted) {
          service.shutdownNow();
          interrupted = true;
        } 
      } 
    } 
    if (interrupted)
      Thread.currentThread().interrupt(); 
  }
  
  public static boolean isDeviceProtected(Context context) {
    return context.isDeviceProtectedStorage();
  }
}
