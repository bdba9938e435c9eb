/*
 * Recreates an Activity held as target when run with kind 2, and does nothing for any other kind.
 * On API 28 and up it calls recreate() directly. Older versions first try a reflective path built
 * on RecreateHelper's fields and hooks, with a LifecycleWatcher registered around the restart.
 * Whenever that path can't be taken, they fall back to recreate().
 */
package app.britenor;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import compat.LifecycleWatcher;
import compat.RecreateHelper;

import java.lang.reflect.Method;

import task.DispatchTask;

/**
 * Library roles of AdConfig2 that R8 merged in (kind 2: androidx.core's ActivityRecreator, which
 * ActivityCompat.recreate runs itself); nothing calls them.
 */
public final class AdConfig2LibraryRoles implements Runnable
{
	/**
	 * Chooses the behaviour in run; 2 is the only value handled.
	 */
	public final int    kind;
	public final Object target;

	@Override
	public final void run() {
		switch (kind) {
			case 2 -> {
				// Recreate the activity; below API 28 go through the reflective relaunch, else fall back to recreate()
				var activity = (Activity) target;
				// An activity that is already finishing is left alone, so nothing restarts one
				// that is going away.
				if (!activity.isFinishing()) {
					Handler mainHandler = RecreateHelper.mainHandler;
					Method relaunch = RecreateHelper.relaunchMethod;
					int sdk = Build.VERSION.SDK_INT;
					if (sdk >= 28) {
						activity.recreate();
					}else {
						// On 26 or 27 this path also needs relaunchMethod; on every other version
						// below 28 it only needs one of the two hooks. For example, sdk 26 with
						// relaunch null skips straight to the plain recreate.
						if ((sdk != 26 && sdk != 27 || relaunch != null) &&
							(RecreateHelper.primaryHook != null || RecreateHelper.fallbackHook != null)) {
							try {
								Object token = RecreateHelper.tokenField.get(activity);
								if (token != null) {
									Object owner = RecreateHelper.targetField.get(activity);
									if (owner != null) {
										Application application = activity.getApplication();
										var watcher = new LifecycleWatcher(activity);
										// The watcher is registered, and a task holding it and the
										// token is posted, before the restart is started.
										application.registerActivityLifecycleCallbacks(watcher);
										mainHandler.post(new DispatchTask(8, watcher, token));
										boolean useRelaunch = sdk == 26 || sdk == 27;
										try {
											if (useRelaunch) {
												Object[] args = new Object[9];
												args[0] = token;
												args[1] = null;
												args[2] = null;
												args[3] = 0;
												args[4] = Boolean.FALSE;
												args[5] = null;
												args[6] = null;
												args[7] = Boolean.FALSE;
												args[8] = Boolean.FALSE;
												relaunch.invoke(owner, args);
											}else {
												activity.recreate();
											}
										} finally {
											// Being in finally, the second task is posted even
											// when invoke or recreate throws.
											mainHandler.post(new DispatchTask(9, application, watcher));
										}
										// Returning here keeps the fallback recreate below from
										// running a second time.
										return;
									}
								}
							} catch (Throwable e) {
							}
						}
						// Reached when a hook or relaunchMethod is missing, when the token or
						// owner is null, or when anything in the reflective path throws.
						activity.recreate();
					}
				}
			}
		}
	}
	public AdConfig2LibraryRoles(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
