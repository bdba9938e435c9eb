/*
 * Wraps up to three arguments and a kind as a Callable whose result is the forwarded call's return
 * value. Kind 0 returns Fd.a's result; any other kind submits work to the wrapped executor and
 * returns what submit returns.
 */
package ads.dispatch;

import executors.ExecutorWrapper;

import work.AdHost;

import com.inmobi.media.Fd;
import com.inmobi.media.f5_2;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallableTask(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public final Object call() {
        switch (this.kind) {
            case 0:
                return Fd.a((Fd) this.first, (String) this.second, (f5_2) this.third);
            default:
                ExecutorWrapper executor = (ExecutorWrapper) this.first;
                Callable task = (Callable) this.second;
                AdHost ad = (AdHost) this.third;
                // The submitted DispatchTask (kind 9) runs the Callable later and completes the
                // AdHost's future with its value or exception.
                return executor.delegate.submit(new DispatchTask(9, task, ad));
        }
    }
}
