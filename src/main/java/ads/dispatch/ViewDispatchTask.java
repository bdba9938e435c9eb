/*
 * Forwards an owner, a callback target, a timestamp, a flag and an La record to one of two n0_2.a
 * overloads, picking by kind: kind 0 casts the target to Activity, any other kind casts it to
 * View.
 */
package ads.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.La;
import com.inmobi.media.n0_2;

public final class ViewDispatchTask implements Runnable {
    public final int kind;
    public final n0_2 owner;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement that interface, so one
     * field holds either and run casts it by kind.
     */
    public final KeyEvent.Callback target;
    public final long time;
    public final boolean flag;
    public final La info;

    public ViewDispatchTask(n0_2 ads, KeyEvent.Callback callback, long j, boolean z, La la, int i) {
        this.kind = i;
        this.owner = ads;
        this.target = callback;
        this.time = j;
        this.flag = z;
        this.info = la;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) this.target;
                boolean z = this.flag;
                La details = this.info;
                n0_2.a(this.owner, activity, this.time, z, details);
                return;
            }
            // A non-zero kind built with an Activity target fails this View cast with
            // ClassCastException.
            default: {
                View view = (View) this.target;
                boolean flag = this.flag;
                La details = this.info;
                n0_2.a(this.owner, view, this.time, flag, details);
                return;
            }
        }
    }
}
