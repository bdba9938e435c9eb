package u6;

import kotlin.jvm.functions.Function1;

/** A value posted through LiveData that is acted on once, however often it is delivered. */
public final class OnceConsumer {
    public final Object value;
    public boolean consumed;

    public OnceConsumer(Object value) {
        this.value = value;
    }

    /** Hands the value to the block the first time only. */
    public final void consumeOnce(Function1 block) {
        if (!consumed) {
            consumed = true;
            block.invoke(value);
        }
    }
}
