/*
 * Holds a Kotlin Function1 and a wa target and, when run, passes both to one static method chosen
 * by kind: qa.a for 0, wa.a for 1 and wa.b for any other value.
 */
package ads.dispatch;

import com.inmobi.media.qa;
import com.inmobi.media.wa;

import kotlin.jvm.functions.Function1;

public final class FunctionTask implements Runnable {
    public final int kind;
    public final Function1 function;
    public final wa target;

    public FunctionTask(Function1 function, wa target, int kind) {
        this.kind = kind;
        this.function = function;
        this.target = target;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                qa.a(this.function, this.target);
                return;
            case 1:
                wa.a(this.function, this.target);
                return;
            // Every kind except 0 and 1, negatives included, ends here.
            default:
                wa.b(this.function, this.target);
        }
    }
}
