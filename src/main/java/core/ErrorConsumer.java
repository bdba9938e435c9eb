package core;

import io.reactivex.functions.Consumer;

/** Receives a failed load; kind 22 drops it, so the list keeps what it shows. */
public final class ErrorConsumer implements Consumer {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
    }
}
