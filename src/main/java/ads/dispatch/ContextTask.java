/*
 * Carries two objects and a long and, when run, passes all three to one static method picked by
 * kind: r_2.a with an f5_2 and a Context for kind 0, w4_2.a with a w4_2 and a Thread for any
 * other.
 */
package ads.dispatch;

import android.content.Context;

import com.applovin.impl.w4_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.r_2;

public final class ContextTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Passed unchanged as the third argument of either call.
     */
    public final long time;

    public ContextTask(Object obj, Object obj2, long j, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.time = j;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                r_2.a((f5_2) this.first, (Context) this.second, this.time);
                return;
            default:
                w4_2.a((w4_2) this.first, (Thread) this.second, this.time);
        }
    }
}
