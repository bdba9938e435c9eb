package app.di;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import app.input.InputDispatcher;
import app.input.InputHandler;

import dagger.internal.Factory;

/**
 * A provider in the injection graphs; kind selects what get() returns: 0 the instance it holds
 * (of), 4 the puzzle's InputDispatcher over the handlers that the map of providers it was built
 * with gives, keyed by handler number.
 */
public final class ProviderFactory implements Factory<Object> {
    public final Object delegate;
    public final int kind;

    public ProviderFactory(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public static ProviderFactory of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ProviderFactory(instance, 0);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 4: {
                Map<Integer, Provider> providers = (Map<Integer, Provider>) ((Provider) delegate).get();
                Map<Integer, InputHandler> handlers = new LinkedHashMap<>();
                for (Map.Entry<Integer, Provider> entry : providers.entrySet()) {
                    handlers.put(entry.getKey(), (InputHandler) entry.getValue().get());
                }
                return new InputDispatcher(handlers);
            }
            default:
                return delegate;
        }
    }
}
