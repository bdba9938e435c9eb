/*
 * Staged startup work chosen by kind. Kind 0 posts kind 1 to the main looper after a 5000–5999 ms
 * delay, kind 1 runs kind 2 on a new single-thread executor, and kind 2 calls Body.install. Kinds
 * 3, 4 and any other value each pass the context to one library static method. Every stage carries
 * the same context forward.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import callbacks.ResultCallback;

import com.applovin.impl.N_2;
import com.inmobi.media.Tc;
import com.inmobi.media.aa;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {

    public final int kind;
    public final Context mContext;

    public StartupTask(final Context context, int kind) {
        this.kind = kind;
        mContext = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Schedule step 1 on the main looper after a short random delay
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay is 0–999 ms and the post lands 5000–5999
                // ms later.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupTask(mContext, 1), delay + 5000);
                return;
            }
            case 1:
                // Move step 2 to a single background thread
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new StartupTask(mContext, 2));
                return;
            case 2: {
                N_2 executor = new N_2(2);
                ResultCallback callback = Body.defaultCallback;
                // Passes a new N_2(2), Body.defaultCallback and false to Body.install.
                Body.install(mContext, executor, callback, false);
                return;
            }
            case 3:
                Tc.d(mContext);
                return;
            case 4:
                Tc.b(mContext);
                return;
            default:
                aa.a(mContext);
                return;
        }
    }

    /**
     * The initializer argument is not stored; this always builds the kind 0 stage.
     */
    public StartupTask(ProfileInstallerInitializer initializer, final Context context) {
        this.kind = 0;
        mContext = context;
    }
}
