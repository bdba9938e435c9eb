/*
 * A coroutine exception handler that, on API levels 26 and 27 only, passes each exception to the
 * Thread's uncaught-exception pre-handler, which it finds by reflection. The lookup result, a
 * method or null, is cached in _preHandler. When no usable pre-handler exists, this handler does
 * nothing further.
 */
package crash.handler;

import kotlinx.coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.Nullable;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler {
  // Holds this until the lookup has run, then the found method or null.
  private volatile @Nullable Object _preHandler = this;

  public PreHandlerExceptionHandler() {
    super(CoroutineExceptionHandler.Key);
  }

  @Override public void handleException(CoroutineContext context,
      Throwable exception) {
    // Only SDK 26 and 27 get past this check; for example, 25 and 28 both return at once.
    if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return;

    Method preHandler = null;
    Object preHandlerObj = _preHandler;
    // Comparing against this rather than null separates "not looked up yet" from "looked up and
    // not found", so a cached miss also stops further lookups.
    if (preHandlerObj != this) {
      preHandler = (Method) preHandlerObj;
    } else {
      // Any Throwable during the lookup, such as NoSuchMethodException, leaves preHandler null,
      // and that null is cached like a miss.
      try {
        Method it =
            Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
        // The method is invoked with a null receiver, so one that is not both public and static
        // counts as absent.
        if (!Modifier.isPublic(it.getModifiers()) ||
            !Modifier.isStatic(it.getModifiers())) {
          it = null;
        }
        preHandler = it;
      } catch (Throwable ignored) {
      }
      _preHandler = preHandler;
    }

    Object obj;
    try {
      obj = preHandler != null ? preHandler.invoke(null, (Object[]) null) : null;
    } catch (IllegalAccessException | InvocationTargetException e) {
      // A pre-handler that cannot be called counts as none.
      obj = null;
    }
    // A result that is not an UncaughtExceptionHandler, null included, counts as no pre-handler.
    Thread.UncaughtExceptionHandler uncaughtExceptionPreHandler =
        (Thread.UncaughtExceptionHandler) (obj instanceof
            Thread.UncaughtExceptionHandler ? obj : null);
    if (uncaughtExceptionPreHandler != null) {
      uncaughtExceptionPreHandler.uncaughtException(Thread.currentThread(),
          exception);
    }
  }
}
